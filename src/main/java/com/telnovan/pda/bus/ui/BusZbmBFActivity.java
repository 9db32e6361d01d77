/*
 * Runs a handheld UHF RFID screen for scrapping or restoring a tire. A scan, or a fixed sample
 * message when the UHF reader is absent, produces a tag string. The Handler splits that string,
 * decodes barcode, material and production date fields, and asks the server for the tire's status.
 * That status, kept in falg_zf, decides whether the action button sends "back" or "cancel" along
 * with the reason chosen in the spinner. The reader is opened in onResume and released in onPause,
 * which also cancels pending requests tagged with this activity; str_code is set per scan, sent by
 * both requests and cleared after a successful action.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BusZbmBFActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_rfid;
    private TextView tv_epc;
    private TextView tv_rfid_2;
    private TextView tv_barcode;
    private TextView tv_ltggms;

    private TextView tv_ltgg;
    private TextView tv_scrq;
    private TextView tv_tirecode;
    private Spinner sp_smemo;
    private Button bt_select;
    private Button bt_bd;

    private Handler handler;
    /**
     * Mode for readRFID: 1 skips the single-tag read and goes straight to continuous inventory, 0
     * adds a single-tag read first, and any other value makes readRFID return without reading.
     */
    private int inventoryFlag = 1;
    private int flag = 0;
    /**
     * Tire status from the last successful detail query: 0 until one succeeds, 1 makes the button
     * restore (oper "back"), 2 makes it scrap (oper "cancel").
     */
    private int falg_zf = 0;
    private String LogTag = "轮胎报废";
    /**
     * First '@' field of the last handled tag; null or empty means nothing scanned, and it is sent
     * as the rfid parameter by both server calls.
     */
    private String str_code = null;
    private String str_zbm_code = null;

    /**
     * Decoded from the EPC of the last scan, and only set when that EPC has at least 24
     * characters.
     */
    String barcode = "";
    String matre = "";
    String createDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_zbm_bf);

        initView();

    }


    private void initView() {

        bt_select = (Button) findViewById(R.id.bt_select);
        bt_bd = (Button) findViewById(R.id.bt_bd);
        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_epc = (TextView) findViewById(R.id.tv_epc);
        tv_rfid_2 = (TextView) findViewById(R.id.tv_rfid_2);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_tirecode = (TextView) findViewById(R.id.tv_tirecode);
        sp_smemo = (Spinner) findViewById(R.id.sp_bf);
        querySmemo();

        bt_select.setOnClickListener(this);
        bt_bd.setOnClickListener(this);

        // Created on the main thread, so handleMessage runs there and may update views; messages
        // arrive as first@second@..., and the first field may be empty.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String str = msg.obj + "";
                String[] strArr = str.split("@");
                // The second '@' field is turned into an EPC by the reader.
                String sEpc = mReader.convertUiiToEPC(strArr[1]);
                str_code = strArr[0];
                // The status query is sent before the length check, so an EPC shorter than 24
                // characters still queries the server but leaves the decoded fields unchanged.
                selectDetail(str_code);
                if (sEpc.length() >= 24) {
                    // Fixed-width layout: characters 0–9 are the barcode, 10–16 the material code,
                    // and 17–22 a two-digit year, month and day; for example, if characters 17–22
                    // are 230415, createDate becomes 2023-04-15.
                    barcode = sEpc.substring(0, 10);
                    matre = sEpc.substring(10, 17);
                    createDate = "20" + sEpc.substring(17, 19) + "-" + sEpc.substring(19, 21)
                            + "-" + sEpc.substring(21, 23);
                    tv_barcode.setText(barcode);
                    tv_ltggms.setText(getMatrnShortDesc(matre));
                    tv_scrq.setText(DateUtil.changeTimeFormater(createDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                    tv_epc.setText(sEpc.substring(0, 24));
                    tv_ltgg.setText(matre);
                }
                tv_rfid_2.setText(strArr[0]);
                // With the UHF reader, the first tag handled stops the inventory, so each press of
                // the select button yields one tire.
                if (URL.hasC4050UHF) {
                    stopScanRfid();
                }
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select:
                if (URL.hasC4050UHF) {
                    startScanRfid();
                } else {
                    // Without the UHF reader, a fixed sample message is posted through the same
                    // Handler so the rest of the flow can run.
                    Message msg = handler.obtainMessage();
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);
                }
                break;
            case R.id.bt_bd:
                if (TextUtils.isEmpty(str_code)) {
                    showShortToast("请先扫描");
                } else {
                    // falg_zf stays 0 unless a detail query returned status 1 or 2, so the user is
                    // asked to scan again.
                    if (falg_zf == 0) {
                        showShortToast("请重新扫描");
                    } else if (falg_zf == 1) {//恢复
                        bdZbm("back");
                    } else if (falg_zf == 2) {//报废
                        bdZbm("cancel");
                    }
                    break;
                }
        }


    }

    /**
     * 获取轮胎信息
     *
     * @param rfid
     */
    private void selectDetail(String rfid) {
        // Posts the scanned code with the device and customer identifiers; the rfid sent is the
        // str_code field, which holds the same value as the argument when called from the Handler.
        OkGo.post(URL.URL_Search_ZbmBfDetail)
                .tag(this)
                .params("rfid", str_code)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog(getResources().getString(R.string.dialog_text));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        ResultBean rs = baseResponseBean.rs;
                        if (!TextUtils.isEmpty(rs.status) && rs.status.equals("success")) {
                            JsonObject jo = rs.entity;
                            // tireStatus is read as a string and parsed, so a non-numeric value
                            // makes Integer.valueOf throw; statuses other than 1 or 2 leave the
                            // button label and reason list unchanged.
                            falg_zf = Integer.valueOf(jo.get("tireStatus").getAsString());
                            if (falg_zf == 1) {//恢复
                                bt_bd.setText("恢复");
                                querySmemo_hf();
                            } else if (falg_zf == 2) {//报废
                                bt_bd.setText("报废");
                                querySmemo();
                            }

                        } else {
                            showShortToast(rs.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                        // Runs after both success and error, so the dialog opened in onBefore is
                        // closed either way.
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 报废 恢复
     */
    private void bdZbm(String opertion) {

        // Sends the reason from getSpinnerValue on the spinner and the operation picked from
        // falg_zf; on success str_code and the shown fields are cleared, so the next action needs
        // a fresh scan.
        OkGo.post(URL.URL_Search_ZbmZf)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("reason", getSpinnerValue(sp_smemo))
                .params("oper", opertion)
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", str_code)
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog(getResources().getString(R.string.dialog_text));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        ResultBean rs = baseResponseBean.rs;
                        if (!TextUtils.isEmpty(rs.status) && rs.status.equals("success")) {
                            showShortToast(rs.msg);
                            str_code = null;
                            tv_barcode.setText("");
                            tv_ltggms.setText("");
                            tv_scrq.setText("");
                            tv_epc.setText("");
                            tv_rfid_2.setText("");
                            tv_ltgg.setText("");

                        } else {
                            showShortToast(rs.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 开始扫描
     */
    public void startScanRfid() {
        // Without a reader nothing is cleared and no inventory starts.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Clears the last result before reading, so old values are never shown next to a new tag.
        str_code = null;
        tv_barcode.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        tv_epc.setText("");
        tv_rfid_2.setText("");
        tv_ltgg.setText("");

        bt_select.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }

    /**
     * 停止扫描
     */
    public void stopScanRfid() {
        if (URL.hasC4050UHF) {
            loopFlag = false;
            mReader.stopInventory();
            bt_select.setText("开始扫描");
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    private void readRFID() {

        // Case 0 stores the converted EPC of one tag in str_code and then still starts continuous
        // inventory; case 1 goes straight to it.
        switch (inventoryFlag) {
            case 0:
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    str_code = mReader.convertUiiToEPC(strUII);
                } else {
                    showShortToast("read failed");
                    bt_select.setText("开始扫描");
                    bt_select.setEnabled(true);
                }
                break;
            case 1:
                break;
            default:
                return;
        }

        // On success loopFlag is raised before the polling thread starts, because the thread stops
        // as soon as it sees the flag false; iBetween becomes its poll interval.
        boolean result = mReader.startInventoryTag(0, 0);

        if (result) {
            loopFlag = true;
            new ReadRFIDThread(iBetween).start();
        } else {
            // When inventory cannot start, the reader is told to stop and no polling thread runs.
            mReader.stopInventory();
        }
    }

    /**
     * Polls the reader's buffer until loopFlag is cleared by stopScanRfid, posting each tag read
     * to the Handler so views are changed only on the main thread.
     */
    class ReadRFIDThread extends Thread {
        /**
         * The default of 80 is always replaced by the constructor argument.
         */
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int time) {
            this.mBetween = time;
        }

        @Override
        public void run() {
            while (loopFlag) {

                String[] frd = mReader.readTagFromBuffer();
                // A null result means no tag was buffered this round, and the loop just sleeps.
                if (frd != null) {
                    String showData = frd[0];
                    if (showData.equals("0000000000000000") || showData.equals(
                            "000000000000000000000000")) {
                        // all-zero TID: keep an empty first field
                        showData = "@";
                    } else {
                        showData += "@";
                    }
                    Message msg = handler.obtainMessage();
                    // Builds first@second@third; the Handler uses only the first two fields.
                    msg.obj = showData + frd[1] + "@" + frd[2];
                    handler.sendMessage(msg);
                }
                try {
                    // The pause sets the polling rate; an interruption is printed and the loop
                    // continues while loopFlag is true.
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载下拉列表
     */
    private void querySmemo() {
        // Builds the reason list from the "caixie" preference split on ';', using each entry's
        // index as its id.
        List<SpinnerItem> aList = new ArrayList<SpinnerItem>();
        String caixie = SharedPreferencesUtil.getString(this, "caixie", "");
        // An empty or missing preference still gives one empty entry, because splitting an empty
        // string yields a single element.
        String[] caixies = caixie.split(";");
        for (int i = 0; i < caixies.length; i++) {
            aList.add(new SpinnerItem(i + "", caixies[i]));
        }
        ArrayAdapter<SpinnerItem> aa = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, aList);
        aa.setDropDownViewResource(R.layout.drop_down_item);
        sp_smemo.setAdapter(aa);
    }

    /**
     * Called when the tire can be restored; it builds its list from the same "caixie" preference
     * in the same way.
     */
    private void querySmemo_hf() {
        List<SpinnerItem> aList = new ArrayList<SpinnerItem>();
        String caixie = SharedPreferencesUtil.getString(this, "caixie", "");
        String[] caixies = caixie.split(";");
        for (int i = 0; i < caixies.length; i++) {
            aList.add(new SpinnerItem(i + "", caixies[i]));
        }
        ArrayAdapter<SpinnerItem> aa = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, aList);
        aa.setDropDownViewResource(R.layout.drop_down_item);
        sp_smemo.setAdapter(aa);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is opened each time the screen returns to the foreground, matching the
        // release in onPause.
        initUHF("rfid_distance_max", LogTag);
    }


    @Override
    protected void onPause() {
        super.onPause();
        destoyUHF(LogTag);
        // Cancels requests tagged with this activity, so their callbacks do not update views after
        // the screen is left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
    }

}
