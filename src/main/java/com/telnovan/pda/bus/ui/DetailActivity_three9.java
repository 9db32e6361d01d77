/*
 * Shows one bus's tire positions 1 to 9 and lets the user pick one to open the install or removal
 * screen, or pick two to prepare an adjust intent. initView reads the bus identifiers from the
 * intent extras. Every onResume posts a search for the bus and refills finishedList and tireList
 * from the records with status "1", then repaints all positions through changeTireChecked(-1).
 * Position clicks go through changeTireChecked, which uses currentSelTire, secondSelTire and the
 * OnlyOneTireCheck mode flag to colour the positions and enable the action buttons. customTireno
 * then shows the quick number of the clicked tire.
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
import com.telnovan.pda.bus.databinding.ActivityDetail9Binding;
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

public class DetailActivity_three9 extends BaseActivity implements View.OnClickListener {

    private ActivityDetail9Binding binding;

    private ImageView iv_bus;
    private TextView tv_cphm;
    private TextView btn_quick1, btn_quick2;


    private Button btn_anzhuang, btn_caixie, btn_tiaozheng;
    /**
     * Holds the tireposition strings of installed tires. changeTireChecked compares them with "1"
     * to "9" exactly, so a position string in any other form never colours a slot.
     */
    private List<String> finishedList = new ArrayList<>();
    /**
     * Holds one bean per entry in finishedList, appended in the same order. customTireno reads it
     * to find the quick number for a clicked position.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<>();
    private String cphm;
    /**
     * Holds the selected position, 1 to 9, or -1 when nothing is selected. In two-position mode it
     * keeps the first pick.
     */
    private int currentSelTire = -1;
    /**
     * Set only in two-position mode, to a position other than currentSelTire.
     */
    private int secondSelTire = -1;

    private RfidBusInfoBean busInfoBean; //此属性用于页面传递数据


    /**
     * True means a click selects or deselects one position. False means the next click on another
     * position chooses the second position for an adjust. Every query resets it to true.
     */
    private boolean OnlyOneTireCheck = true;

    private String LogTag = "[轮胎操作]->[轮胎详情]";

    /**
     * Starts at 4 and is replaced in initView by the parsed "clxh" extra.
     */
    private int BusTireNumber = 4; //车辆轮胎数量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initView registers click listeners on
        // binding.tv1two to binding.tv9two.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail9);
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
        // The adjust button starts hidden, but it still gets a listener and changeTireChecked
        // still enables and disables it.
        btn_tiaozheng.setVisibility(View.GONE);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);

        //设置默认値
        btn_quick1.setText("");

        btn_anzhuang.setOnClickListener(this);
        btn_caixie.setOnClickListener(this);
        btn_tiaozheng.setOnClickListener(this);

        // All nine position views share the onClick dispatcher, which maps each view id to its
        // position number.
        binding.tv1two.setOnClickListener(this);
        binding.tv2two.setOnClickListener(this);
        binding.tv3two.setOnClickListener(this);
        binding.tv4two.setOnClickListener(this);
        binding.tv5two.setOnClickListener(this);
        binding.tv6two.setOnClickListener(this);
        binding.tv7two.setOnClickListener(this);
        binding.tv8two.setOnClickListener(this);
        binding.tv9two.setOnClickListener(this);

        // The extras must be present, and "clxh" must be a decimal integer string, because
        // Integer.parseInt throws NumberFormatException on anything else.
        Bundle b = this.getIntent().getExtras();
        cphm = b.getString("cphm");
        String busno = b.getString("buscode");
        BusTireNumber = Integer.parseInt(b.getString("clxh"));
        busInfoBean = b.getParcelable("rfidbusinfo");
        // The label uses the cphm extra if it is non-empty, otherwise the bean's custom_busno,
        // otherwise buscode in upper case. For example, with cphm and custom_busno both empty and
        // buscode "ab12", the label shows "AB12".
        if (TextUtils.isEmpty(cphm)) {
            if (!TextUtils.isEmpty(busInfoBean.getCustom_busno())) {
                tv_cphm.setText(busInfoBean.getCustom_busno());
            } else {
                tv_cphm.setText(busno.toUpperCase());
            }
        } else {
            tv_cphm.setText(cphm);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the installed positions when the user returns from
        // the install or removal screen.
        queryTiresByCphm();
    }

    private void queryTiresByCphm() {
        // Both lists are emptied before the request, so until the response arrives they hold no
        // positions from an earlier query.
        finishedList.clear();
        tireList.clear();
        // The log shows the label text, but the request below sends the bean's custom_busno as
        // "vin".
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        ((PostRequest) OkGo.post(URL.URL_Oper_SearchBusInfo_three)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", busInfoBean.getCustom_busno()))
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // The dialog opened here is closed in onAfter, which runs on both success
                        // and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // Only status "success" is parsed. Any other status shows errmsg if it is
                        // non-null. In both cases the repaint below still runs, so a failed query
                        // shows every position as uncheck and all buttons as disabled.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            // A null or JSON-null dataList leaves both lists empty.
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject jb = dataList.get(i).getAsJsonObject();

                                    //"1"：安装
                                    if ("1".equals(getVale(jb, "status"))) {
                                        // Only records with status "1" are kept, and each one is
                                        // added to both lists so their order stays matched.
                                        finishedList.add(getVale(jb, "tireposition"));
                                        RfidTireInfoBean tb = new RfidTireInfoBean();
                                        tb.setCustomTireno(getVale(jb, "customTireno"));
                                        tb.setTireposition(getVale(jb, "tireposition"));
                                        tb.setBarcode(getVale(jb, "barcode"));
                                        tireList.add(tb);
                                    }
                                }
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        // changeTireChecked(-1) always ends with all three buttons disabled and
                        // currentSelTire at -1. If the selection was already -1, the repeat-click
                        // branch clears it. Otherwise the -1 branch calls disableBtn.
                        HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                        //查询完毕后,清空选中位置，同时刷新所有轮胎位背景
                        changeTireChecked(-1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On error there is no repaint, so the position backgrounds keep their
                        // last state while both lists stay empty.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        clearProgressDialog();
                    }
                });
        // These two lines run as soon as the request is queued, before any response. So the
        // repaint in onSuccess always runs in single-selection mode.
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
                // The toggle keeps currentSelTire as the first pick. In two-position mode removal
                // is disabled, so only the adjust path can follow. Turning the mode off re-enables
                // removal without repainting.
                if (OnlyOneTireCheck) {
                    //OnlyOneTireCheck = true -> 开启两个轮胎选择，同时禁用拆卸按钮
                    OnlyOneTireCheck = false;
                    btn_caixie.setEnabled(false);
                    btn_tiaozheng.setText(R.string.ltcz_btn_butiaozheng);
                    showLongToast(R.string.ltcz_detail_tiaozhengcheck);
                }  else {
                    //OnlyOneTireCheck= false -> 开启单个轮胎选择，同时启用拆卸按钮
                    OnlyOneTireCheck = true;
                    btn_caixie.setEnabled(true);
                    btn_tiaozheng.setText(R.string.ltcz_btn_tiaozheng);
                }

                break;
            // The selection is updated first, then the quick number is shown. A second click on
            // the same position clears the selection but still shows that tire's number.
            case R.id.tv_1two:
                changeTireChecked(1);
                customTireno("1");
                break;
            case R.id.tv_2two:
                changeTireChecked(2);
                customTireno("2");
                break;
            case R.id.tv_3two:
                changeTireChecked(3);
                customTireno("3");
                break;
            case R.id.tv_4two:
                changeTireChecked(4);
                customTireno("4");
                break;
            case R.id.tv_5two:
                changeTireChecked(5);
                customTireno("5");
                break;
            case R.id.tv_6two:
                changeTireChecked(6);
                customTireno("6");
                break;
            case R.id.tv_7two:
                changeTireChecked(7);
                customTireno("7");
                break;
            case R.id.tv_8two:
                changeTireChecked(8);
                customTireno("8");
                break;
            case R.id.tv_9two:
                changeTireChecked(9);
                customTireno("9");
                break;

            default:
                break;
        }
    }

    /**
     * Shows the first matching tire's customTireno, or its barcode if customTireno is empty, and
     * hides the label if both are empty. Matching uses endsWith, so position "1" also matches a
     * tireposition of "11". Each non-matching entry hides the label before the loop moves on, so
     * no match leaves it hidden. An empty list returns at once and leaves the label as it was.
     */
    private void customTireno(String pos) {
        if (tireList == null || tireList.size() == 0) return;
        //点击某个轮胎位置，显示快捷编号
        for (int i = 0; i < tireList.size(); i++) {
            if (tireList.get(i).getTireposition().endsWith(pos)) {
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
                break;
            }
            btn_quick1.setText("");
            btn_quick1.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the selection as a string in "azwz". The install button is enabled only while a
     * position that is not installed is selected, so the value is 1 to 9.
     */
    private void openAnzhuang() {
        HankookLog.info(LogTag, "[安装按钮] 进入[安装页面]  车辆号码：" + cphm + "；安装位置：" + currentSelTire + "号位");
        // All buttons are disabled before the screen opens and stay so until the user makes a new
        // selection after the refresh on return.
        disableBtn();

        Bundle b = new Bundle();
        b.putString("cphm", cphm);
        b.putString("azwz", currentSelTire + "");
        b.putParcelable("rfidbusinfo",busInfoBean);
        // The screen is opened by action name with the bundle. busInfoBean goes in as a
        // Parcelable, the same way it arrived.
        startActivity("hankook.pda.bus.ltczanzhuang_three", b);
    }

    /**
     * Uses the same extras as openAnzhuang and opens a different action. It is reachable only
     * while an installed position is selected in single-selection mode.
     */
    private void openCaixie() {
        HankookLog.info(LogTag, "[拆卸按钮] 进入[拆卸页面]  车辆号码：" + cphm + "；轮胎位置：" + currentSelTire + "号位");
        disableBtn();

        Bundle b = new Bundle();
        b.putString("cphm", cphm);
        b.putString("azwz", currentSelTire + "");
        b.putParcelable("rfidbusinfo",busInfoBean);
        startActivity("hankook.pda.bus.ltczcaixie_three", b);
    }

    /**
     * Builds an explicit intent to TireAdjustActivity carrying both positions, "azwz" for the
     * first and "azwz2" for the second.
     */
    private void openTiaozheng() {
        HankookLog.info(LogTag, "[调整按钮] 进入[调整页面]  车辆号码：" + cphm + "；轮胎位置：" +
                currentSelTire + "号位 <-->" + secondSelTire + "号位");
        disableBtn();

        //车辆信息以json形式传递
        Intent intent = new Intent(DetailActivity_three9.this, TireAdjustActivity.class);
        intent.putExtra("cphm", cphm);
        intent.putExtra("azwz", currentSelTire + "");
        intent.putExtra("azwz2", secondSelTire + "");
        // Unlike the other two screens, busInfoBean is put in as a JSON string from FastJsonUtil,
        // not as a Parcelable.
        intent.putExtra("rfidbusinfo",FastJsonUtil.bean2Json(busInfoBean));
    }

    /**
     * This is the shared way to disable all three action buttons, used before leaving the screen
     * and when the selection becomes none.
     */
    private void disableBtn() {
        btn_anzhuang.setEnabled(false);
        btn_caixie.setEnabled(false);
        btn_tiaozheng.setEnabled(false);
    }

    /**
     * 显示已安装轮胎位，同时显示勾选轮胎位
     *
     * @param index 选中的轮胎位，-1 表示无选中
     */
    private void changeTireChecked(int index) {
        // In single-selection mode all nine positions are first reset to finished or uncheck from
        // finishedList. Only then is the new selection painted, so at most one position shows
        // checked.
        if (OnlyOneTireCheck) {
            //先轮询显示所有已安装轮胎位,将背景修改为已安装
            if (finishedList.contains("" + 1)) {
                binding.tv1two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv1two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 2)) {
                binding.tv2two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv2two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 3)) {
                binding.tv3two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv3two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 4)) {
                binding.tv4two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv4two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 5)) {
                binding.tv5two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv5two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 6)) {
                binding.tv6two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv6two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 7)) {
                binding.tv7two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv7two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 8)) {
                binding.tv8two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv8two.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("" + 9)) {
                binding.tv9two.setBackgroundResource(R.drawable.finished);
            } else {
                binding.tv9two.setBackgroundResource(R.drawable.uncheck);
            }


            // Clicking the selected position again clears the selection. This branch also handles
            // index -1 when nothing was selected.
            if (currentSelTire == index) {
                //当只有重复点击选中项时，修改为无选中项
                btn_anzhuang.setEnabled(false);
                btn_caixie.setEnabled(false);
                btn_tiaozheng.setEnabled(false);
                currentSelTire = -1;
            } else {
                //然后将选中的轮胎背景改为选中
                if (index != -1) {
                    switch (index) {
                        case 1:
                            binding.tv1two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            binding.tv2two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            binding.tv3two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            binding.tv4two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            binding.tv5two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            binding.tv6two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            binding.tv7two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            binding.tv8two.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            binding.tv9two.setBackgroundResource(R.drawable.checked);
                            break;
                        default:
                            break;
                    }
                    // For example, with finishedList ["2","5"], clicking 5 enables removal and
                    // adjust and disables install. Clicking 3 enables only install.
                    if (finishedList.contains("" + index)) {
                        btn_anzhuang.setEnabled(false);
                        btn_caixie.setEnabled(true);
                        btn_tiaozheng.setEnabled(true);
                    } else {
                        btn_anzhuang.setEnabled(true);
                        btn_caixie.setEnabled(false);
                        btn_tiaozheng.setEnabled(false);
                    }

                } else {
                    // This runs only for index -1 when a selection existed, and it clears that
                    // selection.
                    disableBtn();
                }
                //记录当前选中位置
                currentSelTire = index;
            }
        } else {
            //当调整时，需要从选中某一项后，再选择另一项才进入调整页面，如果只选择一项，则提示请再选择一项
            if (currentSelTire == -1) return;
            // In two-position mode a click does nothing until a first position exists, and
            // clicking that same position only shows a toast. For example, with currentSelTire 3,
            // clicking 7 sets secondSelTire to 7, paints 7 as checked without repainting the
            // others, and calls openTiaozheng with azwz "3" and azwz2 "7".
            if (index == currentSelTire) {
                showShortToast(R.string.ltcz_detail_tiaozhengcheckother);
            } else {
                secondSelTire = index;
                switch (index) {
                    case 1:
                        binding.tv1two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 2:
                        binding.tv2two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 3:
                        binding.tv3two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 4:
                        binding.tv4two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 5:
                        binding.tv5two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 6:
                        binding.tv6two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 7:
                        binding.tv7two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 8:
                        binding.tv8two.setBackgroundResource(R.drawable.checked);
                        break;
                    case 9:
                        binding.tv9two.setBackgroundResource(R.drawable.checked);
                        break;
                    default:
                        break;
                }
                // openTiaozheng disables all buttons. OnlyOneTireCheck stays false until the next
                // query resets it.
                openTiaozheng();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the requests tagged with this activity keeps their callbacks from touching
        // the views of a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
    }
}
