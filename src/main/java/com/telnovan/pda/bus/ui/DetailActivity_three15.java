/*
 * Shows one bus's wheel positions as six tire buttons, fetches which positions already have a
 * fitted tire, and lets the user pick a position to open an install or remove screen. onResume
 * calls queryTiresByCphm, whose success callback fills finishedList and tireList and then calls
 * changeTireChecked(-1) to repaint every button and disable the action buttons. A tire tap calls
 * changeTireChecked to mark that position and enable install (empty position) or remove (fitted
 * position), then calls customTireno to show that tire's number or barcode. currentSelTire carries
 * the choice into openAnzhuang and openCaixie, while OnlyOneTireCheck switches tire taps into a
 * two-position mode that records secondSelTire and calls openTiaozheng.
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

/**
 * 轮胎操作详细页面
 */
public class DetailActivity_three15 extends BaseActivity implements View.OnClickListener {
    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    private String cphm;
    private TextView btn_quick1, btn_quick2, tv_cphm;
    private ImageView iv_bus;
    /**
     * Holds tireposition strings from the query whose status is "1". changeTireChecked compares
     * them with the literals "1" to "6", so a position stored in any other form never shows as
     * finished.
     */
    private List<String> finishedList = new ArrayList<String>();//用来暂存车辆信息的返回数据,存储安装完成的轮胎位置
    /**
     * Filled in the same loop as finishedList, one bean per fitted tire. customTireno searches it
     * by position to show the tire's number or barcode.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<RfidTireInfoBean>();//用来暂存车辆信息的返回数据
    /**
     * -1 means nothing is selected, otherwise 1 to 6. It is sent to the next screen as text, so
     * launching with no selection passes "-1".
     */
    private int currentSelTire = -1;//当前选中的轮胎
    /**
     * Set only in the two-position mode, after a first position is already held in currentSelTire.
     */
    private int secondSelTire = -1;//第二选中的轮胎
    /**
     * Overwritten in initView from the "clxh" extra. Only the value 4 changes the layout.
     */
    private int BusTireNumber = 4;//默认为4个轮胎的车型
    private String LogTag = "[轮胎操作]->[轮胎详情]";
    /**
     * When true, a tire tap selects one position. When false, a tap picks a second position for
     * adjustment. queryTiresByCphm resets it to true on every resume.
     */
    private boolean OnlyOneTireCheck = true;  //只能选中一个轮胎
    private RfidBusInfoBean busInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_detail_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    private ImageButton ib_tire1;
    private ImageButton ib_tire2;
    private ImageButton ib_tire3;
    private ImageButton ib_tire4;
    private ImageButton ib_tire5;
    private ImageButton ib_tire6;

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_caixie = (Button) findViewById(R.id.btn_caixie);
        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        // Hidden from the start, so the enable and label changes made to it below have no visible
        // effect unless it is shown again.
        btn_tiaozheng.setVisibility(View.GONE);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
        // Starts empty. customTireno fills it with the selected tire's number or barcode.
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

        //判断上一页面传递过来的是手动输入还是RFID读取的车辆号码
        Bundle bundle = getIntent().getExtras();
        // The calling screen must pass extras with these keys. "clxh" must parse as an integer, or
        // parseInt throws NumberFormatException.
        cphm = bundle.getString("cphm");
        String buscode = bundle.getString("buscode");
        BusTireNumber = Integer.parseInt(bundle.getString("clxh"));
        busInfoBean = bundle.getParcelable("rfidbusinfo");

