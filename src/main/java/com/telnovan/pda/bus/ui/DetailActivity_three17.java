/*
 * Shows the tire positions of one vehicle as buttons. Each button is coloured by whether a tire is
 * recorded at that position, and the action buttons are enabled to match the current selection.
 * Every onResume posts a query keyed by the bus bean's custom_busno, rebuilds finishedList and
 * tireList from rows whose status is "1", then repaints through changeTireChecked(-1). A tire
 * click runs changeTireChecked, which updates currentSelTire and the action buttons, and then
 * customTireno, which shows that tire's number or barcode in btn_quick1. When OnlyOneTireCheck is
 * false, a second click records secondSelTire and calls openTiaozheng.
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

public class DetailActivity_three17 extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "rfidbusinfo" extra. Its custom_busno is sent as the vin parameter of every
     * query, and the bean itself is forwarded to each screen opened from here.
     */
    private RfidBusInfoBean busInfoBean;
    private TextView tv_cphm;
    private ImageView iv_bus;
    private ImageButton ib_tire1, ib_tire2, ib_tire3, ib_tire4, ib_tire5, ib_tire6;
    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    /**
     * May be empty; it is forwarded unchanged to the next screens even when the header falls back
     * to another value.
     */
    private String cphm;
    private TextView btn_quick1, btn_quick2;

    /**
     * Holds tireposition strings exactly as received. changeTireChecked compares them with
     * "1".."6", so only bare digit positions are painted as finished.
     */
    private List<String> finishedList = new ArrayList<String>();//已安装的轮胎位置，通过查询获得
    /**
     * Filled from the same rows as finishedList, and read only by customTireno.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<RfidTireInfoBean>();

    /**
     * -1 means no selection. It is assigned only on the single-selection path of
     * changeTireChecked, so adjustment mode always pairs with a tire chosen earlier.
     */
    private int currentSelTire = -1;// 记录选中的轮胎位置
    private int secondSelTire = -1;//调整轮胎时选中的第二个轮胎
    /**
     * Parsed from the "clxh" extra; only the value 4 hides buttons 5 and 6, any other number
     * leaves all six visible.
     */
    private int BusTireNumber = 4;// 记录选中车辆的轮胎数量
    /**
     * true means clicks select one tire; false means the next click picks the partner tire. Reset
     * to true on every query.
     */
    private boolean OnlyOneTireCheck = true;// 判断点击单个还是调整

    private String LogTag = "[轮胎操作]->[轮胎详情]";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail_zero);

        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");

        initView();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        btn_tiaozheng.setVisibility(View.GONE);

        iv_bus = (ImageView) findViewById(R.id.iv_bus);

        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);


        // Stays empty until a selected position has a tire number or barcode.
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
        // Assumes the extras exist. "clxh" must be a decimal string; null or other text makes
        // parseInt throw and the screen never finishes initView.
        Bundle bundle = getIntent().getExtras();
        cphm = bundle.getString("cphm");
        String buscode = bundle.getString("buscode");
        BusTireNumber = Integer.parseInt(bundle.getString("clxh"));
        busInfoBean = bundle.getParcelable("rfidbusinfo");
        // Header text priority: cphm, then the bean's custom_busno, then buscode in upper case.
        // Example: cphm "" and custom_busno "" with buscode "ab12" shows "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if(!TextUtils.isEmpty(busInfoBean.getCustom_busno())){
                tv_cphm.setText(busInfoBean.getCustom_busno());
            }else{
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }

        //判断四轮胎和六轮胎 操作不同界面
        if (BusTireNumber == 4) {
            // Swaps in the four-wheel picture so it matches the four buttons left visible.
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume refreshes the state after returning from a screen opened
        // here, since those launches left all action buttons disabled.
        queryTiresByCphm();
    }

    private void queryTiresByCphm() {
        // Cleared before the request goes out, so until the response arrives every position reads
        // as empty.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());

        // tag(this) lets onDestroy cancel this request; the vehicle is identified by custom_busno,
        // not by cphm.
        PostRequest request =
                OkGo.post(URL.URL_Oper_SearchBusInfo_three)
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
            public void onSuccess(BaseResponseBean rbean, Call call, Response response) {

                JsonArray jarr = null;
                ResultBean rs = rbean.rs;
                // Only a "success" status fills the lists. Otherwise errmsg, when present, is
                // toasted and every position is painted unchecked.
                if ("success".equals(rs.status)) {
                    jarr = rs.dataList;
                    if (jarr != null && !jarr.isJsonNull()) {
                        JsonObject jo = null;
                        int len = jarr.size();// 数组长度
                        for (int i = 0; i < len; i++) {
                            jo = jarr.get(i).getAsJsonObject();
                            // Rows whose status is not "1" are skipped, so they count as empty
                            // positions and enable btn_anzhuang when selected.
                            if ("1".equals(getVale(jo, "status"))) {
                                finishedList.add(getVale(jo, "tireposition"));
                                RfidTireInfoBean rfidTireInfoBean = new RfidTireInfoBean();
                                rfidTireInfoBean.setCustomTireno(getVale(jo, "customTireno"));
                                rfidTireInfoBean.setTireposition(getVale(jo, "tireposition"));
                                rfidTireInfoBean.setBarcode(getVale(jo, "barcode"));

                                tireList.add(rfidTireInfoBean);
                            }

                        }
                    }
                } else {
                    if (rs.errmsg != null) {
                        showLongToast(rs.errmsg);
                    }
                }
                HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                // Repaints with no new selection. If a tire was selected, the pos -1 branch
                // disables the buttons and sets currentSelTire to -1. If none was, currentSelTire
                // == pos also disables them, so either way the screen restarts unselected.
                changeTireChecked(-1);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The lists were already cleared, so a failed query leaves every position shown as
                // empty; onAfter still closes the dialog opened in onBefore.
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                clearProgressDialog();
            }
        });

        // Runs right after the request is queued, not after the response, so the mode is reset
        // even when the query fails.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);

    }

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
                // Toggles between single selection and pair selection. While pairing, btn_caixie
                // is disabled and the button label changes so the next tap cancels.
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
            // changeTireChecked runs first so selection and buttons are updated before btn_quick1;
            // customTireno runs in both modes.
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

    /**
     * Walks tireList in order. Each non-matching entry hides btn_quick1, and the first entry whose
     * position ends with selTire shows its customTireno, falling back to its barcode, then
     * returns. Example: positions "1","4" and selTire "4": entry "1" hides the field, entry "4"
     * shows its number. An empty list leaves btn_quick1 as it was.
     */
    private void customTireno(String selTire) {
        if (tireList != null && tireList.size() != 0) {
            for (int i = 0; i < tireList.size(); i++) {
                // getTireposition must be non-null here; matching uses endsWith, not equality.
                if (tireList.get(i).getTireposition().endsWith(selTire)) {
                    if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())) {
                        if (!TextUtils.isEmpty(tireList.get(i).getBarcode())) {
                            btn_quick1.setText(tireList.get(i).getBarcode());
                            btn_quick1.setVisibility(View.VISIBLE);
                        } else {
                            btn_quick1.setText("");
                            btn_quick1.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        btn_quick1.setText(tireList.get(i).getCustomTireno());
                        btn_quick1.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    btn_quick1.setText("");
                    btn_quick1.setVisibility(View.GONE);
                }
            }
        }
    }

    // 安装页面
    private void openAnzhuang() {

        // Buttons are disabled before leaving, and stay disabled until onResume's repaint.
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        // azwz carries currentSelTire as text, for example "3"; btn_anzhuang is only enabled while
        // a position is selected.
        bundle.putString("azwz", "" + currentSelTire);
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);
    }

    // 拆卸页面
    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", "" + currentSelTire);
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }

    // 调整页面
    private void openTiaozheng() {
        // Pairs currentSelTire with secondSelTire as azwz and azwz2. Unlike the other two screens,
        // the bus bean travels as a JSON string, not a Parcelable.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", "" + currentSelTire);
        intent.putExtra("azwz2", "" + secondSelTire);
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * pos is 1..6 for a button or -1 for a repaint with no new selection. In single mode it resets
     * every button to finished or uncheck, then marks pos checked and enables actions based on
     * whether that position is occupied.
     */
    private void changeTireChecked(int pos) {
        // 普通查看
        if (OnlyOneTireCheck) {
            // 还原颜色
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
            // 重复点击选中的轮胎，即【去除选中】状态
            if (currentSelTire == pos) {
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else { // 否则设置当前轮胎为选中状态
                switch (pos) {
                    case -1:
                        break;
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
                if (pos != -1) {
                    // An occupied position enables btn_caixie and btn_tiaozheng; an empty one
                    // enables only btn_anzhuang.
                    if (finishedList.contains("" + pos)) {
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
                currentSelTire = pos;
            }
            // 调整中选中第二个位置
        } else {
            // 当选中一个轮胎后，才可点选第二个轮胎
            if (currentSelTire != -1) {
                // 判断点选非同一个
                if (pos == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // Stored before painting so openTiaozheng reads both positions.
                    secondSelTire = pos;

                    switch (pos) {
                        case -1:
                            break;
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
        // Cancels any query still tagged with this activity so its callbacks do not touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
