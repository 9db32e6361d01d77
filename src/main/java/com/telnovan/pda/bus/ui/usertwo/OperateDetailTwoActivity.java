/*
 * Shows one bus's tire positions, marks which ones already hold a tire, and lets the user pick a
 * position before opening the install or removal screen for it. Each onResume posts the bus number
 * to the server, rebuilds finishedList and tireList from the entries whose status is "1", and then
 * calls changeTireChecked(-1) to repaint every position and clear the selection. Tapping a
 * position routes through changeTireChecked, which updates currentSelTire and decides which action
 * buttons are enabled, and then through customTireno, which shows that tire's number in
 * btn_quick1. OnlyOneTireCheck switches between single selection and a two-tire mode that records
 * secondSelTire for the adjust flow.
 */
package com.telnovan.pda.bus.ui.usertwo;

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
 * 轮胎操作 -> 轮胎详情
 */
public class OperateDetailTwoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_cphm;
    private Button btn_anzhuang;
    private Button btn_caixie;
    private Button btn_tiaozheng;
    private ImageView iv_bus;
    /**
     * Label under the bus picture that customTireno fills with the selected tire's customer number
     * or barcode, or hides when there is none.
     */
    private TextView btn_quick1;
    private TextView btn_quick2;

    /**
     * Plate number taken from the intent; it can be empty, which is why initView falls back to
     * other values for the title.
     */
    private String cphm;
    private RfidBusInfoBean busInfoBean;
    /**
     * Position strings such as "3" for every tire the server reported with status "1";
     * changeTireChecked matches them by exact string equality against the tapped position.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * One bean per installed tire, filled in the same loop and order as finishedList, used only to
     * look up the label text for a tapped position.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();

    private ImageButton ib_tire1;
    private ImageButton ib_tire2;
    private ImageButton ib_tire3;
    private ImageButton ib_tire4;
    private ImageButton ib_tire5;
    private ImageButton ib_tire6;

    // 前一个操作的轮胎
    private int currentSelTire = -1;
    // 第二个操作的轮胎
    private int secondSelTire = -1;
    /**
     * 车辆轮胎位置数
     */
    private int BusTireNumber = 4;
    /**
     * 是否只能选择一个轮胎
     */
    private boolean OnlyOneTireCheck = true;

    private String LogTag = "[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail_two);

        //日志分割
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");

        // The view setup also parses the intent extras, so busInfoBean is ready before onResume
        // sends its query.
        initView();
    }

    /**
     * Binds views, registers this activity as the click listener for all buttons, and reads the
     * bus data passed in by the caller.
     */
    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        // 调整按钮隐藏
        btn_tiaozheng.setVisibility(View.GONE);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
        // Starts empty; it gets text only after a tire position is tapped.
        btn_quick1.setText("");
        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);

        // 轮胎位置按钮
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

        // 车牌号码
        cphm = getIntent().getStringExtra("cphm");
        // 车辆编码
        String buscode = getIntent().getStringExtra("buscode");
        // 车辆型号（轮胎位置数）
        BusTireNumber = getIntent().getIntExtra("clxh", 6);
        // The bus record arrives as a JSON string, not a Parcelable, and is parsed into
        // busInfoBean for the query and for the next screens.
        String rfidBusOject = getIntent().getStringExtra("rfidbusinfo");
        busInfoBean = FastJsonUtil.json2Bean(rfidBusOject, RfidBusInfoBean.class);

        // Title priority is the plate number, then the bus's custom number, then the bus code
        // upper-cased; for example an empty plate and an empty custom number with code "ab12"
        // shows "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }

        // The intent default is 6 positions, and any value other than 4 leaves all six tire
        // buttons visible; only 4 switches to the four-wheel picture and hides positions 5 and 6.
        if (BusTireNumber == 4) {
            // 如果是4个位 不用显示左右两个
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }
    }

    /**
     * onResume请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume means that after returning from the install or removal screen
        // the markers reflect the server's current state.
        queryTiresByCphm();
    }

    /**
     * 根据车辆查询轮胎信息
     */
    private void queryTiresByCphm() {
        // Both lists are emptied before the request is sent, so until the response arrives every
        // position is treated as empty.
        finishedList.clear();
        tireList.clear();

        String url = URL.URL_Oper_SearchBusInfo_two;
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // The request is tagged with this activity so that onDestroy can cancel it; the vin
        // parameter is the bus's custom number, not the plate shown in the title.
        PostRequest request = OkGo.post(url).tag(this)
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
            public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                ResultBean rs = bean.rs;
                // Any status other than "success" leaves both lists empty, so every position is
                // then shown as uninstalled.
                if ("success".equals(rs.status)) {
                    JsonArray jsonArray = rs.dataList;
                    if (null != jsonArray && !jsonArray.isJsonNull()) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i)
                                    .getAsJsonObject();
                            // Only entries whose status is "1" count as mounted; the position
                            // string is stored both in finishedList and in the matching tireList
                            // bean.
                            if ("1".equals(getVale(jsonObject, "status"))) {
                                finishedList.add(getVale(jsonObject, "tireposition"));
                                RfidTireInfoBean rfidTireInfoBean = new RfidTireInfoBean();
                                rfidTireInfoBean.setCustomTireno(getVale(jsonObject, "customTireno"));
                                rfidTireInfoBean.setTireposition(getVale(jsonObject, "tireposition"));
                                rfidTireInfoBean.setBarcode(getVale(jsonObject, "barcode"));
                                tireList.add(rfidTireInfoBean);
                            }
                        }
                    }
                } else {
                    // A failed result with a null errmsg is silent apart from the log line below.
                    if (rs.errmsg != null) {
                        showLongToast(rs.errmsg);
                    }
                }

                HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                // Passing -1 repaints all positions from the new finishedList and, in
                // single-selection mode, clears currentSelTire and disables every action button,
                // whatever was selected before.
                changeTireChecked(-1);// 轮胎选择状态改变
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean bean, Exception e) {
                // Runs after both success and error, so the progress dialog opened in onBefore is
                // always dismissed.
                clearProgressDialog();
            }
        });

        // 初始状态只能选择一个
        OnlyOneTireCheck = true;
        // These two lines run right after the request is queued, not after its response, so
        // two-tire mode is turned off before the callback's changeTireChecked(-1) is applied.
        btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
    }

    /**
     * Tire taps always update the selection first and then the label, so the label follows the
     * position tapped even when that tap deselects it.
     */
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
                // Switching into two-tire mode disables removal and changes the button text;
                // switching back restores both, but it does not repaint the tires or clear
                // secondSelTire.
                if (OnlyOneTireCheck) {// 启用只能选中两个
                    OnlyOneTireCheck = false;
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setText(R.string.ltcz_btn_butiaozheng);
                    showLongToast(R.string.ltcz_detail_tiaozhengcheck);
                } else {// 恢复正常状态
                    OnlyOneTireCheck = true;
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
                }
                break;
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
        }
    }

    /**
     * 显示所选位置轮胎的客户编号或条码
     */
    private void customTireno(String position) {
        // When tireList is empty, nothing is changed here and the label keeps whatever text it had
        // before.
        if (tireList != null && tireList.size() != 0) {
            for (int i = 0; i < tireList.size(); i++) {
                // The match is a suffix test on the position string, and the first matching entry
                // wins; non-matching entries hide the label, and a later match overwrites that
                // before the loop breaks.
                if (tireList.get(i).getTireposition().endsWith(position)) {
                    if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())) {
                        // 客户号没有，显示barcode
                        if (!TextUtils.isEmpty(tireList.get(i).getBarcode())) {
                            btn_quick1.setText(tireList.get(i).getBarcode());
                            btn_quick1.setVisibility(View.VISIBLE);
                        } else {
                            btn_quick1.setText("");
                            btn_quick1.setVisibility(View.GONE);
                        }
                    } else {
                        // 客户号，展示客户号
                        btn_quick1.setText(tireList.get(i).getCustomTireno());
                        btn_quick1.setVisibility(View.VISIBLE);
                    }
                    break;
                } else {
                    // If no entry matches, the last pass through this branch leaves the label
                    // hidden and empty.
                    btn_quick1.setText("");
                    btn_quick1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 进入安装页面
     */
    private void openAnzhuang() {
        // Install is enabled only for a selected empty position, so currentSelTire is normally 1
        // to 6 here.
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  " + "车辆号码：" + cphm + "；安装位置："
                + currentSelTire + "号位");
        // Buttons are disabled before the next screen starts so that a second tap cannot launch it
        // twice; they come back only after onResume re-queries and the user selects a tire again.
        disableBtn();

        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        // The position is passed as a string, for example "3" for the third tire button.
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);

        // The next screen is addressed by an action name handed to the inherited startActivity
        // overload, with the bus record passed as a Parcelable.
        startActivity("hankook.pda.bus.ltczanzhuang_two", bundle);
    }

    /**
     * 进入拆卸页面
     */
    private void openCaixie() {
        // Removal is enabled only when the selected position is in finishedList, so the position
        // sent here holds a mounted tire.
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  " + "车辆号码：" + cphm + "；轮胎位置："
                + currentSelTire + "号位");
        disableBtn();

        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_two", bundle);
    }

    /**
     * 进入调整页面
     */
    private void openTiaozheng() {
        // Called only from two-tire mode, after currentSelTire and secondSelTire have been set to
        // two different positions.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  " + "车辆号码：" + cphm + "；轮胎位置："
                + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();

        Intent intent = new Intent(OperateDetailTwoActivity.this,
                TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        // TireAdjustActivity is given the bus record as a JSON string, the same form this screen
        // reads it in, unlike the Parcelable passed to the install and removal screens.
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));

    }

    /**
     * 不能继续操作
     */
    private void disableBtn() {
        // Shared by the screen launchers and by changeTireChecked whenever nothing is selected.
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 管理轮胎选择状态
     */
    private void changeTireChecked(int postion) {
        // In single-selection mode every position is first reset to finished or unchecked from
        // finishedList, so at most one position ends up marked as checked.
        if (OnlyOneTireCheck) {// 同一时间只能选中一个轮胎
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

            // Tapping the already selected position toggles it off; with -1 passed while nothing
            // is selected, this branch also runs and simply keeps the buttons disabled.
            if (currentSelTire == postion) {
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                if (postion != -1) {
                    switch (postion) {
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
                    // For example, with finishedList ["1","2"], tapping 2 enables removal and
                    // adjust, while tapping 3 enables only install.
                    if (finishedList.contains(postion + "")) {
                        btn_anzhuang.setEnabled(false);
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }
                } else {
                    // Reached when -1 is passed while a tire was selected, which clears the
                    // selection below.
                    disableBtn();
                }
                // Stores the new position, or -1 after a reset; the launchers and two-tire mode
                // read this value.
                currentSelTire = postion;
            }
        } else {// 同一时间可以选中两个轮胎
            // Two-tire mode does nothing until a first tire has been chosen in single mode, and it
            // does not repaint the others, so the first tire keeps its checked background.
            if (currentSelTire != -1) {
                if (postion == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // The second tire is kept apart from currentSelTire, so both positions can be
                    // passed to the adjust screen.
                    secondSelTire = postion;
                    switch (postion) {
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
                    // The adjust flow starts as soon as a second, different tire is tapped, with
                    // no confirmation step.
                    openTiaozheng();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 返回结束网络请求
     */
    @Override
    protected void onDestroy() {
        // Cancelling by this activity's tag stops the pending tire query, so its callbacks cannot
        // update views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
