/*
 * Dialog that collects a server address as four dotted parts plus a port in five text fields.
 * setOldIP prefills the fields from a string shaped a.b.c.d:port, and getInputResult joins them
 * back into that shape, or returns null if any field is empty. OK and Cancel both only dismiss
 * unless the caller replaces their listeners. All the public methods depend on views bound in
 * onCreate, so they must run after the dialog has been created.
 */
package com.telnovan.pda.bus.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

/**
 * 서버 IP:포트 입력 다이얼로그
 */
public class InputServerIPDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * tv_ip1 to tv_ip4 hold the four address parts in order; tv_ip5 holds the port.
     */
    private TextView tv_ip1 ;
    private TextView tv_ip2 ;
    private TextView tv_ip3 ;
    private TextView tv_ip4 ;
    private TextView tv_ip5 ;

    private Button btn_ok ;
    private Button btn_cancel ;


    public InputServerIPDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 초기화...
        setContentView(R.layout.dlg_input_serverip);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 윈도우 사이즈 설정
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl  = window.getAttributes();
            wl.y = -30;
            window.setGravity(Gravity.CENTER) ;
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        }

        // 컨트롤러 바인딩
        tv_ip1 = (TextView)findViewById(R.id.tv_ip1);
        tv_ip2 = (TextView)findViewById(R.id.tv_ip2);
        tv_ip3 = (TextView)findViewById(R.id.tv_ip3);
        tv_ip4 = (TextView)findViewById(R.id.tv_ip4);
        tv_ip5 = (TextView)findViewById(R.id.tv_ip5);

        btn_ok = (Button)findViewById(R.id.btn_ok);
        btn_cancel = (Button)findViewById(R.id.btn_cancel);

        // OK버튼에 click리스너 설정
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * 상위에서 OK버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnOkClickListener(View.OnClickListener l){
        btn_ok.setOnClickListener(l);
    }

    /**
     * <pre>
     * 상위에서 Cancel버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * 현재, 취소 버튼 클릭시 하는 동작이 dismiss뿐임
     * </pre>
     * @param l    클릭 리스너
     */
    public void setOnCancelClickListener(View.OnClickListener l){
        btn_cancel.setOnClickListener(l);
    }

    /**
     * <pre>
     * 상위에서 OK버튼 클릭시 사용자가 입력한 값을 얻기 위함
     * 1. 입력값을 ip:port형태로 리턴 하도록 한다.
     * 2. 입력값 5개 중 하나라도 빈값인 곳이 있으면 null을 리턴
     * </pre>
     * @return    입력값
     */
    public String getInputResult(){
        // A single empty field makes the whole result null, so callers must check for null; field
        // contents are not checked as numbers or ranges.
        if(TextUtils.isEmpty(tv_ip1.getText().toString()) || TextUtils.isEmpty(tv_ip2.getText().toString()) ||
           TextUtils.isEmpty(tv_ip3.getText().toString()) || TextUtils.isEmpty(tv_ip4.getText().toString()) ||
           TextUtils.isEmpty(tv_ip5.getText().toString())                                                      ){
            return null ;
        }
        return tv_ip1.getText().toString() + "." +
                tv_ip2.getText().toString() + "." +
                tv_ip3.getText().toString() + "." +
                tv_ip4.getText().toString() + ":" +
                tv_ip5.getText().toString() ;
    }

    /**
     * <pre>
     * 이전 설정 IP 세팅
     * 현재는 1234.56.78.90:12345 타입 뿐임
     * </pre>
     * @param oldIP
     */
    public void setOldIP(String oldIP) {
        // do/while(false) lets each failed check break straight to the end, and any fields already
        // filled stay filled.
        do {
            if( oldIP == null){
                break ;
            }
            String[] splitPort = oldIP.split(":");
            if(splitPort.length != 2){
                // 1234.56.78.90:12345 구조가 아니다.
                break ;
            }

            // The port is written before the address is checked, so "abc:80" fills only the port
            // field.
            tv_ip5.setText(splitPort[1]);

            String[] splitIP = splitPort[0].split("\\.");
            // More than four parts pass this check and only the first four are used:
            // "1.2.3.4.5:80" fills 1, 2, 3, 4 and port 80.
            if(splitIP.length<4){
                // IPv4가 아니다.
                break ;
            }

            tv_ip1.setText(splitIP[0]);
            tv_ip2.setText(splitIP[1]);
            tv_ip3.setText(splitIP[2]);
            tv_ip4.setText(splitIP[3]);
        } while (false);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // Both buttons only dismiss, so a caller that needs to tell them apart must replace
            // their listeners.
            case R.id.btn_ok :
                dismiss();
                break;

            case R.id.btn_cancel :
                dismiss();
                break;

            default :
                break;
        }
    }
}
