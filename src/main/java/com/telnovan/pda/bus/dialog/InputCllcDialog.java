/*
 * Numeric keypad dialog for entering a value of up to six digits. Digit buttons append to tv_cllc,
 * clear empties it, del removes the last character, and tv_lslc shows a reference value supplied
 * by the caller. onCreate binds the views and sends every button to onClick. Because the views
 * exist only after onCreate, setOnOkClickListener, setLslc, clearInputVal and getInputResult need
 * the dialog to have been shown first. A caller that replaces the OK listener takes over
 * dismissing the dialog and reads the typed digits with getInputResult.
 */
package com.telnovan.pda.bus.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telnovan.pda.bus.R;

/**
 * 주행거리 입력 다이얼로그
 */
public class InputCllcDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * tv_lslc is display-only text set by setLslc; tv_cllc holds the typed digits that
     * getInputResult returns.
     */
    private TextView tv_lslc ;
    private TextView tv_cllc ;
    private Button btn_number_1 ;
    private Button btn_number_2 ;
    private Button btn_number_3 ;
    private Button btn_number_4 ;
    private Button btn_number_5 ;
    private Button btn_number_6 ;
    private Button btn_number_7 ;
    private Button btn_number_8 ;
    private Button btn_number_9 ;
    private Button btn_number_0 ;
    private Button btn_number_clear ;
    private Button btn_number_del ;
    private Button btn_number_ok ;


    public InputCllcDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 초기화...
        setContentView(R.layout.dlg_input_cllc);
        setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, while touches outside it are ignored.
        setCancelable(true);

        // 윈도우 사이즈 설정
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl  = window.getAttributes();
            wl.y = -30;
            window.setGravity(Gravity.CENTER) ;
            // A transparent background lets only the layout's own drawn shape show.
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        }

        // 컨트롤러 바인딩
        tv_lslc = (TextView)findViewById(R.id.tv_lslc);
        tv_cllc = (TextView)findViewById(R.id.tv_cllc);
        btn_number_1 = (Button)findViewById(R.id.btn_number_1);
        btn_number_2 = (Button)findViewById(R.id.btn_number_2);
        btn_number_3 = (Button)findViewById(R.id.btn_number_3);
        btn_number_4 = (Button)findViewById(R.id.btn_number_4);
        btn_number_5 = (Button)findViewById(R.id.btn_number_5);
        btn_number_6 = (Button)findViewById(R.id.btn_number_6);
        btn_number_7 = (Button)findViewById(R.id.btn_number_7);
        btn_number_8 = (Button)findViewById(R.id.btn_number_8);
        btn_number_9 = (Button)findViewById(R.id.btn_number_9);
        btn_number_0 = (Button)findViewById(R.id.btn_number_0);
        btn_number_clear = (Button)findViewById(R.id.btn_number_clear);
        btn_number_del = (Button)findViewById(R.id.btn_number_del);
        btn_number_ok = (Button)findViewById(R.id.btn_number_ok);

        // OK버튼에 click리스너 설정
        btn_number_ok.setOnClickListener(this);

        // Digit, clear and delete buttons all route through onClick below.
        btn_number_1.setOnClickListener(this);
        btn_number_2.setOnClickListener(this);
        btn_number_3.setOnClickListener(this);
        btn_number_4.setOnClickListener(this);
        btn_number_5.setOnClickListener(this);
        btn_number_6.setOnClickListener(this);
        btn_number_7.setOnClickListener(this);
        btn_number_8.setOnClickListener(this);
        btn_number_9.setOnClickListener(this);
        btn_number_0.setOnClickListener(this);
        btn_number_clear.setOnClickListener(this);
        btn_number_del.setOnClickListener(this);
    }

    /**
     * 상위에서 OK버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnOkClickListener(View.OnClickListener l){
        // Replaces the OK listener set in onCreate, so the built-in dismiss no longer runs and the
        // new listener must dismiss if needed; btn_number_ok is null before onCreate, so calling
        // this earlier throws NullPointerException.
        btn_number_ok.setOnClickListener(l);
    }

    /**
     * <pre>
     * 상위에서 OK버튼 클릭시 사용자가 입력한 값을 얻기 위함
     * </pre>
     * @return    입력값
     */
    public String getInputResult() {
        // Returns the raw digit string, which may be empty; no numeric parsing is done.
        return tv_cllc.getText().toString();
    }

    /**
     * <pre>
     * 입력값 초기화
     * </pre>
     */
    public void clearInputVal(){
        this.tv_cllc.setText("");
    }

    /**
     * <pre>
     * LSLC도 설정 함.
     * 해당 다이얼로그를 보여주기 전에 함께 보여 줄 LSLC값을 셋팅 해야 함.
     * </pre>
     * @param lslc 보여줄 LSLC값
     */
    public void setLslc(String lslc){
        // Like the other accessors, this needs onCreate to have bound tv_lslc.
        this.tv_lslc.setText(lslc);
    }

    @Override
    public void onClick(View v) {
        // The length is read before the change, so at "12345" one more digit is accepted, giving
        // "123456", and further digits are ignored.
        String tmpCllc = tv_cllc.getText().toString();

        switch(v.getId()){
            case R.id.btn_number_ok :
                dismiss();
                break;

            case R.id.btn_number_0 :
                // A leading zero is refused: 0 on an empty field does nothing, while 1 then 0
                // gives "10".
                if (!tmpCllc.equals("") && tmpCllc.length() < 6) {
                    //길이가 0인데 0누르는 경우는 막아 주어야 한다.
                    tv_cllc.setText(String.format("%s0", tv_cllc.getText()));
                }
                break;
            case R.id.btn_number_1 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s1", tv_cllc.getText())); }
                break;
            case R.id.btn_number_2 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s2", tv_cllc.getText())); }
                break;
            case R.id.btn_number_3 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s3", tv_cllc.getText())); }
                break;
            case R.id.btn_number_4 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s4", tv_cllc.getText())); }
                break;
            case R.id.btn_number_5 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s5", tv_cllc.getText())); }
                break;
            case R.id.btn_number_6 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s6", tv_cllc.getText())); }
                break;
            case R.id.btn_number_7 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s7", tv_cllc.getText())); }
                break;
            case R.id.btn_number_8 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s8", tv_cllc.getText())); }
                break;
            case R.id.btn_number_9 :
                if (tmpCllc.length() < 6) { tv_cllc.setText(String.format("%s9", tv_cllc.getText())); }
                break;
            case R.id.btn_number_clear :
                tv_cllc.setText("");
                break;
            case R.id.btn_number_del :
                // The check keeps substring from failing when del is pressed on empty text, which
                // stays empty.
                if(tmpCllc.length() > 0){
                    tmpCllc = tmpCllc.substring(0, tmpCllc.length()-1);
                }
                tv_cllc.setText(tmpCllc);
                break;
                default :
                    break;
        }
    }
}
