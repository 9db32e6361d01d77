/*
 * Shows one bus's tire positions as six tappable images and routes the chosen position to the
 * install, removal or adjust screens. Each time the page resumes, queryTiresByCphm posts the
 * vehicle's custom number and fills finishedList and tireList from the entries whose status is
 * "1". changeTireChecked then repaints every image from finishedList and decides which action
 * buttons are enabled. The shared state is currentSelTire, secondSelTire and the OnlyOneTireCheck
 * mode flag. A tap on a tire always runs changeTireChecked first and then customTireno, which
 * shows the selected tire's number or barcode in btn_quick1.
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

public class DetailActivity_three23 extends BaseActivity implements View.OnClickListener {
    private ImageButton ib_tire1;
    private ImageButton ib_tire2;
    private ImageButton ib_tire3;
    private ImageButton ib_tire4;
    private ImageButton ib_tire5;
    private ImageButton ib_tire6;
    private Button btn_anzhuang;
    private Button btn_caixie;
    private Button btn_tiaozheng;
    private ImageView iv_bus;
    private TextView tv_cphm;
    private TextView btn_quick1;
    private TextView btn_quick2;

    private String cphm;    //车牌号码

    /**
     * Position strings such as "3" for tires the server reports with status "1"; changeTireChecked
     * matches them against "1" to "6", so entries in any other form never mark a tire.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * Holds the same status "1" entries as finishedList, but with their custom number and barcode,
     * for customTireno to look up; both lists are rebuilt together on every query.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();

    /**
     * -1 means no tire is selected; otherwise it holds 1 to 6, and the install, removal and adjust
     * screens receive it as "azwz".
     */
    private int currentSelTire = -1;        //当前胎位
    /**
     * Only set in two-tire mode, after a first tire is already held in currentSelTire.
     */
    private int secondSelTire = -1;     //调整时，第二个胎位
    private int BusTireNumber = 4;  //车辆胎数--默认4
    private boolean OnlyOneTireCheck = true;    //true--只能选择一个胎位，false--可以选择2个胎位[用于调整]
    private RfidBusInfoBean busInfoBean;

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

        // The extras "buscode", "clxh" and "rfidbusinfo" must be present. A null bus bean fails
        // here or in queryTiresByCphm, and a "clxh" that is not a number makes parseInt throw.
        Bundle bundle = getIntent().getExtras();
        cphm = bundle.getString("cphm");
        String busCode = bundle.getString("buscode");
        BusTireNumber = Integer.parseInt(bundle.getString("clxh"));
        busInfoBean = bundle.getParcelable("rfidbusinfo");

        // The heading falls back in order: cphm, then the bean's custom bus number, then the
        // upper-cased bus code. With cphm "" and a custom number "", it shows buscode "ab12" as
        // "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(busCode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }


        // Only the value 4 changes the layout: it swaps the image and hides tires 5 and 6. Any
        // other count keeps all six and the layout's default image.
        if (BusTireNumber == 4) {
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // Runs on first display and again whenever a launched install or removal screen returns,
        // so the finished positions always reflect the server after an operation.
        super.onResume();
        queryTiresByCphm();
    }

    /**
     * 查询车辆信息：主要是找到已经安装的胎位
     */
    private void queryTiresByCphm() {
        // Cleared before the request is sent, so until the response arrives, and after an error,
        // both lists are empty.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // The request is tagged with this activity so that onDestroy can cancel it, and it sends
        // the bean's custom bus number as "vin", not cphm.
        OkGo.post(URL.URL_Oper_SearchBusInfo_three
        ).tag(this)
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
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {


                        ResultBean resultBean = responseBean.rs;
                        // Only a "success" status fills the lists. On any other status the lists
                        // stay empty, every tire is later painted unchecked, and the server's
                        // message is shown when present.
                        if ("success".equals(resultBean.status)) {

                            JsonArray dataArr = resultBean.dataList;
                            if (dataArr != null && !dataArr.isJsonNull()) {//不为空
                                for (int i = 0; i < dataArr.size(); i++) {
                                    JsonObject obj = dataArr.get(i).getAsJsonObject();
                                    // Entries whose status is not "1" are skipped entirely, so
                                    // such positions count as free and only Install can be enabled
                                    // for them.
                                    if ("1".equals(getVale(obj, "status"))) {  //已操作
                                        finishedList.add(getVale(obj, "tireposition"));

                                        RfidTireInfoBean bean = new RfidTireInfoBean();
                                        bean.setCustomTireno(getVale(obj, "customTireno"));
                                        bean.setTireposition(getVale(obj, "tireposition"));
                                        bean.setBarcode(getVale(obj, "barcode"));
                                        tireList.add(bean);
                                    }
                                }
                            }
                        } else {
                            if (null != resultBean.errmsg) {
                                showLongToast(resultBean.errmsg);
                            }
                        }

                        //确定已安装/已拆卸 胎号位
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        // With pos -1 this repaints all six tires and clears any old selection. If
                        // currentSelTire was 3, it goes through disableBtn and becomes -1; if it
                        // was already -1, the buttons are disabled as well.
                        changeTireChecked(-1);

                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error, the tire images and buttons are not repainted, so
                        // they keep whatever state they had before the query.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });

        // These lines run right after the request is queued, before the asynchronous callback. The
        // repaint in onSuccess therefore always takes the single-selection branch, and any adjust
        // mode left from before is reset.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_tire1:
                // Selection must be updated before customTireno. A second tap on the same tire
                // deselects it in changeTireChecked, but btn_quick1 is still filled for that
                // position.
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
            case R.id.btn_anzhuang:
                openAnzhuang();
                break;
            case R.id.btn_caixie:
                openCaixie();
                break;
            case R.id.btn_tiaozheng:
                // Toggles two-tire mode. While it is on, Remove is disabled, so the held tire can
                // only be paired for an adjustment; switching back re-enables Remove and the
                // normal label.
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
        }
    }



    /**
     * If tireList is empty, it returns at once and btn_quick1 keeps its previous text and
     * visibility.
     */
    private void customTireno(String wz) {
        if (tireList == null || tireList.size() == 0) {
            return;
        }
        // Every non-matching entry hides the label before the loop reaches a match. The label
        // therefore ends up showing the first match, or hidden if nothing matches.
        for (int j = 0; j < tireList.size(); j++) {
            // The match uses endsWith, so the position "3" matches wz "3". The custom tire number
            // is preferred, and the barcode is used only when the custom number is empty.
            if (tireList.get(j).getTireposition().endsWith(wz)) {
                if (TextUtils.isEmpty(tireList.get(j).getCustomTireno())) {
                    if (!TextUtils.isEmpty(tireList.get(j).getBarcode())) {
                        btn_quick1.setText(tireList.get(j).getBarcode());
                        btn_quick1.setVisibility(View.VISIBLE);
                    } else {
                        btn_quick1.setText("");
                        btn_quick1.setVisibility(View.GONE);
                    }

                } else {
                    btn_quick1.setText(tireList.get(j).getCustomTireno());
                    btn_quick1.setVisibility(View.VISIBLE);
                }
                break;  //终止循环
            } else {
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开安装页面
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        // The selected position is sent as text, so no selection arrives as "-1". The bus bean
        // goes along as a Parcelable, under the same keys the removal screen uses.
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);


    }

    /**
     * 打开拆卸页面
     */
    private void openCaixie() {
        // Removal gets the same bundle keys as installation; only the action name differs.
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }

    /**
     * 打开调整页面
     */
    private void openTiaozheng() {
        // Both chosen positions go into the intent as text. Unlike the other two screens, the bus
        // info is added as a JSON string made by FastJsonUtil rather than as a Parcelable.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * Called before leaving for another screen so a double tap cannot start a second one. The
     * buttons come back only through a later changeTireChecked with a real position.
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 切换轮胎选中样式\启用对应按钮
     */
    private void changeTireChecked(int pos) {
        // Single mode first resets all six backgrounds to finished or unchecked, then applies the
        // new selection. Two-tire mode skips that repaint, so the first tire keeps its checked
        // look.
        if (OnlyOneTireCheck) {
            //显示已安装胎位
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

            //设置选中胎位
            if (currentSelTire == pos) {
                // Tapping the already selected tire deselects it. For example, with currentSelTire
                // 3 and pos 3, all buttons are disabled and currentSelTire becomes -1.
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                // pos -1 only comes from a query refresh. It selects nothing, disables every
                // button and stores -1.
                if (pos != -1) {
                    switch (pos) {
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

                    // A finished tire can only be removed or adjusted, and a free one can only be
                    // installed. With finishedList ["1","3"], tapping 3 enables Remove and Adjust,
                    // while tapping 2 enables only Install.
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
                // The position is stored even when it is outside 1 to 6; in that case no image is
                // checked.
                currentSelTire = pos;
            }
        } else {
            // Two-tire mode does nothing until a first tire is held in currentSelTire. Picking
            // that same tire again only shows a hint, and any other tire becomes the second and
            // leads straight to openTiaozheng.
            if (currentSelTire != -1) {
                //选2个
                if (pos == currentSelTire) {
                    //两次选择同一个轮胎位置
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    secondSelTire = pos;
                    switch (pos) {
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
        // Cancels any query still in flight for this tag, so its callbacks do not touch the views
        // of a destroyed page.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
