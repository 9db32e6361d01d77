/*
 * Shows a six-position tire diagram for one vehicle and lets the operator pick one position to
 * install or remove a tire, or two positions for an adjustment. Each position click goes through
 * changeTireChecked, which repaints all six views from finishedList, updates currentSelTire and
 * sets which buttons are enabled. customTireno then shows that position's custom tire number or
 * barcode in the title button. Install and removal pass frame, currentSelTire and busInfoBean to
 * another screen. In adjust mode (OnlyOneTireCheck false), a second click after a first selection
 * sets secondSelTire and calls openTiaozheng.
 */
package com.telnovan.pda.bus.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.RfidTireInfoBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.databinding.ActivityDetail6Binding;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.userzero.TireAdjustActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮胎操作-详情：6个坐标
 */
public class DetailActivity_three6 extends BaseActivity implements View.OnClickListener {
    private ActivityDetail6Binding binding;
    /**
     * frame comes from the "frame" extra, is shown in tvCphm and is passed to every follow-up
     * screen; installed is read from the "installed" extra.
     */
    private String frame, installed;
    /**
     * Holds position numbers as strings "1" to "6"; a contained position is drawn as finished and
     * enables removal rather than install.
     */
    private List<String> finishedList = new ArrayList<>();//完成安装轮胎
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    private RfidBusInfoBean busInfoBean;
    /**
     * -1 means nothing is selected, otherwise 1 to 6; clicking the selected position again resets
     * it to -1.
     */
    private int currentSelTire = -1;         //当前选中轮胎
    /**
     * Only assigned in adjust mode, once a first position is already selected.
     */
    private int secondSelTire = -1;          //第二轮胎：调整时
    /**
     * true is single selection; the adjust button toggles it to false for two-position selection.
     */
    private boolean OnlyOneTireCheck = true;   //是否只选中一个轮胎

