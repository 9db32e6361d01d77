/*
 * Shows the tyre positions of one vehicle, lets the operator pick a position, and opens the
 * install, dismantle or adjust screen for it. onCreate reads the vehicle from the launching Intent
 * and chooses the 4/6, 8 or 10-tyre layout. Every onResume asks the server for the tyres now
 * fitted and fills finishedList and tireList. changeTireChecked then repaints the buttons from
 * those lists. Tyre taps go through onClick to changeTireChecked, which keeps the selection in
 * currentSelTire and secondSelTire and enables the action buttons. It also runs through
 * customTireno, which shows the picked tyre's number. OnlyOneTireCheck switches between picking
 * one position and picking the second position of a swap.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One listener, onClick, serves the three action buttons and all tyre buttons of all three
 * layouts; every layout is wired even though only one is visible at a time.
 */
public class OperateDetailZeroActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relTyre, relTyre10;
    private RelativeLayout relTire8;
    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    private TextView btn_quick1, btn_quick2;
    private ImageView iv_bus;
    private ImageButton ib_tire1, ib8_tire1, ib10_tire1, ib_tire2, ib8_tire2, ib10_tire2, ib_tire3, ib8_tire3,
            ib10_tire3, ib_tire4, ib8_tire4, ib10_tire4, ib_tire5, ib8_tire5, ib10_tire5, ib_tire6, ib8_tire6, ib10_tire6,
            ib8_tire7, ib10_tire7, ib8_tire8, ib10_tire8, ib10_tire9, ib10_tire10;
    private TextView tv_cphm;
    /**
     * Position numbers, as strings, that the last query reported as occupied. The 6-tyre layout
     * uses "1" to "6"; other values are whatever the server sent. changeTireChecked tests
     * membership with contains, so a duplicate entry has no effect.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * One bean per occupied position from the last query. customTireno searches it to find the
     * label shown in btn_quick1.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    private String cphm;
    /**
     * Position picked in single-selection mode, or -1 when nothing is picked. It is passed on as
     * the first position to the install, dismantle and adjust screens.
     */
    private int currentSelTire = -1;
    /**
     * Second position of a swap; only set in adjust mode, just before openTiaozheng reads it.
     */
    private int secondSelTire = -1;
    /**
     * Tyre count from the "clxh" extra. It selects the layout in initView; any value other than 4,
     * 6, 8 or 10 changes no visibility.
     */
    private int BusTireNumber = 4;
    /**
     * True while taps select a single tyre. False after the adjust button is pressed; the next tap
     * on a different tyre then becomes secondSelTire and starts the swap screen.
     */
    private boolean OnlyOneTireCheck = true;

    private RfidBusInfoBean busInfoBean;//车辆详情

    private String LogTag="[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);

        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);

        // The tyre-number label starts empty and is only filled by customTireno once a tyre is
        // tapped.
        btn_quick1.setText("");

        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);

        relTyre = (RelativeLayout) findViewById(R.id.rel_tyre);

        relTyre10 = (RelativeLayout) findViewById(R.id.rel_tyre10);

        relTire8 = (RelativeLayout) findViewById(R.id.rel_tire8);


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

        ib10_tire1 = (ImageButton) findViewById(R.id.ib10_tire1);
        ib10_tire2 = (ImageButton) findViewById(R.id.ib10_tire2);
        ib10_tire3 = (ImageButton) findViewById(R.id.ib10_tire3);
        ib10_tire4 = (ImageButton) findViewById(R.id.ib10_tire4);
        ib10_tire5 = (ImageButton) findViewById(R.id.ib10_tire5);
        ib10_tire6 = (ImageButton) findViewById(R.id.ib10_tire6);
        ib10_tire7 = (ImageButton) findViewById(R.id.ib10_tire7);
        ib10_tire8 = (ImageButton) findViewById(R.id.ib10_tire8);
        ib10_tire9 = (ImageButton) findViewById(R.id.ib10_tire9);
        ib10_tire10 = (ImageButton) findViewById(R.id.ib10_tire10);

        ib10_tire1.setOnClickListener(this);
        ib10_tire2.setOnClickListener(this);
        ib10_tire3.setOnClickListener(this);
        ib10_tire4.setOnClickListener(this);
        ib10_tire5.setOnClickListener(this);
        ib10_tire6.setOnClickListener(this);
        ib10_tire7.setOnClickListener(this);
        ib10_tire8.setOnClickListener(this);
        ib10_tire9.setOnClickListener(this);
        ib10_tire10.setOnClickListener(this);

        ib8_tire1 = (ImageButton) findViewById(R.id.ib8_tire1);
        ib8_tire2 = (ImageButton) findViewById(R.id.ib8_tire2);
        ib8_tire3 = (ImageButton) findViewById(R.id.ib8_tire3);
        ib8_tire4 = (ImageButton) findViewById(R.id.ib8_tire4);
        ib8_tire5 = (ImageButton) findViewById(R.id.ib8_tire5);
        ib8_tire6 = (ImageButton) findViewById(R.id.ib8_tire6);
        ib8_tire7 = (ImageButton) findViewById(R.id.ib8_tire7);
        ib8_tire8 = (ImageButton) findViewById(R.id.ib8_tire8);

        ib8_tire1.setOnClickListener(this);
        ib8_tire2.setOnClickListener(this);
        ib8_tire3.setOnClickListener(this);
        ib8_tire4.setOnClickListener(this);
        ib8_tire5.setOnClickListener(this);
        ib8_tire6.setOnClickListener(this);
        ib8_tire7.setOnClickListener(this);
        ib8_tire8.setOnClickListener(this);


        // Extras from the caller: plate number, vehicle code, tyre count and the vehicle bean as
        // JSON. The bean is sent on unchanged to every screen opened from here.
        cphm = getIntent().getStringExtra("cphm");
        String buscode = getIntent().getStringExtra("buscode");
        // With no "clxh" extra the screen falls back to the six-tyre layout.
        BusTireNumber = getIntent().getIntExtra("clxh", 6);
        busInfoBean=FastJsonUtil.json2Bean(getIntent().getStringExtra("rfidbusinfo"),RfidBusInfoBean.class);

        // Heading priority is the passed plate number, then the bean's busno, then the vehicle
        // code in upper case. For example, an empty cphm with busno "" falls through to buscode.
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getBusno())) {
                tv_cphm.setText(busInfoBean.getBusno());
            } else {
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }

        // Shows exactly one of the three tyre layouts and the matching vehicle image.
        // changeTireChecked later finds out which layout is active by checking which container is
        // VISIBLE.
        switch (BusTireNumber) {

            case 4:
            case 6:
                relTyre.setVisibility(View.VISIBLE);
                relTyre10.setVisibility(View.GONE);
                relTire8.setVisibility(View.GONE);

                // 4 and 6 tyres share one layout; for 4, buttons 5 and 6 are hidden, so only
                // positions 1 to 4 can be tapped.
                if (BusTireNumber == 4) {
                    iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
                    ib_tire5.setVisibility(View.GONE);
                    ib_tire6.setVisibility(View.GONE);
                } else {
                    iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus6));
                    ib_tire5.setVisibility(View.VISIBLE);
                    ib_tire6.setVisibility(View.VISIBLE);
                }

                break;
            case 8:
                relTyre10.setVisibility(View.GONE);
                relTyre.setVisibility(View.GONE);
                relTire8.setVisibility(View.VISIBLE);
                iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus8));
                break;
            case 10:
                relTyre10.setVisibility(View.VISIBLE);
                relTyre.setVisibility(View.GONE);
                relTire8.setVisibility(View.GONE);
                iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus10));
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume rather than onCreate reloads the fitted tyres each time the user
        // comes back from the install, dismantle or adjust screen, so the colours show the changed
        // vehicle.
        queryTiresByCphm();
    }

    // 根据车牌号码查询车辆
    private void queryTiresByCphm() {
        // Both lists are emptied before the request, so if the call fails the screen shows every
        // position as free instead of keeping old data.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag,"车牌号码："+tv_cphm.getText().toString());
        // The server finds the vehicle by the bean's bus_cd, sent as "busno", together with the
        // device MAC, device code and customer number held by UserBean. The tag lets onDestroy
        // cancel the call.
        OkGo.post(URL.URL_Oper_SearchBusTireList)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", busInfoBean.getBus_cd())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // Only a "success" status is parsed; any other status shows the server's
                        // errmsg, if there is one, and leaves both lists empty.
                        if ("success".equals(rs.status)) {//状态是成功
                            JsonArray dataList = rs.dataList;
                            // A missing or JSON-null dataList is treated as a vehicle with no
                            // tyres.
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject jo = dataList.get(i).getAsJsonObject();
                                    //保存已经安装对应车辆的位置信息
                                    String status = "";
                                    // A missing or null STATUS becomes "", which fails the check
                                    // below, so that row is skipped.
                                    if (jo.has("STATUS") && !jo.get("STATUS").isJsonNull()) {
                                        status = jo.get("STATUS").getAsString();
                                    }
                                    // Only rows with STATUS "1" count as fitted; all other rows
                                    // add nothing to either list.
                                    if ("1".equals(status)) {
                                        if (jo.has("TIREPOSITION") && !jo.get("TIREPOSITION").isJsonNull()) {
                                            // Maps the position text to a button number. Left
                                            // front is 1, right front 2, left outer 3, right outer
                                            // 4, left inner 5 and right inner 6; the first label
                                            // that matches wins. toString() gives the JSON form
                                            // with quotes, which contains() does not mind.
                                            if (jo.get("TIREPOSITION").toString().contains("左前")) {
                                                finishedList.add("1");
                                            } else if (jo.get("TIREPOSITION").toString().contains("右前")) {
                                                finishedList.add("2");
                                            } else if (jo.get("TIREPOSITION").toString().contains("左外")) {
                                                finishedList.add("3");
                                            } else if (jo.get("TIREPOSITION").toString().contains("右外")) {
                                                finishedList.add("4");
                                            } else if (jo.get("TIREPOSITION").toString().contains("左内")) {
                                                finishedList.add("5");
                                            } else if (jo.get("TIREPOSITION").toString().contains("右内")) {
                                                finishedList.add("6");
                                            } else {
                                                // Any other text is stored as sent, minus the JSON
                                                // quotes added by toString(). For example, a
                                                // TIREPOSITION of 7 written as a string arrives as
                                                // "\"7\"" and is stored as "7", which matches button
                                                // 7 of the 8 or 10-tyre layout.
                                                finishedList.add(jo.get("TIREPOSITION").toString().replace("\"", ""));
                                            }
                                        }

                                        // A bean is built for every fitted row, even one with no
                                        // TIREPOSITION. Fields missing from the row stay unset on
                                        // the bean.
                                        RfidTireInfoBean tirebean = new RfidTireInfoBean();
                                        // 获取自定义轮胎号信息
                                        if (jo.has("CUSTOMTIRENO") && !jo.get("CUSTOMTIRENO").isJsonNull()) {
                                            tirebean.setCustomTireno(jo.get("CUSTOMTIRENO").getAsString());
                                        }
                                        if (jo.has("TIREPOSITION") && !jo.get("TIREPOSITION").isJsonNull()) {
                                            tirebean.setTireposition(jo.get("TIREPOSITION").getAsString());
                                        }
                                        if (jo.has("BARCODE") && !jo.get("BARCODE").isJsonNull()) {
                                            tirebean.setBarcode(jo.get("BARCODE").getAsString());
                                        }

                                        tireList.add(tirebean);
                                    }
                                }
                            }
                        } else {
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                            }
                        }
                        // listToString comes from outside this class; it only formats the list for
                        // the log.
                        HankookLog.info(LogTag,"已安装轮胎位："+listToString(finishedList));
                        // Passing -1 repaints every button from the new finishedList and clears
                        // the selection, which leaves the three action buttons disabled.
                        // OnlyOneTireCheck has already been set back to true below when the
                        // response arrives, so this runs in single-selection mode.
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or parse error the lists stay empty as cleared above. No
                        // repaint happens, so the buttons keep the colours they had before.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // onAfter runs after both success and error, so the progress dialog opened
                        // in onBefore is always closed.
                        clearProgressDialog();
                    }
                });


        // These run right after the request is sent, not after the reply. Every resume therefore
        // leaves adjust mode and restores the adjust button's label.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_anzhuang:
                openAnzhuang();
                break;
            case R.id.btn_caixie:
                openCaixie();
                break;
            case R.id.btn_tiaozheng:
                // The adjust button switches modes. Entering adjust mode disables dismantle and
                // relabels the button so a second press cancels. Leaving the mode enables
                // dismantle again but keeps the current selection.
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

            //六胎
            case R.id.ib_tire1:
                // changeTireChecked must run before customTireno. In adjust mode it may open the
                // swap screen, and customTireno only updates the label.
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
            // The 8 and 10-tyre layouts share position numbers 1 to 8, so their buttons use the
            // same cases. Only the 10-tyre layout has 9 and 10.
            case R.id.ib8_tire1:
            case R.id.ib10_tire1:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.ib8_tire2:
            case R.id.ib10_tire2:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.ib8_tire3:
            case R.id.ib10_tire3:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.ib8_tire4:
            case R.id.ib10_tire4:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.ib8_tire5:
            case R.id.ib10_tire5:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.ib8_tire6:
            case R.id.ib10_tire6:
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.ib8_tire7:
            case R.id.ib10_tire7:
                changeTireChecked(7);
                customTireno("7");
                break;
            case R.id.ib8_tire8:
            case R.id.ib10_tire8:
                changeTireChecked(8);
                customTireno("8");
                break;
            case R.id.ib10_tire9:
                changeTireChecked(9);
                customTireno("9");
                break;
            case R.id.ib10_tire10:
                changeTireChecked(10);
                customTireno("10");
                break;

        }
    }

    // 以选取的轮胎标识
    private void customTireno(String currentseltire) {
        // With no fitted tyres the label is left as it was. It is not cleared here.
        if (tireList == null || tireList.size() == 0) {
            return;
        }
        for (int i = 0; i < tireList.size(); i++) {
            // A bean matches when its stored position ends with the tapped number. Non-matching
            // beans seen before a match hide the label, and the first match sets it and stops. If
            // nothing matches the label stays hidden.
            if (tireList.get(i).getTireposition().endsWith(currentseltire)) {
                // The custom tyre number is shown first; without one the barcode is shown. If the
                // bean has neither, the label is hidden.
                if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())) {
                    if (!TextUtils.isEmpty(tireList.get(i).getBarcode())) {
                        btn_quick1.setText(tireList.get(i).getBarcode());
                        btn_quick1.setVisibility(View.VISIBLE);
                    } else {
                        btn_quick1.setText("");
                        btn_quick1.setVisibility(View.GONE);
                    }
                } else {
                    btn_quick1.setText(tireList.get(i).getCustomTireno());
                    btn_quick1.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the install screen for currentSelTire. changeTireChecked only enables this button for
     * a selected position that is not in finishedList.
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag,"[安装按钮] 进入[安装页面]  车辆号码："+cphm+"；安装位置："+currentSelTire+"号位");
        // All action buttons are disabled before the new screen starts so a second tap cannot open
        // it twice. onResume's reload then resets them.
        disableBtn();
        Intent intent = new Intent(this, InstallZeroActivity.class);
        intent.putExtra("cphm", cphm);
        // The position goes as a string, e.g. currentSelTire 3 becomes "3".
        intent.putExtra("tirePos", currentSelTire + "");
        intent.putExtra("rfidbusinfo",FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);

    }

    /**
     * Opens the dismantle screen for currentSelTire; the button is only enabled when that position
     * is in finishedList.
     */
    private void openCaixie() {
        HankookLog.info(LogTag,"[拆卸按钮] 进入[拆卸页面]  车辆号码："+cphm+"；轮胎位置："+currentSelTire+"号位");
        disableBtn();

        Intent intent = new Intent(this, DismantleZeroActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("tirePos", currentSelTire + "");
        intent.putExtra("rfidbusinfo",FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }

    /**
     * Called only from changeTireChecked in adjust mode, after secondSelTire has been set to a
     * position different from currentSelTire. Both positions are passed as strings under "azwz"
     * and "azwz2".
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag,"[调整按钮] 进入[调整页面]  车辆号码："+cphm+"；轮胎位置："+currentSelTire+"号位 <-->"+secondSelTire+"号位");
        disableBtn();

        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        intent.putExtra("rfidbusinfo",FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }

    /**
     * Used before leaving for another screen and when the selection is cleared.
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * Handles one tyre tap, or -1 to reset the screen. In single-selection mode it repaints every
     * button of the visible layout from finishedList and then marks selTire as checked. Tapping
     * the already selected tyre unselects it instead. It also enables install, or dismantle and
     * adjust, depending on whether the position is occupied. In adjust mode it only marks the
     * second tyre and opens the swap screen, and does not repaint the others. Example: with
     * finishedList ["1","3"], tapping 3 marks it checked and enables dismantle and adjust; tapping
     * 3 again unselects it.
     */
    private void changeTireChecked(int selTire) {

        // 判断是否进入调整模式
        if (OnlyOneTireCheck) {
            // 将选择的轮胎标识为选中状态，其他为未选中
            if (relTyre.getVisibility() == View.VISIBLE) {
                // The repaint first resets every button to finished or uncheck, which also removes
                // the checked mark of the previously selected tyre.
                if (finishedList.contains("1"))
                    ib_tire1.setBackgroundResource(R.drawable.finished);
                else ib_tire1.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("2")) ib_tire2.setBackgroundResource(R.drawable.finished);
                else ib_tire2.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("3")) ib_tire3.setBackgroundResource(R.drawable.finished);
                else ib_tire3.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("4")) ib_tire4.setBackgroundResource(R.drawable.finished);
                else ib_tire4.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("5")) ib_tire5.setBackgroundResource(R.drawable.finished);
                else ib_tire5.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("6")) ib_tire6.setBackgroundResource(R.drawable.finished);
                else ib_tire6.setBackgroundResource(R.drawable.uncheck);
            } else if (relTyre10.getVisibility() == View.VISIBLE) {
                if (finishedList.contains("1"))
                    ib10_tire1.setBackgroundResource(R.drawable.finished);
                else ib10_tire1.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("2")) ib10_tire2.setBackgroundResource(R.drawable.finished);
                else ib10_tire2.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("3")) ib10_tire3.setBackgroundResource(R.drawable.finished);
                else ib10_tire3.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("4")) ib10_tire4.setBackgroundResource(R.drawable.finished);
                else ib10_tire4.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("5")) ib10_tire5.setBackgroundResource(R.drawable.finished);
                else ib10_tire5.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("6")) ib10_tire6.setBackgroundResource(R.drawable.finished);
                else ib10_tire6.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("7")) ib10_tire7.setBackgroundResource(R.drawable.finished);
                else ib10_tire7.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("8")) ib10_tire8.setBackgroundResource(R.drawable.finished);
                else ib10_tire8.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("9")) ib10_tire9.setBackgroundResource(R.drawable.finished);
                else ib10_tire9.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("10")) ib10_tire10.setBackgroundResource(R.drawable.finished);
                else ib10_tire10.setBackgroundResource(R.drawable.uncheck);
            } else {
                // Any state where neither the 4/6 nor the 10-tyre container is visible is treated
                // as the 8-tyre layout.
                if (finishedList.contains("1"))
                    ib8_tire1.setBackgroundResource(R.drawable.finished);
                else ib8_tire1.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("2")) ib8_tire2.setBackgroundResource(R.drawable.finished);
                else ib8_tire2.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("3")) ib8_tire3.setBackgroundResource(R.drawable.finished);
                else ib8_tire3.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("4")) ib8_tire4.setBackgroundResource(R.drawable.finished);
                else ib8_tire4.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("5")) ib8_tire5.setBackgroundResource(R.drawable.finished);
                else ib8_tire5.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("6")) ib8_tire6.setBackgroundResource(R.drawable.finished);
                else ib8_tire6.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("7")) ib8_tire7.setBackgroundResource(R.drawable.finished);
                else ib8_tire7.setBackgroundResource(R.drawable.uncheck);
                if (finishedList.contains("8")) ib8_tire8.setBackgroundResource(R.drawable.finished);
                else ib8_tire8.setBackgroundResource(R.drawable.uncheck);
            }

            // A second tap on the same tyre, or -1 while nothing is selected, ends here with no
            // selection and all action buttons off.
            if (currentSelTire == selTire) {//当前已选择的与要设置的相等，设为未选中状态，按钮设为不可用
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                // -1 while a tyre is selected clears the selection the same way, through
                // disableBtn.
                if (selTire != -1) {
                    if (relTyre.getVisibility() == View.VISIBLE) {
                        switch (selTire) {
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
                    } else if (relTyre10.getVisibility() == View.VISIBLE) {
                        switch (selTire) {
                            case 1:
                                ib10_tire1.setBackgroundResource(R.drawable.checked);
                                break;
                            case 2:
                                ib10_tire2.setBackgroundResource(R.drawable.checked);
                                break;
                            case 3:
                                ib10_tire3.setBackgroundResource(R.drawable.checked);
                                break;
                            case 4:
                                ib10_tire4.setBackgroundResource(R.drawable.checked);
                                break;
                            case 5:
                                ib10_tire5.setBackgroundResource(R.drawable.checked);
                                break;
                            case 6:
                                ib10_tire6.setBackgroundResource(R.drawable.checked);
                                break;
                            case 7:
                                ib10_tire7.setBackgroundResource(R.drawable.checked);
                                break;
                            case 8:
                                ib10_tire8.setBackgroundResource(R.drawable.checked);
                                break;
                            case 9:
                                ib10_tire9.setBackgroundResource(R.drawable.checked);
                                break;
                            case 10:
                                ib10_tire10.setBackgroundResource(R.drawable.checked);
                                break;
                        }
                    } else {
                        switch (selTire) {
                            case 1:
                                ib8_tire1.setBackgroundResource(R.drawable.checked);
                                break;
                            case 2:
                                ib8_tire2.setBackgroundResource(R.drawable.checked);
                                break;
                            case 3:
                                ib8_tire3.setBackgroundResource(R.drawable.checked);
                                break;
                            case 4:
                                ib8_tire4.setBackgroundResource(R.drawable.checked);
                                break;
                            case 5:
                                ib8_tire5.setBackgroundResource(R.drawable.checked);
                                break;
                            case 6:
                                ib8_tire6.setBackgroundResource(R.drawable.checked);
                                break;
                            case 7:
                                ib8_tire7.setBackgroundResource(R.drawable.checked);
                                break;
                            case 8:
                                ib8_tire8.setBackgroundResource(R.drawable.checked);
                                break;
                        }
                    }
                    // Occupied positions can be dismantled or swapped; free positions can only be
                    // installed. Positions above the layout's range match no case above and get no
                    // checked mark, but the buttons are still set.
                    if (finishedList.contains("" + selTire)) {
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
                // Stored only after the buttons are set, so the equality test above compares
                // against the previous tap.
                currentSelTire = selTire;
            }
        }
        // 选择调整对象
        else if (currentSelTire != -1) {
            // Adjust mode does nothing until a first tyre is selected. Picking the same tyre again
            // only shows a toast asking for another one.
            if (selTire == currentSelTire) {
                showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
            } else {
                // The second tyre is marked checked next to the first. Nothing here checks whether
                // the second position is occupied.
                secondSelTire = selTire;
                if (relTyre.getVisibility() == View.VISIBLE) {
                    switch (selTire) {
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
                } else if (relTyre10.getVisibility() == View.VISIBLE) {
                    switch (selTire) {
                        case 1:
                            ib10_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib10_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib10_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib10_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib10_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib10_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            ib10_tire7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            ib10_tire8.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            ib10_tire9.setBackgroundResource(R.drawable.checked);
                            break;
                        case 10:
                            ib10_tire10.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                } else {
                    switch (selTire) {
                        case 1:
                            ib8_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib8_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib8_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib8_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib8_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib8_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            ib8_tire7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            ib8_tire8.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                }
                // The swap screen opens straight away, and its buttons stay disabled. On return
                // onResume resets the mode and the selection.
                openTiaozheng();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops pending replies from updating views of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");
        super.onDestroy();
    }

}
