/*
 * Shows a bus's tire positions as four or six tappable buttons and launches install, removal or
 * position-swap screens for the chosen one. Each time the screen resumes, it asks the server which
 * positions are already fitted. It stores them in finishedList and tireList and repaints the
 * buttons through changeTireChecked. That method is also the single place where currentSelTire,
 * secondSelTire and the enabled state of the action buttons are kept consistent. OnlyOneTireCheck
 * switches tire taps between picking one position and picking a second position for a swap.
 */
package com.telnovan.pda.bus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.RfidTireInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.userzero.TireAdjustActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：六位轮胎安装视图详情Activity
 */
public class DetailActivity_three19 extends BaseActivity implements View.OnClickListener {

    /**
     * Enabled state is driven only by changeTireChecked and disableBtn, never set once and left,
     * so it always reflects the current selection.
     */
    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    private TextView btn_quick1,btn_quick2;
    private TextView tv_cphm;
    private RfidBusInfoBean busInfoBean;
    /**
     * Position strings from server rows whose status is "1"; changeTireChecked tests membership
     * with exact equality against "1" to "6".
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * Parallel to finishedList, holding the label data (custom number, barcode) used by
     * customTireno for the same installed rows.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    private String cphm;
    /**
     * Holds 1 to 6, or -1 when nothing is selected; tapping the selected tire again resets it to
     * -1.
     */
    private int currentSelTire = -1;    //当前选中轮胎位 默认没选中
    /**
     * Set only in adjust mode, and only when it differs from currentSelTire.
     */
    private int secondSelTire = -1;    //第二个选中轮胎位 用于调整
    private ImageButton ib_tire1, ib_tire2, ib_tire3, ib_tire4, ib_tire5, ib_tire6;
    private ImageView iv_bus;
    /**
     * Parsed from the "clxh" extra; only the value 4 changes the layout, and any other number
     * keeps all six tire buttons.
     */
    private int BusTireNumber = 4;
    /**
     * True means a tap selects or deselects one tire; false means a tap picks the second tire of a
     * swap.
     */
    private boolean OnlyOneTireCheck = true; //是否单独选择轮胎（不是调整）

