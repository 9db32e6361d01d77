/*
 * Shows a vehicle's tyre positions in a 4-, 6- or 10-position layout, chosen from an intent extra.
 * Each time the screen resumes it asks the server which positions hold installed tyres. From the
 * chosen position it starts the install, removal or adjust flow. The query's callback fills
 * finishedList and tireList, then repaints every position through changeTireChecked(-1). Tyre taps
 * also go through changeTireChecked, which uses currentSelTire and OnlyOneTireCheck to set the
 * highlight and the enabled action buttons, or in pair mode to take the second position.
 * customTireno shows the tapped tyre's custom number or barcode in btn_quick1. The visible
 * container, relTyre or relTyre10, decides which set of buttons gets repainted.
 */
package com.telnovan.pda.bus.ui;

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
import com.telnovan.pda.bus.ui.userzero.DismantleZeroActivity;
import com.telnovan.pda.bus.ui.userzero.TireAdjustActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InitialActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_tire1, ib_tire2, ib_tire3, ib_tire4;
    /**
     * Shown only when the clxh extra is 6; with 4 they are hidden and never appear in the layout.
     */
    private ImageButton ib_tire5, ib_tire6;//6x2
    private Button btn_tiaozheng;
    private ImageView iv_bus;
    private RelativeLayout relTyre;
    private Button btn_caixie;
    private Button btn_anzhuang;
    private TextView tv_cphm;
    /**
     * Both come straight from intent extras and may be null or empty; initView falls back through
     * them to pick the title text.
     */
    private String cphm, buscode;
    /**
     * Raw JSON from the rfidbusinfo extra, passed unchanged to the install screen; the removal and
     * adjust screens get busInfoBean serialised again instead.
     */
    private String busInfo;
    private String LogTag = "[轮胎操作]->[轮胎详情]";
    private TextView btn_quick1, btn_quick2;
    /**
     * TIREPOSITION strings of rows whose STATUS is "1"; changeTireChecked tests membership with
     * exact strings "1" to "10", so a position sent as anything else never shows as installed.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * Installed tyres with their position, custom number and barcode, filled in the same loop as
     * finishedList and read only by customTireno.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    // 10x2
    private RelativeLayout relTyre10;
    private ImageButton ib10_tire1, ib10_tire2, ib10_tire3, ib10_tire4, ib10_tire5, ib10_tire6, ib10_tire7, ib10_tire8,
            ib10_tire9, ib10_tire10;
    /**
     * -1 means no tyre is selected; secondSelTire is written only in pair mode, just before the
     * adjust flow opens.
     */
    private int currentSelTire = -1, secondSelTire = -1;
    /**
     * Defaults to 4 when the clxh extra is missing; any value other than 4, 6 or 10 leaves both
     * layouts with whatever visibility the XML gives them.
     */
    private int BusTireNumber = 4;
    /**
     * True means tapping selects a single tyre; false means the next tap picks the second tyre of
     * an adjust pair. The adjust button toggles it, and every query sets it back to true.
     */
    private boolean OnlyOneTireCheck = true;// 多选和单选
    private RfidBusInfoBean busInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView has to run before onResume, because queryTiresByCphm reads busInfoBean and
        // tv_cphm, which are set up here.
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
        // Starts the quick label empty so it shows nothing until a tyre that has data is tapped.
        btn_quick1.setText("");
        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);
        relTyre = (RelativeLayout) findViewById(R.id.rel_tyre);
        relTyre10 = (RelativeLayout) findViewById(R.id.rel_tyre10);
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
        cphm = this.getIntent().getStringExtra("cphm");
        buscode = this.getIntent().getStringExtra("buscode");
        BusTireNumber = this.getIntent().getIntExtra("clxh", 4);
        busInfo = this.getIntent().getStringExtra("rfidbusinfo");
        // The parsed bean supplies bus_cd for the tyre query, and it is serialised again for the
        // removal and adjust screens.
        busInfoBean = FastJsonUtil.json2Bean(busInfo, RfidBusInfoBean.class);
        // Title priority is cphm, then the bean's busno, then buscode in upper case; for example
        // an empty cphm, an empty busno and buscode "ab12" give "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getBusno())) {
                tv_cphm.setText(busInfoBean.getBusno());
            } else {
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }
        // 4 and 6 share the small layout and differ only in bus image and in whether buttons 5 and
        // 6 are visible; 10 swaps to the second container.
        switch (BusTireNumber) {// 目前车辆型号为4,6,10
            case 4:
            case 6:
                relTyre.setVisibility(View.VISIBLE);
                relTyre10.setVisibility(View.GONE);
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
            case 10:
                relTyre10.setVisibility(View.VISIBLE);
                relTyre.setVisibility(View.GONE);
                iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus10));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // The query runs on every resume rather than once in onCreate, so returning from install,
        // removal or adjust shows the updated installed positions.
        super.onResume();
        queryTiresByCphm();//根据车牌号查询胎位
    }

    /**
     * 根据车牌号、也就是机器位号、查询已安装好的轮胎胎位
     */
    private void queryTiresByCphm() {

        // Both lists are cleared before the request goes out, so stale positions can't survive a
        // failed or non-success response; while the request is in flight, a tap finds no tyre
        // data.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // tag(this) ties the request to this activity so onDestroy can cancel it by the same tag.
        OkGo.post(URL.URL_Oper_SearchBusTireList).tag(this)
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
                        // Only a "success" status is parsed; otherwise the server message is
                        // toasted when present and the lists stay empty, so the repaint below
                        // shows every position unchecked.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0, len = dataList.size(); i < len; i++) {
                                    JsonObject asJsonObject = dataList.get(i).getAsJsonObject();
                                    // A missing or JSON-null STATUS becomes "" and the row is
                                    // skipped, just like any status other than "1".
                                    String status = asJsonObject.has("STATUS") && !asJsonObject.get("STATUS").isJsonNull()
                                            ? asJsonObject.get("STATUS").getAsString() : "";
                                    if ("1".equals(status)) {//已安装
                                        // A position is added to finishedList only when the row
                                        // carries a non-null TIREPOSITION; the other fields are
                                        // copied into the tyre bean one at a time, each only if
                                        // present and not null.
                                        if (asJsonObject.has("TIREPOSITION") && !asJsonObject.get("TIREPOSITION").isJsonNull()) {
                                            finishedList.add(asJsonObject.get("TIREPOSITION").getAsString());
                                        }
                                        RfidTireInfoBean tire = new RfidTireInfoBean();
                                        if (asJsonObject.has("CUSTOMTIRENO") && !asJsonObject.get("CUSTOMTIRENO").isJsonNull()) {
                                            tire.setCustomTireno(asJsonObject.get("CUSTOMTIRENO").getAsString());
                                        }
                                        if (asJsonObject.has("TIREPOSITION") && !asJsonObject.get("TIREPOSITION").isJsonNull()) {
                                            tire.setTireposition(asJsonObject.get("TIREPOSITION").getAsString());
                                        }
                                        if (asJsonObject.has("BARCODE") && !asJsonObject.get("BARCODE").isJsonNull()) {
                                            tire.setBarcode(asJsonObject.get("BARCODE").getAsString());
                                        }
                                        tireList.add(tire);
                                    }
                                }
                            }
                        } else {
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                            }
                        }
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        // Repaints with -1 to drop any old selection. If currentSelTire was
                        // already -1 the equal branch disables all buttons; otherwise the -1
                        // branch calls disableBtn. Either way currentSelTire ends at -1.
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or parse failure only shows a toast; the lists are already
                        // empty, and because onSuccess does not run, the old highlight is not
                        // repainted.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // onAfter follows both success and error, so the progress dialog shown in
                        // onBefore is always dismissed.
                        clearProgressDialog();
                    }
                });
        // Set synchronously, before any response can arrive, so the callback's
        // changeTireChecked(-1) always takes the single-select path even if the user was in pair
        // mode.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }

    /**
     * 安装拆卸调整
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_anzhuang:
                //安装
                openAnzhuang();
                break;
            case R.id.btn_caixie:
                //拆卸
                openCaixie();
                break;
            case R.id.btn_tiaozheng:
                //调整 btn_tiaozheng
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
            case R.id.ib_tire1:
                // Selection is updated before the label lookup. Both layouts use the same position
                // numbers, so ib_tire1 and ib10_tire1 both mean position 1.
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
            case R.id.ib10_tire1:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.ib10_tire2:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.ib10_tire3:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.ib10_tire4:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.ib10_tire5:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.ib10_tire6:
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.ib10_tire7:
                changeTireChecked(7);
                customTireno("7");
                break;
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
            default:
                break;
        }
    }

    /**
     * 根据胎位、设置轮胎顶部自定义号码和条码按钮的显示隐藏
     *
     * @param position 胎位
     */
    private void customTireno(String position) {
        // With no installed tyres, the method returns at once and the label keeps whatever text
        // and visibility it had.
        if (tireList == null || tireList.size() == 0) {
            return;
        }
        // Rows are scanned in server order. Each non-matching row hides the label, and the first
        // row whose position ends with the argument sets it and returns. For example, position "2"
        // over rows "1","2" hides the label on row "1" and then shows row "2"'s data. With no
        // match, the label ends hidden.
        for (int i = 0; i < tireList.size(); i++) {
            if (tireList.get(i).getTireposition().endsWith(position)) {
                // A non-empty custom number wins; the barcode is used only when the custom number
                // is empty, and the label is hidden when both are empty.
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

    private void openAnzhuang() {
        // currentSelTire is sent as a string in azwz, so with nothing selected the next screen
        // receives "-1".
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // Buttons are disabled before leaving to stop a second tap. On return, onResume's repaint
        // keeps them disabled until a tyre is selected again.
        disableBtn();
        Intent intent = new Intent(this, InitialInstallActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("rfidbusinfo", busInfo);
        startActivity(intent);
    }

    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(this, DismantleZeroActivity.class);// 第二步--拆卸
        intent.putExtra("cphm", cphm);
        intent.putExtra("tirePos", currentSelTire + "");
        // Unlike install, this passes busInfoBean serialised again rather than the original
        // busInfo string.
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }

    private void openTiaozheng() {
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位" + " <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(this, TireAdjustActivity.class);// 第二步--调整
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        // The two positions of the pair go in azwz and azwz2; the toast shown when the same tyre
        // is tapped twice keeps them different.
        intent.putExtra("azwz2", secondSelTire + "");
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }

    /**
     * Used both when a selection is cleared and just before leaving for another screen; all three
     * action buttons end up disabled.
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 选择安装位置
     *
     * @param tyrePos 胎位，-1 表示不选中
     */
    private void changeTireChecked(int tyrePos) {
        // Single mode first repaints every position as finished or unchecked from finishedList,
        // which wipes the previous highlight before the new one is drawn.
        if (OnlyOneTireCheck) {
            //单选
            // 状态=已安装：安装按钮=不可用，拆卸、调整按钮=可用
            if (relTyre.getVisibility() == View.VISIBLE) {
                //4/6车型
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
            } else {
                //10车型
                if (finishedList.contains("1")) {
                    ib10_tire1.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire1.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("2")) {
                    ib10_tire2.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire2.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("3")) {
                    ib10_tire3.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire3.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("4")) {
                    ib10_tire4.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire4.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("5")) {
                    ib10_tire5.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire5.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("6")) {
                    ib10_tire6.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire6.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("7")) {
                    ib10_tire7.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire7.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("8")) {
                    ib10_tire8.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire8.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("9")) {
                    ib10_tire9.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire9.setBackgroundResource(R.drawable.uncheck);
                }
                if (finishedList.contains("10")) {
                    ib10_tire10.setBackgroundResource(R.drawable.finished);
                } else {
                    ib10_tire10.setBackgroundResource(R.drawable.uncheck);
                }
            }
            // Tapping the selected tyre again deselects it: with currentSelTire 3, tapping 3
            // disables every action button and resets the selection to -1. A -1 call with no
            // selection also lands here.
            if (currentSelTire == tyrePos) { //选中轮胎等于上一次轮胎位置
                //修改按钮状态
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);

                currentSelTire = -1;
            } else {
                // Only a real position gets a highlight and enabled buttons; -1 with an existing
                // selection drops into the final else and clears it.
                if (tyrePos != -1) {
                    //设置选中轮胎背景
                    if (relTyre.getVisibility() == View.VISIBLE) {
                        //4/6车型
                        switch (tyrePos) {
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
                            default:
                                break;
                        }
                    } else {
                        //10车型
                        switch (tyrePos) {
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
                    }
                    //修改按钮状态
                    if (finishedList.contains(tyrePos + "")) {
                        //设置按钮 安装：disable 拆卸、调整：enable
                        btn_anzhuang.setEnabled(false);
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }
                } else {
                    //修改按钮状态
                    disableBtn();
                }
                // Remembered so the next tap can toggle it off, and so pair mode has a first tyre.
                currentSelTire = tyrePos;
            }
        } else {
            //多选：选第二个胎位后进入调整
            if (currentSelTire != -1) {
                if (tyrePos == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // currentSelTire is left unchanged and pair mode stays on, so after returning,
                    // only the reset in queryTiresByCphm or the toggle button leaves pair mode.
                    secondSelTire = tyrePos;
                    //4/6车型
                    if (relTyre.getVisibility() == View.VISIBLE) {
                        switch (tyrePos) {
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
                            default:
                                break;
                        }
                    } else {
                        //10车型
                        switch (tyrePos) {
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
                    }
                    // The second tyre is highlighted first and the adjust flow opens straight
                    // away, with no further confirmation.
                    openTiaozheng();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the tagged tyre query so its callback can't touch this activity's views or
        // dialog after it is destroyed.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }

}
