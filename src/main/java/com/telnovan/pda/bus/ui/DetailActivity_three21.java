/*
 * Shows a bus's tire positions as tappable buttons and lets the user pick one position to open an
 * install or removal screen, or pick two positions for a swap. Every time the screen resumes, it
 * asks the server which positions hold installed tires and stores them in finishedList and
 * tireList. changeTireChecked then repaints every position as installed or empty and resets the
 * selection. Tire taps go through onClick to changeTireChecked, which tracks the selection and
 * enables the action buttons. They also go to customTireno, which shows the tapped tire's
 * identifier. OnlyOneTireCheck switches between single selection and the two-tire swap mode.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailActivity_three21 extends BaseActivity implements View.OnClickListener {
    /**
     * Position strings, such as "3", of tires the server reports with status "1";
     * changeTireChecked uses it to paint installed positions and to decide which action buttons to
     * enable.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * The installed tires with their identifiers, filled in the same loop as finishedList;
     * customTireno searches it by position.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();

    private int currentSelTire = -1; //-1时代表取消选择
    /**
     * Set only in swap mode, once a second position different from currentSelTire is tapped.
     */
    private int secondSelTire = -1; //-1时代表取消选择
    private Button btn_anzhuang;
    private Button btn_caixie;
    private Button btn_tiaozheng;
    private ImageButton ib_tire1;
    private ImageButton ib_tire2;
    private ImageButton ib_tire3;
    private ImageButton ib_tire4;
    private ImageButton ib_tire5;
    private ImageButton ib_tire6;

    private ImageView iv_bus;
    private String cphm;
    private TextView tv_cphm;
    /**
     * Replaced in initView by the "clxh" extra; only the value 4 changes the layout, and any other
     * number keeps all six positions visible.
     */
    private int BusTireNumber = 4;
    /**
     * True means single selection, where a tap repaints all positions and toggles one choice;
     * false means swap mode, where a tap adds a second position to the one already chosen.
     */
    private boolean OnlyOneTireCheck = true;
    private RfidBusInfoBean busInfoBean;
    private String LogTag = "[轮胎操作]->[轮胎详情]";
    private TextView btn_quick1;
    private TextView btn_quick2;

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

        // The extras must contain "clxh" as a numeric string, or parseInt throws, and must contain
        // "rfidbusinfo", which is read below and again in every server query.
        Bundle bun = getIntent().getExtras();
        cphm = bun.getString("cphm");
        String buscode = bun.getString("buscode");
        BusTireNumber = Integer.parseInt(bun.getString("clxh"));
        busInfoBean = bun.getParcelable("rfidbusinfo");
        // The plate shown falls back in order: the passed cphm, then the bus's custom number, then
        // buscode in upper case.
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }

        // For a four-tire bus, the bus image is swapped and positions 5 and 6 are hidden, so they
        // can never be tapped.
        if (BusTireNumber == 4) {
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryTiresByCphm();
    }

    /**
     * Both lists are cleared before the request, so a failed or empty response leaves every
     * position painted as empty once the repaint runs.
     */
    private void queryTiresByCphm() {
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        OkGo.<BaseResponseBean>post(URL.URL_Oper_SearchBusInfo_three)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", busInfoBean.getCustom_busno())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) { showProgressDialog(); }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject object = dataList.get(i).getAsJsonObject();
                                    // Only entries whose status is "1" count as installed; any
                                    // other entry is ignored and leaves its position drawn as
                                    // empty.
                                    if ("1".equals(getVale(object, "status"))) {
                                        finishedList.add(getVale(object, "tireposition"));
                                        RfidTireInfoBean tireInfo = new RfidTireInfoBean();
                                        tireInfo.setCustomTireno(getVale(object, "customTireno"));
                                        tireInfo.setTireposition(getVale(object, "tireposition"));
                                        tireInfo.setBarcode(getVale(object, "barcode"));
                                        tireList.add(tireInfo);
                                    }
                                }
                            }
                        } else {
                            if(rs.errmsg!=null)
                                showLongToast(rs.errmsg);
                        }
                        // changeTireChecked(-1) always clears the selection. If nothing was
                        // selected, -1 equals currentSelTire and the toggle branch disables the
                        // buttons; if, say, tire 3 was still selected from before, -1 differs,
                        // disableBtn runs and currentSelTire becomes -1.
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {showShortToast(R.string.service_404);}
                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e)  { clearProgressDialog(); }
                });

        // These run right after the request is issued, so single-select mode and the button label
        // are restored whatever the response turns out to be.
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
                // Entering swap mode disables removal, so only a second tire tap can act next;
                // tapping again returns to single selection.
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
            // Each tire tap first updates the selection and buttons, then shows that position's
            // identifier in btn_quick1, including when the tap deselects the tire.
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
     * Takes the first tire whose position ends with wz and shows its custom number, or its barcode
     * when that is empty; it hides the label when both are empty.
     */
    private void customTireno(String wz) {
        // With no installed tires, the label is left as it was.
        if(tireList==null || tireList.size()==0) return;

        for (int i = 0; i < tireList.size(); i++) {
            if(tireList.get(i).getTireposition().endsWith(wz)){
                if(TextUtils.isEmpty(tireList.get(i).getCustomTireno())) {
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
                return;
            }else{
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The chosen position is passed as the string "azwz"; if nothing is selected, it is "-1".
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // The buttons are disabled before leaving so a second tap cannot open the screen twice. On
        // return, the onResume query resets them, and they stay disabled until a tire is selected
        // again.
        disableBtn();
        Bundle bun = new Bundle();
        bun.putString("cphm", cphm);
        bun.putString("azwz", currentSelTire + "");
        bun.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bun);
    }

    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bun = new Bundle();
        bun.putString("cphm", cphm);
        bun.putString("azwz", currentSelTire + "");
        bun.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bun);
    }

    /**
     * Carries both positions, currentSelTire as "azwz" and secondSelTire as "azwz2", plus the bus
     * info serialized to JSON rather than as a Parcelable.
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm +
                "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(DetailActivity_three21.this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * tireNo is a position from 1 to 6, or -1 to clear the selection after a reload.
     */
    private void changeTireChecked(int tireNo) {
        if (OnlyOneTireCheck) {
            // Every position is first reset to its installed or empty look, so at most one
            // position keeps the checked look afterwards.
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

            // Tapping the selected position again deselects it and disables all actions; for
            // example, tapping 2 twice leaves currentSelTire at -1.
            if (currentSelTire == tireNo) {
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                if (tireNo != -1) {
                    switch (tireNo) {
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

                    // An installed position allows removal and swap but not install, and an empty
                    // position allows only install. For example, if finishedList holds "2",
                    // tapping 2 enables removal and swap.
                    if (finishedList.contains(tireNo + "")) {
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
                currentSelTire = tireNo;
            }
        } else {
            // In swap mode nothing is repainted. A tap does nothing until a first position exists,
            // and tapping the first position again only shows a hint.
            if (currentSelTire != -1) {
                if (tireNo == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // The second position is recorded before openTiaozheng so that it can read
                    // both positions.
                    secondSelTire = tireNo;
                    switch (tireNo) {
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
        // Cancels any query still pending under this screen's tag, so its callbacks do not touch
        // views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
