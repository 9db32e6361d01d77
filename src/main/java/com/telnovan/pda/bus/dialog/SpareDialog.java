/*
 * Shows the same header-plus-list table, using the dialog_spare layout, with claim, repair and
 * scrap buttons in place of OK. The buttons have no listener until the caller sets one through the
 * three setOn...ClickListener methods. Those calls need onCreate to have run so the buttons exist,
 * and the dialog never dismisses itself on a button press. The back key cancels it; outside
 * touches do not.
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
 *  dialog_spare.xml을 인플레이팅 하고......
 *  key값으로 받아온 Map을 기존의 리스트의 레이아웃에 삽입한다.
 *
 * </pre>
 */
public class SpareDialog extends AppCompatDialog {
    private Button btnScrap;
    private Button btnRepair;
    private Button btnClaim;
    private ListView listView;

    private Context context;
    /**
     * Row maps handed, together with the other three arrays, to ListDialogAdapter in onCreate.
     */
    private List<Map<String, String>> dataList ;
    String[] fieldNameArray ;
    int[] textViewIdArray;
    String[] titleArray ;

    /**
     * Stays -1 only until the constructor assigns the caller's layout id.
     */
    int itemResource = -1 ;


    public SpareDialog(Context context, int itemResource, int[] textViewResourceIdArray, String[] titleArray, List<Map<String, String>> dataList, String[] fieldNameArray) {
        super(context);
        this.context = context;

        this.dataList = dataList;
        this.itemResource = itemResource;
        this.fieldNameArray = fieldNameArray;
        this.textViewIdArray = textViewResourceIdArray;
        this.titleArray = titleArray;
    }

    /*
     * 초기화를 시작을 한다.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 초기화...
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_spare);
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
        LinearLayout lly = (LinearLayout) findViewById(R.id.ll_title);

        // Headers are added in array order; "Qty:80" yields a header "Qty" 80 pixels wide, and a
        // malformed entry throws while the dialog is created.
        for (int i = 1; i <= titleArray.length; i++) {
            String[] tmpStrArr = titleArray[i - 1].split(":");

            TextView tv = new TextView(context);
            tv.setWidth(Integer.parseInt(tmpStrArr[1]));
            tv.setText(tmpStrArr[0]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(18);
            tv.setTextColor(context.getResources().getColor(R.color.white));

            lly.addView(tv);
        }

        // 컨트롤러 바인딩
        btnClaim = (Button) findViewById(R.id.btn_claim);
        btnRepair = (Button) findViewById(R.id.btn_repair);
        btnScrap = (Button) findViewById(R.id.btn_scrap);
        listView = (ListView) findViewById(R.id.list_spare);

        // 팝업 데이터 리스트 뷰에 뿌림
        ListDialogAdapter adapter = new ListDialogAdapter(context, dataList, itemResource, fieldNameArray, textViewIdArray);
        listView.setAdapter(adapter);
    }

    /*
     * 키누름 이벤트 핸들링
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every key event goes to the parent unchanged.
        return super.dispatchKeyEvent(event);
    }

    /**
     * 상위에서 Claim버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnClaimClickListener(View.OnClickListener l){
        // btnClaim is null before onCreate, so calling this earlier throws NullPointerException;
        // the same holds for the repair and scrap setters.
        btnClaim.setOnClickListener(l);
    }

    /**
     * 상위에서 Repair버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnRepairClickListener(View.OnClickListener l){
        btnRepair.setOnClickListener(l);
    }

    /**
     * 상위에서 Scrap버튼 클릭시 동작을 지정할 수 있도록 클릭 리스너 설정 공개
     * @param l 클릭 리스너
     */
    public void setOnScrapClickListener(View.OnClickListener l){
        btnScrap.setOnClickListener(l);
    }
}
