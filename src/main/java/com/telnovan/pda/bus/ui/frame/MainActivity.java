/*
 * Home menu shown after login: it reads the stored usechk value and shows exactly one of four
 * button groups, then sends each button to its own feature activity. Values "1", "2" and "3"
 * select the one, two and three groups; any other value, including an empty one, selects the zero
 * group with the warehouse, stock, check and settings entries. After the layout is set it
 * registers the click listeners, starts the app update check and refreshes the code list. The back
 * key is intercepted to ask for confirmation before the whole process exits.
 */
package com.telnovan.pda.bus.ui.frame;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.databinding.ActivityMainBinding;
import com.telnovan.pda.bus.ui.TireInputActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.ui.userone.OperateOneActivity;
import com.telnovan.pda.bus.ui.userone.PatternOneActicity;
import com.telnovan.pda.bus.ui.userthree.InputRFIDActivity;
import com.telnovan.pda.bus.ui.usertwo.OperateTwoActivity;
import com.telnovan.pda.bus.ui.userzero.AbandonActivity;
import com.telnovan.pda.bus.ui.userzero.AllotActivity;
import com.telnovan.pda.bus.ui.userzero.CheckActivity;
import com.telnovan.pda.bus.ui.userzero.DataQueryActivity;
import com.telnovan.pda.bus.ui.userzero.InWareHouseActivity;
import com.telnovan.pda.bus.ui.userzero.ManageActivity;
import com.telnovan.pda.bus.ui.userzero.MoveWareHouseActivity;
import com.telnovan.pda.bus.ui.userzero.NoticeActivity;
import com.telnovan.pda.bus.ui.userzero.OperateZeroActivity;
import com.telnovan.pda.bus.ui.userzero.OutWareHouseActivity;
import com.telnovan.pda.bus.ui.userzero.PatternZeroActicity;
import com.telnovan.pda.bus.ui.userzero.ScarpActivity;
import com.telnovan.pda.bus.ui.userzero.SpareActivity;
import com.telnovan.pda.bus.ui.userzero.SpareLabelActivity;
import com.telnovan.pda.bus.ui.userzero.StockActivity;
import com.telnovan.pda.bus.utils.UpdateAppUtil;

