/*
 * Shows a bus's tire positions as up to six selectable buttons and loads from the server which
 * positions hold an installed tire each time the screen resumes. From the chosen position it opens
 * the install, removal or adjustment screen. The query fills finishedList and tireList:
 * changeTireChecked uses them to paint each button and enable the action buttons, and customTireno
 * uses them to show the chosen tire's number. The selection is kept in currentSelTire and
 * secondSelTire, and OnlyOneTireCheck switches between single selection and the two-tire
 * adjustment mode. The intent extras read in initView must be set before onResume sends the query.
 */
package com.telnovan.pda.bus.ui;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailActivity_three13 extends BaseActivity implements View.OnClickListener {

    private TextView tv_cphm;
    /**
     * Buttons for positions 1 to 6 in order; the click handler passes the matching number to
     * changeTireChecked and customTireno.
     */
    private ImageButton ib_tire1, ib_tire2, ib_tire3, ib_tire4, ib_tire5, ib_tire6;

    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    private ImageView iv_bus;

    /**
     * Position strings of the tires the server reports with status "1"; rebuilt from empty on
     * every query and used to choose the finished or uncheck background.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * One entry per installed tire, holding its position, custom number and barcode, so
     * customTireno can label the tapped position.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    private TextView btn_quick1, btn_quick2;

    /**
     * Position picked in single mode, or -1 for none; sent as "azwz" to the next screen.
     */
    private int currentSelTire = -1;
    /**
     * Second position picked in adjustment mode; sent as "azwz2".
     */
    private int secondSelTire = -1;
    private String cphm;
    private RfidBusInfoBean busInfoBean;
    /**
     * Read from the "clxh" extra; only the value 4 swaps the bus image and hides buttons 5 and 6,
     * and any other number keeps all six.
     */
    private int BusTireNumber = 4;
    /**
     * 调整功能辅助 判定
     */
    private boolean OnlyOneTireCheck = true;

    private String LogTag = "[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail13);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        bottom_tv_tittle = findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = findViewById(R.id.tv_cphm);
        btn_anzhuang = findViewById(R.id.btn_anzhuang);
        btn_caixie = findViewById(R.id.btn_caixie);
        btn_tiaozheng = findViewById(R.id.btn_tiaozheng);
        btn_tiaozheng.setVisibility(View.GONE);
        iv_bus = findViewById(R.id.iv_bus);
        btn_quick1 = findViewById(R.id.btn_quick1);
        btn_quick2 = findViewById(R.id.btn_quick2);
        btn_quick1.setText("");
        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);

        ib_tire1 = findViewById(R.id.ib_tire1);
        ib_tire2 = findViewById(R.id.ib_tire2);
        ib_tire3 = findViewById(R.id.ib_tire3);
        ib_tire4 = findViewById(R.id.ib_tire4);
        ib_tire5 = findViewById(R.id.ib_tire5);
        ib_tire6 = findViewById(R.id.ib_tire6);

        ib_tire1.setOnClickListener(this);
        ib_tire2.setOnClickListener(this);
        ib_tire3.setOnClickListener(this);
        ib_tire4.setOnClickListener(this);
        ib_tire5.setOnClickListener(this);
        ib_tire6.setOnClickListener(this);

        // The extras must be present and "clxh" must be an integer string, or parseInt throws
        // NumberFormatException and the screen fails to open.
        Bundle extras = getIntent().getExtras();
        cphm = extras.getString("cphm");
        String busCode  = extras.getString("buscode");
        BusTireNumber = Integer.parseInt(extras.getString("clxh"));

         // busInfoBean must not be null, since its custom bus number is read below and again in
         // every query.
         busInfoBean = extras.getParcelable("rfidbusinfo");

        // The shown number falls back in order: cphm extra, then the custom bus number, then
        // busCode in upper case. For example, with cphm and the custom number both empty and
        // busCode "ab12", the label reads "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(busCode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }



        if(BusTireNumber == 4){
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume, not once in onCreate, refreshes the installed positions after the
        // install or removal screen returns.
        queryTiresByCphm();
    }

    private void queryTiresByCphm() {
        // Both lists are emptied before the request is sent, so taps made before the response
        // arrives find no installed tires.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // Tagging the request with this activity lets onDestroy cancel it.
        OkGo.post(URL.URL_Oper_SearchBusInfo_three)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", busInfoBean.getCustom_busno())
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean BusBean, Call call, Response response) {
                        ResultBean rs = BusBean.rs;
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject element = dataList.get(i).getAsJsonObject();
                                    // Only rows with status "1" count as installed; other rows are
                                    // skipped and their positions stay unchecked.
                                    if ("1".equals(getVale(element, "status"))) {
                                        finishedList.add(getVale(element, "tireposition"));
                                        RfidTireInfoBean tireInfoBean = new RfidTireInfoBean();
                                        tireInfoBean.setCustomTireno(getVale(element,"customTireno"));
                                        tireInfoBean.setTireposition(getVale(element,"tireposition"));
                                        tireInfoBean.setBarcode(getVale(element,"barcode"));
                                        tireList.add(tireInfoBean);
                                    }
                                }
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        // Passing -1 repaints every button and clears the selection. If
                        // currentSelTire was -1 the equal branch disables the actions; if it was,
                        // say, 3, the else branch calls disableBtn and sets it to -1.
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean returnBean, Exception e) {
                        clearProgressDialog();
                    }
                });
        // Runs as soon as the request is queued, before any response, so the repaint in onSuccess
        // always takes the single-selection path.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_anzhuang:
                openAnzhuang();
                break;
            case R.id.btn_caixie:
                openCaixie();
                break;
            case R.id.btn_tiaozheng:
                // Switches into adjustment mode, keeping the tire already picked as the first
                // choice and blocking removal until the mode is switched off again.
                if (OnlyOneTireCheck) {
                    OnlyOneTireCheck = false;
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setText(R.string.ltcz_btn_butiaozheng);
                    showLongToast(R.string.ltcz_detail_tiaozhengcheck);
                } else {
                    OnlyOneTireCheck = true;
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
                }
                break;
            // Selection is updated first, then the label under the tires shows the tapped
            // position's number.
            case R.id.ib_tire1:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.ib_tire2:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.ib_tire3:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.ib_tire4:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.ib_tire5:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.ib_tire6:
                changeTireChecked(6);
                customTireno("6");
                break;
            default:
                break;
        }
    }

    // Shows the custom tire number (or barcode) of the tire at the given position
    private void customTireno(String string) {
        if (tireList == null || tireList.size()==0){
            return;
        }
        for (int i = 0; i < tireList.size(); i++) {
            // Positions are matched by suffix and the first matching entry wins; its custom number
            // is preferred, then its barcode, and the label is hidden if both are empty.
            if (tireList.get(i).getTireposition().endsWith(string)){
                if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())){
                    if (!TextUtils.isEmpty(tireList.get(i).getBarcode())){
                        btn_quick1.setText(tireList.get(i).getBarcode());
                        btn_quick1.setVisibility(View.VISIBLE);
                    }else{
                        btn_quick1.setText("");
                        btn_quick1.setVisibility(View.GONE);
                    }
                } else {
                    btn_quick1.setText(tireList.get(i).getCustomTireno());
                    btn_quick1.setVisibility(View.VISIBLE);
                }
                return;
            }else{
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
        
    }

    private void openAnzhuang() {
        // currentSelTire is logged and passed as a string, so it arrives as "-1" if nothing is
        // picked; the install button is only enabled once a position is picked.
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]" + "  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // The action buttons are disabled before leaving. After onResume refreshes the data they
        // stay disabled until a tire is picked again.
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo",busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);
    }

    private void openCaixie() {
        // Same bundle keys as the install screen, launched by a different action string.
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]" + "  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo",busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }

    private void openTiaozheng() {
        // Gets both the first and second positions picked in adjustment mode.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]" + "  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();

        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        // The bus info is sent as a JSON string here, while install and removal receive it as a
        // Parcelable.
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * In single mode every button is first reset to finished or uncheck, then the tapped one is
     * toggled. With finishedList ["2"], tapping 2 marks it checked and enables removal and
     * adjustment only. Tapping 2 again clears the pick and disables all three. Tapping 4 instead
     * enables install only.
     */
    private void changeTireChecked(int index) {
        if (OnlyOneTireCheck) {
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
            // A second tap on the picked tire deselects it; -1 reaches this branch only when
            // nothing was picked.
            if (currentSelTire == index) {
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                if(index != -1) {
                    switch (index) {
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
                    // An installed position can be removed or adjusted but not installed again; an
                    // empty position can only be installed.
                    if (finishedList.contains("" + index)) {
                        btn_anzhuang.setEnabled(false);
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }
                } else {
                    disableBtn();
                }
                currentSelTire = index;
            }
        } else {
            // Adjustment mode needs a first pick; taps are ignored while currentSelTire is -1.
            // Backgrounds are not reset here, so both picks stay shown as checked.
            if (currentSelTire != -1) {
                if (index == currentSelTire) {
                    // The same tire cannot be both ends of an adjustment, so a toast asks for
                    // another one.
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    secondSelTire = index;
                    switch (index) {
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
        // Cancels any query still running for this activity so its callbacks do not update views
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }

}
