/*
 * Table-style dialog that builds a header row from titleArray entries shaped "name:width". It
 * fills a ListView with dataList through ListDialogAdapter, which also gets itemResource,
 * fieldNameArray and textViewIdArray. The constructor only stores its arguments and views are
 * created in onCreate, so setOnOkClickListener works only after the dialog has been created. By
 * default the OK button hides the dialog instead of dismissing it.
 */
package com.telnovan.pda.bus.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.ListDialogAdapter;

import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 공통
 *  dlg_listdialog.xml을 인플레이팅 하고......
 *  key값으로 받아온 Map을 기존의 리스트의 레이아웃에 삽입한다.
 *
 * </pre>
 *
 */
public class ListDialog extends AppCompatDialog {
    private Button btn_ok ;
    private ListView lv_datalist ;

    // 팝업 사용
    private Context context;
    /**
     * Stored by reference and passed to the adapter as is.
     */
    List<Map<String, String>> dataList ;
    String[] fieldNameArray ;
    int[] textViewIdArray;
    String[] titleArray ;

    int itemResource = -1 ;


    public ListDialog(Context context, int itemResource, int[] textViewResourceIdArray, String[] titleArray, List<Map<String, String>> dataList, String[] fieldNameArray) {
        super(context);
        this.context = context ;

        // 리스트 팝업에 사용됨
        this.dataList = dataList ;
        this.itemResource = itemResource ;
        this.fieldNameArray = fieldNameArray ;
        this.textViewIdArray = textViewResourceIdArray ;
        this.titleArray = titleArray ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 초기화...
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_listdialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 윈도우 사이즈 설정
        Window window = getWindow() ;
        if(window != null){
            window.getAttributes();
            window.setGravity(Gravity.CENTER) ;
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        }

        // 타이틀 "이름:폭" 형식으로 헤더 TextView 생성
        LinearLayout lly = (LinearLayout)findViewById(R.id.ll_title) ;
        // "Code:120" makes a header "Code" 120 pixels wide; an entry with no colon throws
        // ArrayIndexOutOfBoundsException, and a width that is not a number throws
        // NumberFormatException.
        for(int i=1;i<=titleArray.length;i++){
            String[] tmpStrArr = titleArray[i-1].split(":");
            TextView tv = new TextView(context);
            tv.setWidth(Integer.parseInt(tmpStrArr[1]));
            tv.setText(tmpStrArr[0]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(context.getResources().getColor(R.color.white));

            lly.addView(tv);
        }


        // 컨트롤러 바인딩
        btn_ok = (Button)findViewById(R.id.btn_ok);
        lv_datalist = (ListView) findViewById(R.id.lv_datalist);

        // OK버튼에 click리스너 설정
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keeps the dialog, so a later show shows the same list again without running
                // onCreate.
                ListDialog.this.hide();
            }
        });

        // 팝업 데이터 리스트 뷰에 뿌림
        ListDialogAdapter adapter = new ListDialogAdapter(context, dataList, itemResource, fieldNameArray, textViewIdArray);
        lv_datalist.setAdapter(adapter);

    }

    /*
     * 키누름 이벤트 핸들링
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every key event is passed to the parent unchanged.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 상위에서 OK버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnOkClickListener(View.OnClickListener l){
        btn_ok.setOnClickListener(l);
    }
}