    private String LogTag = "[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
    }

    private void initView() {

        // bottom_tv_tittle is not declared here, so it comes from BaseActivity.
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        // Hidden from the start, though changeTireChecked still updates its enabled state and
        // text.
        btn_tiaozheng.setVisibility(View.GONE);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
        // Starts empty; customTireno fills it once a tire with a label is tapped.
        btn_quick1.setText("");

        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);
        ib_tire1 = (ImageButton) findViewById(R.id.ib_tire1);
        ib_tire2 = (ImageButton) findViewById(R.id.ib_tire2);
        ib_tire3 = (ImageButton) findViewById(R.id.ib_tire3);
        ib_tire4 = (ImageButton) findViewById(R.id.ib_tire4);
        ib_tire5 = (ImageButton) findViewById(R.id.ib_tire5);
        ib_tire6 = (ImageButton) findViewById(R.id.ib_tire6);
        ib_tire1.setOnClickListener(this);
        ib_tire2.setOnClickListener(this);
        ib_tire3.setOnClickListener(this);
        ib_tire4.setOnClickListener(this);
        ib_tire5.setOnClickListener(this);
        ib_tire6.setOnClickListener(this);


        // Assumes the launching screen supplied extras; a missing bundle or a non-numeric "clxh"
        // would throw during creation.
        Bundle data = getIntent().getExtras();
        cphm = data.getString("cphm");
        String busCode = data.getString("buscode");
        BusTireNumber = Integer.parseInt(data.getString("clxh"));
        busInfoBean = data.getParcelable("rfidbusinfo");

        // The heading falls back in order: the "cphm" extra, then the bus's custom number, then
        // the upper-cased "buscode" extra.
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(busCode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }
        // A four-tire bus gets the four-wheel image and loses positions 5 and 6, so those
        // positions can never be tapped.
        if (BusTireNumber == 4) {
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Re-querying here, not in onCreate, refreshes the installed positions after returning
        // from the install, removal or adjust screens.
        super.onResume();
        queryTiresByCphm();
    }

    /**
     * 通过车牌号获取已安装的轮胎位
     */
    private void queryTiresByCphm() {
        // Cleared before the request, so if the request fails both lists stay empty while the
        // buttons keep their previous backgrounds.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag,"车牌号码："+ tv_cphm.getText().toString());
        // Despite the method name, the lookup key sent as "vin" is the bus's custom number, not
        // cphm; the tag lets onDestroy cancel it.
        PostRequest request = OkGo.post(URL.URL_Oper_SearchBusInfo_three)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", busInfoBean.getCustom_busno());
        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                ResultBean rs = responseBean.rs;
                if ("success".equals(rs.status)) {
                    JsonArray dataList = rs.dataList;
                    // A missing or JSON-null dataList is treated as "nothing installed" rather
                    // than an error.
                    if (null != dataList && !dataList.isJsonNull()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            JsonObject asJsonObject = dataList.get(i).getAsJsonObject();
                            // Only rows with status "1" count as installed; every other row is
                            // ignored for both lists.
                            if ("1".equals(getVale(asJsonObject,"status"))) {
                                finishedList.add(getVale(asJsonObject, "tireposition"));
                                RfidTireInfoBean tireinfoBean = new RfidTireInfoBean();
                                tireinfoBean.setCustomTireno(getVale(asJsonObject,"customTireno"));
                                tireinfoBean.setTireposition(getVale(asJsonObject, "tireposition"));
                                tireinfoBean.setBarcode(getVale(asJsonObject, "barcode"));
                                tireList.add(tireinfoBean);
                            }
                        }
                    }
                } else {
                    if(rs.errmsg!=null){
                        showLongToast(rs.errmsg);
                    }
                }
                HankookLog.info(LogTag,"已安装轮胎位："+ listToString(finishedList));
                // Passing -1 clears any selection. If currentSelTire was already -1 the "same
                // tire" branch runs; otherwise the switch matches nothing and disableBtn runs.
                // Either way all tiles are repainted from the fresh list, the action buttons are
                // disabled, and currentSelTire ends at -1.
                changeTireChecked(-1);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean responseBean, Exception e) {
                clearProgressDialog();
            }
        });
        // Runs when the request is issued, not when it answers, so every refresh drops back to
        // single-selection mode with the normal adjust label.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tire tap first updates the selection and then shows that position's label in
            // btn_quick1.
            case R.id.ib_tire1: //1轮位
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.ib_tire2: //2轮位
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.ib_tire3: //3轮位
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.ib_tire4: //4轮位
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.ib_tire5: //5轮位
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.ib_tire6: //6轮位
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.btn_anzhuang://安装
                openAnzhuang();
                break;
            case R.id.btn_caixie://拆卸
                openCaixie();
                break;
            case R.id.btn_tiaozheng://调整
                // Entering adjust mode disables removal so that the next tire tap can only choose
                // the swap partner; tapping again restores single mode and re-enables removal.
                if(OnlyOneTireCheck){
                    OnlyOneTireCheck = false;
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setText(R.string.ltcz_btn_butiaozheng);
                    showLongToast(R.string.ltcz_detail_tiaozhengcheck);
                }else{
                    OnlyOneTireCheck = true;
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
                }
                break;
        }
    }

    /**
     * 自定义轮胎号
     * @param where 轮胎位
     */
    private void customTireno(String where){
        // An empty tireList changes nothing, so btn_quick1 keeps whatever text it last showed.
        if(tireList!=null&&tireList.size()!=0){
            for(int i=0;i<tireList.size();i++){
                String position = tireList.get(i).getTireposition();
                // Matching uses endsWith, unlike the exact match in changeTireChecked. Entries
                // scanned before a match hide btn_quick1, and if none match it stays hidden. The
                // custom tire number wins over the barcode, and the barcode is shown only when
                // non-empty.
                if(position.endsWith(where)){
                    if(TextUtils.isEmpty(tireList.get(i).getCustomTireno())){
                        if(!TextUtils.isEmpty(tireList.get(i).getBarcode())){
                            btn_quick1.setText(tireList.get(i).getBarcode());
                            btn_quick1.setVisibility(View.VISIBLE);

                        }else{
                            btn_quick1.setText("");
                            btn_quick1.setVisibility(View.GONE);
                        }
                    }else{
                        btn_quick1.setText(tireList.get(i).getCustomTireno());
                        btn_quick1.setVisibility(View.VISIBLE);
                    }

                    // Stops at the first matching entry so later entries cannot hide the label
                    // again.
                    break;
                }else{
                    btn_quick1.setText("");
                    btn_quick1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 安装操作
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag,"[安装按钮] 进入[安装页面]  车辆号码："+ cphm + "；安装位置：" + currentSelTire + "号位");
        // Buttons are disabled before leaving; after return, onResume's refresh keeps them
        // disabled until a tire is tapped again.
        disableBtn();
        Bundle data = new Bundle();
        data.putString("cphm", cphm);
        // Sent as text, so a value of -1 would reach the next screen as "-1".
        data.putString("azwz", currentSelTire + "");
        data.putParcelable("rfidbusinfo", busInfoBean);
        // The launch goes through BaseActivity's startActivity with a named target and the bundle.
        startActivity("hankook.pda.bus.ltczanzhuang_three",data);
    }

    /**
     * 拆卸操作
     */
    private void openCaixie() {
        HankookLog.info(LogTag,"[拆卸按钮] 进入[拆卸页面]  车辆号码："+ cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle data = new Bundle();
        data.putString("cphm", cphm);
        data.putString("azwz", currentSelTire + "");
        data.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three",data);
    }

    /**
     * 调整操作
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag,"[调整按钮] 进入[调整页面]  车辆号码："+ cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        // The bus info travels as a JSON string here, whereas the install and removal paths pass
        // it as a Parcelable.
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * 禁用操作按钮 用于跳转操作页面，防误操作
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 改变轮胎位图片背景
     *
     * @param position 要改为选中状态的轮胎位
     */
    private void changeTireChecked(int position) {
        // In single mode every tile is first reset from finishedList (installed or unchecked), and
        // then at most one is marked checked.
        if(OnlyOneTireCheck){
            if (finishedList.contains("1")) {
                ib_tire1.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire1.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("2")) {
                ib_tire2.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire2.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("3")) {
                ib_tire3.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire3.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("4")) {
                ib_tire4.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire4.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("5")) {
                ib_tire5.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire5.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("6")) {
                ib_tire6.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire6.setBackgroundResource(R.drawable.uncheck);
            }
            // A second tap on the selected tire deselects it. With finishedList ["2"] and tire 2
            // selected, tapping 2 again disables all three actions and sets currentSelTire to -1.
            if (currentSelTire == position) {
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                switch (position) {
                    case 1:
                        ib_tire1.setBackgroundResource(R.drawable.checked);
                        break;
                    case 2:
                        ib_tire2.setBackgroundResource(R.drawable.checked);
                        break;
                    case 3:
                        ib_tire3.setBackgroundResource(R.drawable.checked);
                        break;
                    case 4:
                        ib_tire4.setBackgroundResource(R.drawable.checked);
                        break;
                    case 5:
                        ib_tire5.setBackgroundResource(R.drawable.checked);
                        break;
                    case 6:
                        ib_tire6.setBackgroundResource(R.drawable.checked);
                        break;
                }
                // With finishedList ["2"]: tapping 3 enables only install, while tapping 2 enables
                // removal and adjust and disables install.
                if (position != -1) {
                    //选中了某个轮胎位
                    if (finishedList.contains(position + "")) {
                        //选中轮胎已安装
                        btn_anzhuang.setEnabled(false);
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {//选中轮胎未安装
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }
                } else {
                    disableBtn();
                }
                // Stored last so that the equality check above compares against the previous
                // selection.
                currentSelTire = position;
            }
        }else{
            // Adjust mode needs a first tire chosen beforehand; with currentSelTire at -1 a tap
            // does nothing. The earlier tiles are not repainted, so both chosen tires show as
            // checked.
            if(currentSelTire!=-1){ //已经选中第一个要调整的轮胎位
                // Choosing the same tire twice only shows a toast and leaves secondSelTire
                // unchanged.
                if(position==currentSelTire){
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                }else{
                    secondSelTire = position;
                    switch (position) {
                        case 1:
                            ib_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    openTiaozheng();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity in queryTiresByCphm, so no callback
        // touches views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");
        super.onDestroy();
    }
}
