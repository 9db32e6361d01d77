/*
 * Shows which of up to ten tire positions on one commercial vehicle are fitted and lets the user
 * pick a position to install a tire, remove one, or swap two positions. The vehicle comes in
 * through the launching intent, and each onResume reloads the fitted positions from the server
 * into finishedList and tireList. Every tire-tile tap goes through onClick to changeTireChecked,
 * which repaints the tiles and sets which action buttons are enabled, and then to customTireno,
 * which shows that tire's identifier. The adjust button switches the tile taps from single
 * selection to picking a second position, which leads to the swap screen.
 */
package com.telnovan.pda.bus.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.telnovan.pda.bus.databinding.ActivityDetail10Binding;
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

/**
 * 商用车-轮胎操作 - 轮胎详情画面
 * - [安装]
 * - [调整]
 * - [拆卸]
 */

public class DetailActivity_three10 extends BaseActivity implements View.OnClickListener {

    private TextView tv_cphm;
    private Button btn_anzhuang;
    private Button btn_caixie;
    private Button btn_tiaozheng;
    private ActivityDetail10Binding binding;
    private ImageView iv_bus;
    private TextView btn_quick1;
    private TextView btn_quick2;

    private String cphm;
    /**
     * Position numbers, as strings "1".."10", that the last query reported with status "1".
     * changeTireChecked paints these tiles as finished and matches them with contains, so a
     * position must be stored in exactly the same text form.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * One entry per fitted tire from the last query, keeping only the position, custom number and
     * barcode that customTireno reads. It is cleared and refilled on every onResume.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    /**
     * Position 1..10 picked in single-select mode, or -1 for none. It also serves as the first
     * position of a swap and is sent as "azwz" to every child screen.
     */
    private int currentSelTire = -1;         //当前选择的轮胎位
    /**
     * Second position picked while in adjust mode, sent as "azwz2". It is only written when it
     * differs from currentSelTire.
     */
    private int secondSelTire = -1;         //关联选择的轮胎位
    private int BusTireNumber = 4;          //该车型轮胎数量
    /**
     * True means a tile tap toggles a single selection. False means a tap picks the swap partner
     * of currentSelTire.
     */
    private boolean OnlyOneTireCheck = true;    //仅选中一个轮胎情况
    private String LogTag = "[轮胎操作]->[轮胎详情]";
    /**
     * Vehicle record from the launching intent. Its custom_busno is sent as "vin" in the query,
     * and the same object is passed on to the install, removal and swap screens.
     */
    private RfidBusInfoBean busInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail10);
        // The data binding gives direct access to the ten tire tiles tvTen1..tvTen10 that initView
        // wires up.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail10);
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

        // The identifier label starts empty and is filled only once a tile is tapped.
        btn_quick1.setText("");
        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);
        binding.tvTen1.setOnClickListener(this);
        binding.tvTen2.setOnClickListener(this);
        binding.tvTen3.setOnClickListener(this);
        binding.tvTen4.setOnClickListener(this);
        binding.tvTen5.setOnClickListener(this);
        binding.tvTen6.setOnClickListener(this);
        binding.tvTen7.setOnClickListener(this);
        binding.tvTen8.setOnClickListener(this);
        binding.tvTen9.setOnClickListener(this);
        binding.tvTen10.setOnClickListener(this);

        // The launching intent must carry extras, or getExtras returns null and the next lines
        // fail. "clxh" must be a numeric string, since parseInt throws on null or non-digit text.
        Bundle bd = getIntent().getExtras();
        cphm = bd.getString("cphm");
        String buscode = bd.getString("buscode");
        BusTireNumber = Integer.parseInt(bd.getString("clxh"));
        busInfoBean = bd.getParcelable("rfidbusinfo");
        // Sets the plate label using the first value present: the passed plate number, then the
        // vehicle's custom number, then buscode in upper case. The query later reads this label
        // only for logging.
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not just at creation. After a child screen closes, the
        // tiles therefore show the fitted state the server now reports.
        queryTiresByCphm();
    }

    /**
     * 车辆安装 - 查询
     */
    private void queryTiresByCphm() {
        // Both lists are emptied before the request goes out. If the request fails, no position
        // counts as fitted.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // OkGo sends the request asynchronously under the tag this, so onDestroy can cancel it.
        // The callbacks below run after the code that follows execute.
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
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        // The server returns a status and a dataList. Only a status of exactly
                        // "success" is parsed; anything else shows errmsg when one is sent.
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            //正常解析返回数据
                            JsonArray dataList = rs.dataList;
                            // A missing or JSON-null dataList leaves both lists empty, so every
                            // tile is painted as not fitted.
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject job = dataList.get(i).getAsJsonObject();
                                    // Only rows with status "1" count as fitted. Their
                                    // tireposition goes to finishedList and the identifying fields
                                    // go to tireList, so both lists grow in step.
                                    if ("1".equals(getVale(job, "status"))) {
                                        finishedList.add(getVale(job, "tireposition"));
                                        RfidTireInfoBean tempBean = new RfidTireInfoBean();
                                        tempBean.setCustomTireno(getVale(job, "customTireno"));
                                        tempBean.setTireposition(getVale(job, "tireposition"));
                                        tempBean.setBarcode(getVale(job, "barcode"));
                                        tireList.add(tempBean);
                                    }
                                }
                            }
                        } else {
                            //获取失败
                            if (rs.errmsg != null)
                                showLongToast(rs.errmsg);
                        }
                        // Passing -1 repaints every tile from the fresh finishedList and clears
                        // any earlier selection. With currentSelTire at 4, for example, the index
                        // -1 branch disables all buttons and sets currentSelTire to -1. With
                        // currentSelTire already -1, the equal-index branch does the same.
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse failures only show a toast, and the tiles keep whatever
                        // was painted before.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // onAfter runs after either onSuccess or onError, so the dialog opened in
                        // onBefore is always closed.
                        clearProgressDialog();
                    }
                });
        //默认的调整按钮在这里设置
        OnlyOneTireCheck = true;
        // This line and the mode reset just above it run as soon as the request is queued, before
        // any callback. That way, changeTireChecked(-1) in onSuccess always runs in single-select
        // mode, and the adjust button shows its default label.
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
                // Toggles adjust mode. Entering it disables removal so that the next tile tap
                // picks a swap partner. Leaving it re-enables removal and restores the label, but
                // does not repaint the tiles.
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
            // Each tile passes its position twice, as an int to update the selection and as a
            // string to look up the tire identifier. The lookup runs even when the tap deselects
            // the tile.
            case R.id.tv_ten1:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.tv_ten2:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.tv_ten3:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.tv_ten4:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.tv_ten5:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.tv_ten6:
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.tv_ten7:
                changeTireChecked(7);
                customTireno("7");
                break;
            case R.id.tv_ten8:
                changeTireChecked(8);
                customTireno("8");
                break;
            case R.id.tv_ten9:
                changeTireChecked(9);
                customTireno("9");
                break;
            case R.id.tv_ten10:
                changeTireChecked(10);
                customTireno("10");
                break;
        }
    }

    /**
     * Shows the identifier of the tire at the tapped position in btn_quick1. It prefers the custom
     * tire number and falls back to the barcode. With no fitted tires it returns at once and
     * leaves the label as it was.
     */
    private void customTireno(String number){
        if (tireList == null || tireList.size() == 0) {
            return;
        }
        // Entries are checked in query order, and the first whose position ends with the given
        // text wins.
        for (int i = 0; i < tireList.size(); i++) {
            // A matching entry with both custom number and barcode empty hides the label.
            if (tireList.get(i).getTireposition().endsWith(number)) {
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
                // Stops at the first match, so later entries cannot overwrite the label.
                return;
            } else {
                // Each non-matching entry hides the label. If no entry matches, the label ends up
                // hidden and empty.
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进入安装画面
     */
    private void openAnzhuang() {
        // The selected position is sent as text, for example "3". The buttons are disabled before
        // the screen opens so that a second tap cannot open it twice. onResume then reloads the
        // data and re-derives the button states.
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bd = new Bundle();
        bd.putString("cphm", cphm);
        // For an uninstalled tile, the install button is only enabled after a selection, so
        // currentSelTire is 1..10 here.
        bd.putString("azwz", "" + currentSelTire);
        bd.putParcelable("rfidbusinfo", busInfoBean);
        // The screen is started by action name through BaseActivity's startActivity helper, with
        // the bundle as its extras.
        startActivity("hankook.pda.bus.ltczanzhuang_three", bd);
    }

    /**
     * 进入拆卸画面
     */
    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bd = new Bundle();
        bd.putString("cphm", cphm);
        bd.putString("azwz", "" + currentSelTire);
        bd.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bd);
    }

    /**
     * 进入调整画面
     */
    private void openTiaozheng() {
        // Reached from changeTireChecked in adjust mode once two different positions are picked.
        // It disables the buttons and builds an Intent for TireAdjustActivity with both positions.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent in = new Intent(this, TireAdjustActivity.class);
        in.putExtra("cphm", cphm);
        in.putExtra("azwz", currentSelTire + "");
        in.putExtra("azwz2", secondSelTire + "");
        // This extra carries the vehicle as JSON text made by FastJsonUtil, while the install and
        // removal screens receive it as a Parcelable.
        in.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * Used before leaving for a child screen and when the selection is cleared. Buttons are
     * re-enabled only by a later selection in changeTireChecked.
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * @param index 选中轮胎的ID
     *              如果上次轮胎位与本次选中位相同，则 取消该轮胎位的选择状态（设灰）
     *              如果上次轮胎位与本次选中位不同，则 取消原先的选择状态（设灰），将本次选中的轮胎位设为选择状态（高亮）
     *              根据轮胎位的安装状况，控制下排操作按钮的激活状态
     */
    private void changeTireChecked(int index) {
        // Single-select mode repaints all ten tiles first, as finished or unchecked, so any
        // earlier highlight is removed before the new one is drawn.
        if (OnlyOneTireCheck) {
            if (finishedList.contains("1")) {
                binding.tvTen1.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen1.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("2")) {
                binding.tvTen2.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen2.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("3")) {
                binding.tvTen3.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen3.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("4")) {
                binding.tvTen4.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen4.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("5")) {
                binding.tvTen5.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen5.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("6")) {
                binding.tvTen6.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen6.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("7")) {
                binding.tvTen7.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen7.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("8")) {
                binding.tvTen8.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen8.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("9")) {
                binding.tvTen9.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen9.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("10")) {
                binding.tvTen10.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tvTen10.setBackgroundResource(R.drawable.uncheck);
            }

            // A repeated tap on the selected tile, or index -1 while nothing is selected, clears
            // the selection and disables every action. For example, tapping 3 twice first selects
            // it, then resets currentSelTire to -1.
            if (currentSelTire == index) {
                // 如果上次轮胎位与本次选中位相同，则 取消该轮胎位的选择状态（设灰）
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;

            } else {
                // 如果上次轮胎位与本次选中位不同，则 取消上次的选择状态（设灰），将本次选中的轮胎位设为选择状态（高亮）
                if (index != -1) {
                    // Index values outside 1..10 match no case, so no tile is highlighted, but the
                    // index is still stored as the selection.
                    switch (index) {
                        case 1:
                            binding.tvTen1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tvTen2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tvTen3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tvTen4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tvTen5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tvTen6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            binding.tvTen7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            binding.tvTen8.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            binding.tvTen9.setBackgroundResource(R.drawable.checked);
                            break;
                        case 10:
                            binding.tvTen10.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    //知道了轮胎位的状态，因此 按照轮胎状态调整下排按钮的状态
                    if (finishedList.contains("" + index)) {
                        //已安装，不允许安装，可以拆卸或调整
                        btn_anzhuang.setEnabled(false);
                        // With finishedList holding "3" and "5", tapping 3 disables install and
                        // enables removal and adjust. Tapping 4 does the reverse, and
                        // currentSelTire then becomes 4.
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {
                        //未安装，可以安装，不允许拆卸或调整
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }
                } else {
                    // Reached when index is -1 while a tile was selected. The tiles stay repainted
                    // with no highlight, and currentSelTire becomes -1 just below.
                    disableBtn();
                }
                // Stores the new position so a repeated tap on it can be recognised as a deselect.
                currentSelTire = index;
            }
        } else {
            //前一个已选定时，本次选中的视为第二个，执行调整画面跳转；前一个未选定时不做处理
            if (currentSelTire != -1) {
                // In adjust mode, nothing happens until a first position exists. Tapping that same
                // position only shows a hint, and the tiles are not repainted, so both picks stay
                // highlighted.
                if (index == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // For example, with currentSelTire 3 and a tap on 7, secondSelTire becomes 7
                    // and tile 7 is highlighted. openTiaozheng then receives "3" and "7".
                    secondSelTire = index;
                    switch (index) {
                        case 1:
                            binding.tvTen1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tvTen2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tvTen3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tvTen4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tvTen5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tvTen6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            binding.tvTen7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            binding.tvTen8.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            binding.tvTen9.setBackgroundResource(R.drawable.checked);
                            break;
                        case 10:
                            binding.tvTen10.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    openTiaozheng();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any query still running under this activity's tag, so its callbacks do not touch
        // views after the activity is gone.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
