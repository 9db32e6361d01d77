/*
 * Shows the seven tire positions of one bus and lets the user pick a position to install or remove
 * a tire. It reads the bus identity from the launching intent and asks the server for the bus's
 * tires on every resume. Each position box is coloured as installed, empty or selected. Tapping a
 * box runs changeTireChecked, which sets the selection and enables only the action buttons that
 * fit it, and then customTireno, which shows that position's tire number. The install and removal
 * buttons pass the selected position and bus info to other screens by action name. An adjust mode,
 * toggled by the adjust button, collects a second position instead and builds an intent for
 * TireAdjustActivity. finishedList, tireList, currentSelTire and secondSelTire are shared state:
 * the query rebuilds the lists and the click handlers read them.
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
import com.telnovan.pda.bus.databinding.ActivityDetail7Binding;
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
 * 轮胎操作详情7  三版
 */
public class DetailActivity_three7 extends BaseActivity implements View.OnClickListener {

    /**
     * Gives direct access to the seven position boxes tv1one to tv7one used by the click and
     * repaint code.
     */
    private ActivityDetail7Binding binding;
    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;    //底部按钮 安装 拆卸 调整
    private ImageView iv_bus;  //公交车图片
    private TextView tv_cphm;   //车牌号码
    /**
     * Holds the tireposition strings of rows with status "1". changeTireChecked compares them
     * exactly with "1" to "7", so a position is drawn as installed only when the server string is
     * that bare digit.
     */
    private List<String> finishedList = new ArrayList<>();  //已安装轮胎位
    /**
     * Filled alongside finishedList from the same rows. customTireno searches it by suffix to find
     * a position's tire number or barcode.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();  //已安装轮胎list
    /**
     * -1 means no position is selected, otherwise 1 to 7. It is sent as the "azwz" extra.
     */
    private int currentSelTire = -1;       //当前选中轮胎
    /**
     * Set only in adjust mode, when a second box different from currentSelTire is tapped.
     */
    private int secondSelTire = -1;  //第2次选中轮胎
    /**
     * Overwritten in initView from the "clxh" extra.
     */
    private int BusTireNumber = 4;
    /**
     * True is normal single selection. False is adjust mode, where a tap picks a second position.
     * Every query resets it to true.
     */
    private boolean OnlyOneTireCheck = true;    //是否只允许选中一个轮胎位
    private TextView btn_quick1, btn_quick2;  //轮胎编号显示