    private String LogTag = "[轮胎操作]->[轮胎详情]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_detail6);
        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
    }

    private void initView(){
        binding.title.bottomTvTittle.setText(R.string.activitylabel_bus_ltcz);

        // Hidden at start but still given a click listener below, so adjust mode can only be
        // toggled once the view is made visible.
        binding.btnTiaozheng.setVisibility(View.GONE);
        binding.title.btnQuick1.setText("");	//条码

        binding.btnAnzhuang.setOnClickListener(this);
        binding.btnCaixie.setOnClickListener(this);
        binding.btnTiaozheng.setOnClickListener(this);

        binding.tvSix1.setOnClickListener(this);
        binding.tvSix2.setOnClickListener(this);
        binding.tvSix3.setOnClickListener(this);
        binding.tvSix4.setOnClickListener(this);
        binding.tvSix5.setOnClickListener(this);
        binding.tvSix6.setOnClickListener(this);

        // Precondition: the launching intent must carry extras, or getExtras returns null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        frame = bundle.getString("frame");
        installed = bundle.getString("installed");
        busInfoBean = bundle.getParcelable("rfidbusinfo");
        binding.tvCphm.setText(frame);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_six1:
                // Selection is updated before the title. The title still shows the clicked
                // position even when the click deselects it.
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.tv_six2:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.tv_six3:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.tv_six4:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.tv_six5:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.tv_six6:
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
                // Entering adjust mode disables removal; leaving it re-enables removal whatever
                // the current selection is.
                if (OnlyOneTireCheck) {
                    OnlyOneTireCheck = false;
                    binding.btnCaixie.setEnabled(false);                    //调整状态下，禁用拆卸按钮
                    binding.btnTiaozheng.setText(R.string.ltcz_btn_butiaozheng);    //调整-->不调整
                    showLongToast(R.string.ltcz_detail_tiaozhengcheck);
                } else {
                    OnlyOneTireCheck = true;
                    binding.btnCaixie.setEnabled(true);
                    binding.btnTiaozheng.setText(R.string.ltcz_btn_tiaozheng);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取orm个性化轮胎号
     * @param pos
     */
    private void customTireno(String pos){
        // With no tire data the title button keeps whatever it showed before.
        if (tireList == null  || tireList.size() == 0)
            return;

        for (int i = 0; i < tireList.size(); i++) {
            // Positions match by suffix. Every non-matching entry before the match hides the title
            // button, so if nothing matches it ends hidden; the break keeps the first match in
            // list order.
            if (!tireList.get(i).getTireposition().endsWith(pos)){
                binding.title.btnQuick1.setText("");
                binding.title.btnQuick1.setVisibility(View.GONE);
            }else{
                // Preference order: custom tire number, then barcode, then a hidden button when
                // both are empty.
                if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())){
                    if(!TextUtils.isEmpty(tireList.get(i).getBarcode())){
                        binding.title.btnQuick1.setText(tireList.get(i).getBarcode());
                        binding.title.btnQuick1.setVisibility(View.VISIBLE);
                    }else{
                        binding.title.btnQuick1.setText("");
                        binding.title.btnQuick1.setVisibility(View.GONE);
                    }
                }else{
                    binding.title.btnQuick1.setText(tireList.get(i).getCustomTireno());
                    binding.title.btnQuick1.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
    /**
     * 按钮-安装
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag,"[安装按钮] 进入[安装页面]  车辆号码："+frame+"；安装位置："+currentSelTire+"号位");
        // All three buttons stay disabled after launching, so a second tap cannot open the screen
        // again; only a later changeTireChecked re-enables them.
        disableBtn();

        Bundle bundle = new Bundle();
        bundle.putString("cphm",frame);
        // The position travels as a string, e.g. selection 3 becomes "3".
        bundle.putString("azwz",""+currentSelTire);
        bundle.putParcelable("rfidbusinfo",busInfoBean);
        // The target screen is chosen by action string through the base class helper, not by
        // class.
        startActivity("hankook.pda.bus.ltczanzhuang_three", bundle);
    }

    /**
     * 按钮-拆卸
     */
    private void openCaixie() {
        HankookLog.info(LogTag,"[拆卸按钮] 进入[拆卸页面]  车辆号码："+frame+"；轮胎位置："+currentSelTire+"号位");
        disableBtn();

        Bundle bundle = new Bundle();
        bundle.putString("cphm",frame);
        bundle.putString("azwz",""+currentSelTire);
        bundle.putParcelable("rfidbusinfo",busInfoBean);
        // Same extras as install; only the action string differs.
        startActivity("hankook.pda.bus.ltczcaixie_three", bundle);
    }

    /**
     * 按钮-调整
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag,"[调整按钮] 进入[调整页面]  车辆号码："+frame+"；轮胎位置："+currentSelTire+"号位 <-->"+secondSelTire+"号位");
        disableBtn();

        // Unlike install and removal, both positions are sent, and the bus info is sent as a JSON
        // string instead of a Parcelable.
        Intent intent = new Intent(this, TireAdjustActivity.class);
        intent.putExtra("cphm", frame);
        intent.putExtra("azwz",""+currentSelTire);
        intent.putExtra("azwz2",""+secondSelTire);
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * 禁用3个按钮
     */
    private void disableBtn() {
        binding.btnAnzhuang.setEnabled(false);
        binding.btnCaixie.setEnabled(false);
        binding.btnTiaozheng.setEnabled(false);
    }

    /**
     * 页面销毁前
     */
    @Override
    protected void onDestroy() {
        // Cancels pending OkGo requests tagged with this activity before the views are torn down.
        OkGo.getInstance().cancelTag(this);	//取消http查询

        HankookLog.info(LogTag,"退出页面");
        super.onDestroy();
    }

    /**
     * 选中某个轮胎图片
     * @param tireno 轮胎号
     */
    private void changeTireChecked(int tireno) {
        // In single mode all six views are first reset to finished or uncheck, which clears the
        // previous checked highlight before the new one is drawn.
        if (OnlyOneTireCheck){
            //单一轮胎选择状态
            if (finishedList.contains("1")) {
                binding.tvSix1.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix1.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("2")) {
                binding.tvSix2.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix2.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("3")) {
                binding.tvSix3.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix3.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("4")) {
                binding.tvSix4.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix4.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("5")) {
                binding.tvSix5.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix5.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("6")) {
                binding.tvSix6.setBackgroundResource(R.drawable.finished);
            }else{
                binding.tvSix6.setBackgroundResource(R.drawable.uncheck);
            }

            // Clicking the selected position again deselects it and disables every action.
            if (currentSelTire == tireno) {	//当前选中
                binding.btnAnzhuang.setEnabled(false);
                binding.btnCaixie.setEnabled(false);
                binding.btnTiaozheng.setEnabled(false);
                currentSelTire = -1;                //不选中任何轮胎
            }else{
                // Shown callers only pass 1 to 6, so the -1 branch, which disables all buttons, is
                // reached only through other callers.
                if (tireno != -1){
                    switch (tireno) {
                        case 1:
                            binding.tvSix1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tvSix2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tvSix3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tvSix4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tvSix5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tvSix6.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    // Example: with finishedList ["2"], clicking 2 enables removal and adjust and
                    // disables install; clicking 4 enables only install.
                    if (finishedList.contains(""+tireno)){
                        binding.btnAnzhuang.setEnabled(false);
                        binding.btnCaixie.setEnabled(true);
                        binding.btnTiaozheng.setEnabled(true);
                    }else{
                        binding.btnAnzhuang.setEnabled(true);
                        binding.btnCaixie.setEnabled(false);
                        binding.btnTiaozheng.setEnabled(false);
                    }
                }else{
                    disableBtn();
                }
                // Stored after the buttons are set, so the next click can compare against it to
                // detect a second tap.
                currentSelTire = tireno;
            }
        }
        else {
            //调整状态下，选中2个轮胎
            if (currentSelTire == -1) {
                //未选择轮胎无操作
            }else{
                // Picking the first position again only shows a toast; nothing is repainted and
                // the first selection stays.
                if (tireno == currentSelTire) {
                    showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
                }else{
                    // Other positions are not repainted here, so both the first and second picks
                    // stay drawn as checked.
                    secondSelTire = tireno;
                    switch (tireno) {
                        case 1:
                            binding.tvSix1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tvSix2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tvSix3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tvSix4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tvSix5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tvSix6.setBackgroundResource(R.drawable.checked);
                            break;
                    }
                    // Called right after the second pick, with currentSelTire and secondSelTire
                    // both set.
                    openTiaozheng();
                }
            }
        }
    }

}