/**
 * 主页框架界面
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Generated from activity_main; every view below is reached through it rather than
     * findViewById, so it must be set before initView runs.
     */
    private ActivityMainBinding binding;
    private final String LogTag = "[主页程序]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil sets the content view and returns the binding in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        HankookLog.infonull();
        // equals is called on the returned value, so getUsechk must not return null; the same
        // value is read again for each branch.
        if (UserBean.getUsechk(this).equals("1")) {
            binding.layoutZero.setVisibility(View.GONE);
            binding.layoutOne.setVisibility(View.VISIBLE);
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.GONE);
        } else if (UserBean.getUsechk(this).equals("2")) {
            binding.layoutZero.setVisibility(View.GONE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.VISIBLE);
            binding.layoutThree.setVisibility(View.GONE);
        } else if (UserBean.getUsechk(this).equals("3")) {
            binding.layoutZero.setVisibility(View.GONE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.VISIBLE);
        } else {
            binding.layoutZero.setVisibility(View.VISIBLE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.GONE);
        }
        // Listeners are registered for every group, including hidden ones; a GONE view cannot be
        // clicked, so only the visible group responds.
        initView();
        // The update check starts on every creation of this screen, right after the listeners are
        // set.
        UpdateAppUtil util = new UpdateAppUtil(this);
        util.Start();
        updateCodeList(LogTag, false);
    }

    private void initView() {
        binding.zeroInWarehouse.setOnClickListener(this);
        binding.zeroOutWarehouse.setOnClickListener(this);
        binding.zeroMoveWarehouse.setOnClickListener(this);
        binding.zeroAllot.setOnClickListener(this);
        binding.zeroOperate.setOnClickListener(this);
        binding.zeroPattern.setOnClickListener(this);
        binding.zeroInitInstall.setOnClickListener(this);
        binding.zeroDataQuery.setOnClickListener(this);
        binding.zeroSet.setOnClickListener(this);
        binding.zeroNotice.setOnClickListener(this);
        binding.zeroSpareLabel.setOnClickListener(this);
        binding.zeroCheck.setOnClickListener(this);
        binding.zeroStock.setOnClickListener(this);
        binding.zeroScrap.setOnClickListener(this);
        binding.zeroManage.setOnClickListener(this);
        binding.zeroAbandon.setOnClickListener(this);
        binding.zeroSpare.setOnClickListener(this);
        binding.oneOperate.setOnClickListener(this);
        binding.onePattern.setOnClickListener(this);
        binding.oneInput.setOnClickListener(this);
        binding.twoOperate.setOnClickListener(this);
        binding.twoInput.setOnClickListener(this);
        binding.threeRfidInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a new activity on top of this one without finishing it, so back from
        // any feature returns to this menu.
        switch (v.getId()) {
            case R.id.zero_in_warehouse:// 入库
                Intent intent1 = new Intent(this, InWareHouseActivity.class);
                startActivity(intent1);
                break;
            case R.id.zero_out_warehouse:// 出库
                Intent intent2 = new Intent(this, OutWareHouseActivity.class);
                startActivity(intent2);
                break;
            case R.id.zero_move_warehouse:// 移库
                Intent intent3 = new Intent(this, MoveWareHouseActivity.class);
                startActivity(intent3);
                break;
            case R.id.zero_allot:// 调拨
                Intent intent4 = new Intent(this, AllotActivity.class);
                startActivity(intent4);
                break;

            case R.id.zero_data_query: // 数据查询
                Intent intent5 = new Intent(this, DataQueryActivity.class);
                startActivity(intent5);
                break;
            // The operate and initial-install buttons both open OperateZeroActivity; only the
            // isInitial extra differs, 0 here and 1 below.
            case R.id.zero_operate:// 操作
                Intent intent6 = new Intent(this, OperateZeroActivity.class);
                intent6.putExtra("isInitial", 0);
                startActivity(intent6);
                break;
            case R.id.zero_pattern: // 模式匹配
                Intent intent7 = new Intent(this, PatternZeroActicity.class);
                startActivity(intent7);
                break;
            // isInitial 1 is the only difference between this entry and the operate entry above.
            case R.id.zero_init_install:// 初装
                Intent intent8 = new Intent(this, OperateZeroActivity.class);
                intent8.putExtra("isInitial", 1);
                startActivity(intent8);
                break;
            case R.id.zero_set:// 设置
                Intent intent9 = new Intent(this, SettingActivity.class);
                startActivity(intent9);
                break;
            case R.id.zero_notice:// 通知
                Intent intent10 = new Intent(this, NoticeActivity.class);
                startActivity(intent10);
                break;
            case R.id.zero_spare_label://备胎标签
                Intent intent11 = new Intent(this, SpareLabelActivity.class);
                startActivity(intent11);
                break;
            case R.id.zero_check: // 盘点
                Intent intent12 = new Intent(this, CheckActivity.class);
                startActivity(intent12);
                break;
            case R.id.zero_stock: // 库存查询
                Intent intent12_1 = new Intent(this, StockActivity.class);
                startActivity(intent12_1);
                break;
            case R.id.zero_scrap:// 报废
                Intent intent13 = new Intent(this, ScarpActivity.class);
                startActivity(intent13);
                break;
            case R.id.zero_manage:// 结算
                Intent intent14 = new Intent(this, ManageActivity.class);
                startActivity(intent14);
                break;
            case R.id.zero_abandon:// 弃胎
                Intent intent15 = new Intent(this, AbandonActivity.class);
                startActivity(intent15);
                break;
            case R.id.zero_spare:// 备胎
                Intent intent16 = new Intent(this, SpareActivity.class);
                startActivity(intent16);
                break;
            case R.id.one_operate:// 保养
                Intent intent17 = new Intent(this, OperateOneActivity.class);
                startActivity(intent17);
                break;
            case R.id.one_pattern:// 模式匹配
                Intent intent18 = new Intent(this, PatternOneActicity.class);
                startActivity(intent18);
                break;
            // TireInputActivity is opened from groups one and two; two_input below starts the same
            // screen.
            case R.id.one_input:// 轮胎档案录入
                Intent intent19 = new Intent(this, TireInputActivity.class);
                startActivity(intent19);
                break;
            case R.id.two_operate:// 操作
                Intent intent20 = new Intent(this, OperateTwoActivity.class);
                startActivity(intent20);
                break;
            case R.id.two_input:// 轮胎档案录入
                Intent intent201 = new Intent(this, TireInputActivity.class);
                startActivity(intent201);
                break;
            case R.id.three_rfid_input:// rfid录入
                Intent intent21 = new Intent(this, InputRFIDActivity.class);
                startActivity(intent21);
                break;
            // Clicks on views with any other id are ignored.
            default:
                break;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The two-button message dialog keeps the default hide-only listener on cancel, so
            // cancel just closes the prompt and stays on this menu.
            BaseDialog builder = new BaseDialog(this, BaseDialog.TYPE_MESSAGEDIALOG, BaseDialog.TYPE_BTN_ALL);
            // show() comes first so the dialog's layout exists before its message and OK listener
            // are set.
            builder.show();
            builder.setDialogMessage(getResources().getString(R.string.confirm_logout));
            builder.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish closes this screen, and System.exit then ends the whole process, so
                    // any other activities left in the app are gone as well.
                    finish();
                    System.exit(0);
                }
            });
            // Returning true consumes the back press, so the default finish does not run before
            // the user confirms.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