    /**
     * Comes from the "rfidbusinfo" extra. Its custom_busno is sent as "vin" in the query, and the
     * whole bean is forwarded to the follow-up screens.
     */
    private RfidBusInfoBean busInfoBean;
    /**
     * May be empty; initView then falls back to other identifiers for the display.
     */
    private String cphm;//车牌号码
    // 日志tag
    private String LogTag = "[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, because initView reads the binding's box fields.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail7);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();

    }

    private void initView() {

        // bottom_tv_tittle is not declared in this class; it is assigned here before its text is
        // set.
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        // The button still gets a click listener, but while it is hidden the user cannot reach
        // adjust mode through it.
        btn_tiaozheng.setVisibility(View.GONE); //隐藏调整按钮
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);

        // Kept empty until a position is tapped and customTireno finds a tire for it.
        btn_quick1.setText("");

        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);

        binding.tv1one.setOnClickListener(this);
        binding.tv2one.setOnClickListener(this);
        binding.tv3one.setOnClickListener(this);
        binding.tv4one.setOnClickListener(this);
        binding.tv5one.setOnClickListener(this);
        binding.tv6one.setOnClickListener(this);
        binding.tv7one.setOnClickListener(this);

        // The extras are required: a missing bundle, a missing "buscode" in the fallback branch,
        // or a non-numeric "clxh" makes initView throw.
        Bundle bundle = getIntent().getExtras();
        cphm = bundle.getString("cphm");
        String busCode = bundle.getString("buscode");
        String clxh = bundle.getString("clxh");
        BusTireNumber = Integer.parseInt(clxh);
        busInfoBean = bundle.getParcelable("rfidbusinfo");
        // Display precedence is cphm, then custom_busno, then the upper-cased bus code. For
        // example, cphm "", custom_busno "" and buscode "ab12" show "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(busCode.toUpperCase());
            }

        } else {
            tv_cphm.setText(cphm);
        }




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the query here, not in onCreate, repaints the boxes after returning from the
        // install or removal screen, so a change made there is shown.
        queryTiresByCphm();
    }

    private void queryTiresByCphm() {
        // Both lists are cleared before the request. Until the response arrives, taps treat every
        // position as empty.
        finishedList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        //车牌查询轮胎信息请求
        String url = URL.URL_Oper_SearchBusInfo_three;
        // The tag lets onDestroy cancel this request. The bus is looked up by custom_busno, not by
        // the displayed plate text.
        PostRequest request = OkGo.post(url).tag(this)
                .params("mac", UserBean.getDevicemac(DetailActivity_three7.this))
                .params("rfiddevcd", UserBean.getDevicecd(DetailActivity_three7.this))
                .params("kunnr", UserBean.getKunnr(DetailActivity_three7.this))
                .params("vin", busInfoBean.getCustom_busno());

        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                // rs is read without a null check, so the response must always carry it.
                ResultBean rs = baseResponseBean.rs;
                if ("success".equals(rs.status)) {
                    JsonArray datalist = rs.dataList;
                    if (datalist != null && !datalist.isJsonNull()) {
                        for (int i = 0; i < datalist.size(); i++) {
                            JsonObject obj = datalist.get(i).getAsJsonObject();
                            //1.已安装
                            if ("1".equals(getVale(obj, "status"))) {
                                finishedList.add(getVale(obj, "tireposition"));

                                RfidTireInfoBean tireBean = new RfidTireInfoBean();
                                tireBean.setCustomTireno(getVale(obj, "customTireno"));
                                tireBean.setTireposition(getVale(obj, "tireposition"));
                                tireBean.setBarcode(getVale(obj, "barcode"));
                                tireList.add(tireBean);
                            }
                        }
                    }

                } else {
                    if (rs.errmsg != null) {
                        showLongToast(rs.errmsg);
                    }
                }
                HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                // Passing -1 repaints every box from finishedList and clears the selection,
                // leaving all action buttons disabled. This also runs after a non-success status,
                // when every box shows as empty.
                changeTireChecked(-1);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The boxes are not repainted here, although both lists were already cleared at
                // the start of the query.
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                // Runs after both success and error, so the progress dialog shown in onBefore is
                // always closed.
                clearProgressDialog();
            }


        });
        // Executes right after the request is queued, before any response. changeTireChecked(-1)
        // in onSuccess therefore always takes the single-selection branch.
        OnlyOneTireCheck = true;
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_anzhuang:     //安装按钮
                openAnzhuang();
                break;
            case R.id.btn_caixie:          //拆卸按钮
                openCaixie();
                break;
            case R.id.btn_tiaozheng:       //调整按钮
                // Entering adjust mode disables removal, so the next box tap chooses the second
                // position. Tapping again restores single selection and re-enables removal.
                if (OnlyOneTireCheck) {     //第一次点击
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
            // Each box first updates the selection and buttons, then updates the tire-number label
            // for the same digit. The label is updated even when the tap unselects the box.
            case R.id.tv_1one:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.tv_2one:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.tv_3one:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.tv_4one:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.tv_5one:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.tv_6one:
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.tv_7one:
                changeTireChecked(7);
                customTireno("7");
                break;

        }

    }

    /**
     * Walks tireList in order. Every entry checked before a match clears the label, and the first
     * entry whose position ends with str sets the label and returns. For example, with positions
     * "1" and "3", tapping 3 clears the label at "1", then shows the number at "3". With no match
     * the label ends up cleared. With an empty list it keeps its previous text.
     */
    private void customTireno(String str) {
        //显示所选轮胎位的轮胎编号，没有编号时显示条码
        if (tireList == null || tireList.size() == 0) {
            return;
        }
        for (int i = 0; i < tireList.size(); i++) {
            if (tireList.get(i).getTireposition().endsWith(str)) {
                // The custom tire number is preferred. If it is empty the barcode is shown, and if
                // both are empty the label is hidden.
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
            }
            btn_quick1.setText("");
            btn_quick1.setVisibility(View.GONE);
        }
    }


    /**
     * 打开安装页面
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // Disabling first stops a double tap from launching the screen twice. The buttons come
        // back only when a box is selected after the next query.
        disableBtn();       //按钮置灰
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        // The position travels as a string, e.g. "3" for box 3.
        bundle.putString("azwz", "" + currentSelTire);
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);

    }

    /**
     * 打开拆卸页面
     */
    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", "" + currentSelTire);
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }



    /**
     * 打开调整页面
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm
                + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        // Unlike the install and removal paths, this passes busInfoBean as a JSON string, and it
        // sends both positions as "azwz" and "azwz2".
        Intent intent = new Intent(DetailActivity_three7.this, TireAdjustActivity.class);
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
     * 改变轮胎框选中与未选中
     *
     * @param tirenum 点击的轮胎位，-1 表示只刷新框体
     */
    private void changeTireChecked(int tirenum) {
        // In single-selection mode every box is first reset to finished or uncheck from
        // finishedList. The new selection is then drawn on top, so only one box ever shows as
        // checked.
        if (OnlyOneTireCheck) {
            //还原框体背景
            if (finishedList.contains("1")) {
                binding.tv1one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv1one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("2")) {
                binding.tv2one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv2one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("3")) {
                binding.tv3one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv3one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("4")) {
                binding.tv4one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv4one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("5")) {
                binding.tv5one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv5one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("6")) {
                binding.tv6one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv6one.setBackgroundResource(R.drawable.uncheck);
            }

            if (finishedList.contains("7")) {
                binding.tv7one.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv7one.setBackgroundResource(R.drawable.uncheck);
            }


            // Tapping the selected box again unselects it and disables all buttons. The same
            // branch handles -1 when nothing is selected. For example, with currentSelTire 3,
            // tapping 3 resets the boxes and sets currentSelTire to -1.
            if (currentSelTire == tirenum) {    //1.当前被选中
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;        //当前位还原
            } else if (tirenum != -1) {      //2.选中新的轮胎位
                switch (tirenum) {
                    case 1:
                        binding.tv1one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 2:
                        binding.tv2one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 3:
                        binding.tv3one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 4:
                        binding.tv4one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 5:
                        binding.tv5one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 6:
                        binding.tv6one.setBackgroundResource(R.drawable.checked);
                        break;
                    case 7:
                        binding.tv7one.setBackgroundResource(R.drawable.checked);
                        break;


                }
                // An installed position enables removal and adjust; an empty one enables only
                // install. For example, with finishedList ["1","2"], tapping 2 enables removal,
                // and tapping 5 enables install.
                boolean currentIsFinish = finishedList.contains("" + tirenum);     //判断当前位已安装
                if (currentIsFinish) {
                    btn_anzhuang.setEnabled(false);
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setEnabled(true);
                } else {
                    btn_anzhuang.setEnabled(true);
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setEnabled(false);
                }
                currentSelTire = tirenum;       //记录当前选中
            } else {
                // Reached only with -1 while a position is selected, as after a query, so the
                // selection is dropped.
                disableBtn();
                currentSelTire = tirenum;
            }

        } else {    //调整轮胎位置
            if (currentSelTire != -1) {    //调整逻辑
                if (tirenum == currentSelTire) {
                    // Tapping the first position again only shows a warning, and the user stays in
                    // adjust mode.
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    secondSelTire = tirenum;
                    //选中两个轮胎位 准备调整
                    switch (tirenum) {
                        case 1:
                            binding.tv1one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tv2one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tv3one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tv4one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tv5one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tv6one.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            binding.tv7one.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    openTiaozheng();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending query by its tag, so its callbacks do not act on this destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);//取消本页请求
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