        // Display priority for the bus number: cphm if non-empty, else the custom number from
        // busInfoBean, else buscode in upper case. When cphm is empty, busInfoBean must be
        // non-null.
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                //手动输入的车牌
                tv_cphm.setText(buscode.toUpperCase());
            }
        } else {
            //rfid读取的车牌
            tv_cphm.setText(cphm);
        }
        // Only 4 switches to the four-tire image and hides buttons 5 and 6. Any other value keeps
        // the default image and all six buttons.
        if (BusTireNumber == 4) {
            iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
            ib_tire5.setVisibility(View.GONE);
            ib_tire6.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the install or remove screen reloads which
        // positions are fitted.
        queryTiresByCphm();
    }

    /**
     * 根据车辆号码查询车身安装的轮胎情况
     */
    private void queryTiresByCphm() {
        //清空暂存的轮胎数据,执行查询车辆信息
        finishedList.clear();
        // The callback only appends to these lists, so clearing them first keeps results from an
        // earlier resume from being duplicated.
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：".concat(tv_cphm.getText().toString()));
        OkGo.post(URL.URL_Oper_SearchBusInfo_three)//
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", busInfoBean.getCustom_busno()).//
                execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // Only a "success" status fills the lists. Otherwise errmsg, if present,
                        // is toasted. Either way the method ends with changeTireChecked(-1), so
                        // after a failure all six buttons show as unchecked.
                        if ("success".equals(rs.status)) {
                            //获取查询到的信息
                            final JsonArray dataList = rs.dataList;
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject jsonObject = dataList.get(i).getAsJsonObject();

                                    //只记录 status 为 1 的轮胎
                                    if ("1".equals(getVale(jsonObject, "status"))) {
                                        finishedList.add(getVale(jsonObject, "tireposition"));
                                        RfidTireInfoBean tireinfo = new RfidTireInfoBean();
                                        tireinfo.setCustomTireno(getVale(jsonObject, "customTireno"));
                                        tireinfo.setTireposition(getVale(jsonObject, "tireposition"));
                                        tireinfo.setBarcode(getVale(jsonObject, "barcode"));
                                        tireList.add(tireinfo);
                                    }
                                }
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        //查询完车辆状态后，刷新轮胎控件
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error nothing is repainted. The lists stay empty after the
                        // clear above, while the buttons keep their previous look.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // onAfter runs after both success and error, so the dialog opened in
                        // onBefore is always closed.
                        clearProgressDialog();
                    }
                });
        // These lines run as soon as the request is queued, before any response, so the mode is
        // back to single selection before the repaint.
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
                // Toggles between single and two-position mode. Entering the two-position mode
                // disables remove and changes the label. Leaving it re-enables remove. The install
                // button is not touched in either case.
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
                // changeTireChecked runs first so currentSelTire is updated. customTireno then
                // shows the tapped position's tire even when the tap was a deselect.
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
     * 显示所选位置轮胎的编号或条码
     * @param temp
     */
    private void customTireno(String temp){
        // With no fitted tires, the label keeps whatever text it already has.
        if(tireList == null || tireList.size() == 0)
            return;
        for (int i = 0; i <tireList.size() ; i++) {
            // Positions are matched by suffix, and the first match wins. Example: positions
            // ["1","4"] and a tap on 4: entry 0 fails and hides the label, entry 1 matches and
            // shows it. If nothing matches, the label ends up empty and hidden.
            if(tireList.get(i).getTireposition().endsWith(temp)){
                // A custom tire number takes precedence over the barcode. If both are empty, the
                // label is hidden.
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
                return;
            }else{
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    private void openAnzhuang() {
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // All action buttons are disabled before leaving. On return, the query's
        // changeTireChecked(-1) disables them again, so they are enabled only by the next tire
        // tap.
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        // "azwz" carries the selected position as text, for example "3", or "-1" when nothing is
        // selected.
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);
    }

    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", cphm);
        bundle.putString("azwz", currentSelTire + "");
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }

    private void openTiaozheng() {
        // Logs both positions, then packs them as "azwz" and "azwz2" with the bus info converted
        // to JSON text, not to a Parcelable as in the other two screens.
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();
        Intent intent = new Intent(DetailActivity_three15.this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * 禁用全部操作按钮
     */
    private void disableBtn() {
        // Used both when a screen is opened and when the page is initialised with flag -1.
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 轮胎按钮控件变化
     *
     * @param flag
     */
    private void changeTireChecked(int flag) {
        // In single mode all six buttons are first repainted from finishedList, which clears any
        // earlier checked mark before the new one is drawn.
        if (OnlyOneTireCheck) {
            //初始化各轮胎控件，已安装的轮胎控件显示为完成状态
            if (finishedList.contains("1"))
                ib_tire1.setBackgroundResource(R.drawable.finished);
            else
                ib_tire1.setBackgroundResource(R.drawable.uncheck);
            if (finishedList.contains("2"))
                ib_tire2.setBackgroundResource(R.drawable.finished);
            else
                ib_tire2.setBackgroundResource(R.drawable.uncheck);
            if (finishedList.contains("3"))
                ib_tire3.setBackgroundResource(R.drawable.finished);
            else
                ib_tire3.setBackgroundResource(R.drawable.uncheck);
            if (finishedList.contains("4"))
                ib_tire4.setBackgroundResource(R.drawable.finished);
            else
                ib_tire4.setBackgroundResource(R.drawable.uncheck);
            if (finishedList.contains("5"))
                ib_tire5.setBackgroundResource(R.drawable.finished);
            else
                ib_tire5.setBackgroundResource(R.drawable.uncheck);
            if (finishedList.contains("6"))
                ib_tire6.setBackgroundResource(R.drawable.finished);
            else
                ib_tire6.setBackgroundResource(R.drawable.uncheck);
            // Tapping the selected tire again deselects it. Example: currentSelTire 3 and a tap on
            // 3 repaints the buttons, disables all actions and sets currentSelTire to -1.
            if (currentSelTire == flag) {
                //当前选中的轮胎
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                //选中后点击相同的轮胎号码，将currentSelTire置为-1
                currentSelTire = -1;
            } else if (flag == -1) {
                //如果flag==-1，表示初始化页面
                disableBtn();
                // When nothing is selected, flag -1 is caught by the branch above instead, with
                // the same effect.
                currentSelTire = flag;
            } else {
                //将选中的轮胎标记
                switch (flag) {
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
                // A fitted position enables remove and adjust. An empty position enables only
                // install.
                if (finishedList.contains(flag + "")) {
                    //当前选中的轮胎，已经安装，则启用拆卸按钮
                    btn_anzhuang.setEnabled(false);
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setEnabled(true);
                } else {
                    //当前选中的轮胎，没有安装，则启用安装按钮
                    btn_anzhuang.setEnabled(true);
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setEnabled(false);
                }
                currentSelTire = flag;
            }
        } else {
            // The two-position mode does not repaint, so the first position keeps its checked
            // mark. With no first selection the tap is ignored. Tapping the first position again
            // only shows a toast.
            if (currentSelTire != -1) {
                if (flag == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                } else {
                    // After the second position is recorded and marked, openTiaozheng is called
                    // with both positions.
                    secondSelTire = flag;
                    //将选中的轮胎标记
                    switch (flag) {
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
                    //准备进入调整页面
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
        // Cancels requests tagged with this activity so their callbacks do not touch views after
        // the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }

}
