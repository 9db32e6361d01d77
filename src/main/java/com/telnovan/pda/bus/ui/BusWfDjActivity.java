/*
 * Registers a scanned tire for repair or scrap. Tapping the select button starts a UHF inventory
 * whose background thread reads tags and posts "code@uii@..." strings to a main-thread handler.
 * The handler decodes the EPC into barcode, spec and production date, shows them, stops scanning
 * and asks the server for the tire's status. That status, kept in falg_zf, decides whether the
 * bind button sends oper "back" or "cancel", together with the reason chosen in a spinner filled
 * from the "caixie" preference. The reader is opened in onResume, and released with pending
 * requests cancelled in onPause.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 报废登记
 */
public class BusWfDjActivity extends BaseActivity implements View.OnClickListener {
    private Button bt_select;
    private Button bt_bd;
    private TextView tv_rfid,tv_epc,tv_rfid_2, tv_barcode, tv_ltggms, tv_ltgg, tv_scrq, tv_tirecode;//rfid号，轮胎规格，生产日期，日记编号，胎面号
    private Spinner sp_smemo;

    private Handler handler;
    /**
     * Chooses the readRFID branch. With 1, continuous inventory starts straight away. With 0, a
     * single-tag read into str_code comes first. Any other value makes readRFID return without
     * starting anything.
     */
    private int inventoryFlag = 1;//1多张，0单张
    private int flag = 0;
    /**
     * Tire status from the last successful selectDetail: 0 until then, 1 makes the bind button
     * send "back", 2 sends "cancel", and any other value makes the button do nothing.
     */
    private int falg_zf = 0;


    String barcode = "";//日际编号
    String matre = "";//规格规格
    String createDate = "";//生产日期
    /**
     * Converted EPC of the latest scan, sent by bdZbm; null until the first scan is handled.
     */
    String epc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_zbm_dj);
        initView();
    }

    private String LogTag = "轮胎登记";
    /**
     * str_code holds the first '@' field of the latest scan; it is cleared when a scan starts and
     * after a successful bind, and its emptiness gates the bind button.
     */
    private String str_code = null, str_zbm_code = null;

    private void initView() {
        bt_select = (Button) findViewById(R.id.bt_select);
        bt_select.setOnClickListener(this);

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

        bt_bd.setOnClickListener(this);

        // Created on the UI thread inside initView, so messages posted from ReadRFIDThread are
        // handled on the main thread, where the views may be changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String tmp = (String) msg.obj;
                tmp = tmp + "";
                // strEPC[0] becomes the RFID code and strEPC[1] is converted to the EPC, so the
                // message must contain at least one '@'.
                String[] strEPC = tmp.split("@");
                epc = mReader.convertUiiToEPC(strEPC[1]);
                str_code = strEPC[0];

                //根据rfid查询轮胎详情
                selectDetail(str_code);

                // Only EPCs of 24 or more characters are decoded: characters 0–9 give the barcode,
                // 10–16 the spec code, and 17–22 the date as "20" plus year, month and day joined
                // by hyphens. Shorter EPCs leave these views as they were.
                if (epc.length() >= 24) {
                    barcode = epc.substring(0, 10);
                    matre = epc.substring(10, 17);
                    createDate = "20" + epc.substring(17, 19) + "-" + epc.substring(19, 21) + "-" + epc.substring(21, 23);

                    tv_barcode.setText(barcode);
                    tv_ltggms.setText(getMatrnShortDesc(matre));
                    tv_scrq.setText(DateUtil.changeTimeFormater(createDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                    // Only the first 24 characters are displayed, so any longer tail is not shown.
                    tv_epc.setText(epc.substring(0, 24));
                    tv_ltgg.setText(matre);
                }

                tv_rfid_2.setText(strEPC[0]);

                // With the UHF reader, handling the first tag stops the inventory, so one tap
                // reads one tire.
                if(URL.hasC4050UHF){
                    stopScanRfid();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select:

                if(URL.hasC4050UHF){
                    startScanRfid();
                }else{
                    // Without the UHF reader, a fixed literal message goes through the handler,
                    // running the same parsing and detail query.
                    Message msg = handler.obtainMessage();
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);

                }
                break;
            case R.id.bt_bd:
                // str_code is empty before any scan, after a new scan starts, after a successful
                // bind, or when the tag's first field was all zeros.
                if (TextUtils.isEmpty(str_code)) {
                    showShortToast("请先扫描");
                    return;
                }

                if (falg_zf == 0) {
                    showShortToast("请重新扫描");
                } else if (falg_zf == 1) {
                    //返修
                    bdZbm("back");
                } else if (falg_zf == 2) {
                    //报废
                    bdZbm("cancel");
                }
                break;
        }

    }

    /**
     * 根据rfid查询轮胎详情
     */
    private void selectDetail(String rfidCode) {
        // The request sends str_code rather than the rfidCode argument; the handler passes
        // str_code itself, so both hold the same value there.
        PostRequest request = OkGo.post(URL.URL_Search_ZbmDjDetail)
                .tag(this)
                .params("rfid", str_code)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))//设备ID
                .params("kunnr", UserBean.getKunnr(this));

        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog(getResources().getString(R.string.dialog_text));
            }

            @Override
            public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                ResultBean rs = responseBean.rs;
                if (!TextUtils.isEmpty(rs.status) && rs.status.equals("success")) {
                    JsonObject json = rs.entity;
                    // tireStatus is read as a string and parsed to an int; a status other than 1
                    // or 2 is stored but leaves the button label unchanged.
                    falg_zf = Integer.valueOf(json.get("tireStatus").getAsString());//1-返修，2-报废
                    if (falg_zf == 1) {
                        bt_bd.setText("返修");
                    } else if (falg_zf == 2) {
                        bt_bd.setText("登记");
                    }
                } else {
                    showShortToast(rs.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any failure shows the same service message, and falg_zf keeps its previous
                // value.
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean t, Exception e) {
                // onAfter follows both success and error, so the progress dialog opened in
                // onBefore is closed either way.
                clearProgressDialog();

            }
        });
    }

    /**
     * 绑定轮胎
     */
    private void bdZbm(String oper) {

        PostRequest request = OkGo.post(URL.URL_Search_ZbmDj)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("epc", epc)
                .params("reason", getSpinnerValue(sp_smemo))//备注
                .params("oper", oper)
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", str_code);

        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog(getResources().getString(R.string.dialog_text));
            }

            @Override
            public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                ResultBean rs = responseBean.rs;
                if (!TextUtils.isEmpty(rs.status) && rs.status.equals("success")) {
                    showShortToast(rs.msg);
                    // Clearing str_code after success forces a new scan before the next bind;
                    // falg_zf and epc keep their values.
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
            public void onAfter(BaseResponseBean t, Exception e) {
                clearProgressDialog();

            }
        });

    }


    // 开始扫描
    public void startScanRfid() {
        // Scanning is refused while mReader is null.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Clears the previous tire before reading, so its values are neither shown nor bound to
        // the next scan.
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

    //停止扫描
    public void stopScanRfid() {
        if (URL.hasC4050UHF) {
            loopFlag = false;
            mReader.stopInventory();
            bt_select.setText("开始扫描");
        } else {
            showShortToast("未检测到RFID设备！");
        }

    }

    /**
     * 轮询rfid卡（循环读卡和本读卡区分）
     */
    private void readRFID() {
        switch (inventoryFlag) {
            case 1: {

                break;
            }
            case 0:// 单次询查
            {
                // Single mode: one blocking read. On failure the button is reset, yet control
                // still continues to startInventoryTag below.
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    str_code = mReader.convertUiiToEPC(strUII);
                } else {
                    showShortToast("read failed");

                    bt_select.setText("开始扫描");
                    bt_select.setEnabled(true);
                }
                break;
            }
            default:
                return;
        }
        // If inventory starts, loopFlag lets the thread poll the buffer at the iBetween interval;
        // otherwise the inventory is stopped again.
        if (mReader.startInventoryTag(0, 0)) {
            loopFlag = true;
            new ReadRFIDThread(iBetween).start();// 启动读卡线程
        } else {
            mReader.stopInventory();
        }

    }


    class ReadRFIDThread extends Thread {

        HashMap<String, String> map;
        /**
         * Poll interval in milliseconds; the default is replaced by the constructor argument.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int interval) {
            this.mBetween = interval;
        }

        @Override
        public void run() {
            // Polls until stopScanRfid clears loopFlag.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    String strEPC;
                    // An all-zero first field (16 or 24 zeros) is dropped, so the message starts
                    // with '@' and the handler sets str_code to an empty string.
                    if (res[0].equals("0000000000000000")
                            || res[0].equals("000000000000000000000000")) {
                        strEPC = "@";
                    } else {
                        strEPC = res[0] + "@";
                    }
                    // The result has the form res[0]@res[1]@res[2]; the handler reads only the
                    // first two fields.
                    strEPC = strEPC + res[1] + "@" + res[2];

                    Message msg = handler.obtainMessage();
                    msg.obj = strEPC;
                    handler.sendMessage(msg);
                }

                try {

                    // Sleeping between polls keeps the loop from spinning; an interrupt is only
                    // printed, and the loop goes on while loopFlag is true.
                    sleep(mBetween);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }// end while
        }
    }


    /**
     * 报废
     */
    private void querySmemo() {
        // Reasons are stored as one ';'-separated string; each part becomes a spinner item whose
        // id is its index, so "a;b" gives ids "0" and "1".
        String caixie = SharedPreferencesUtil.getString(this, "caixie", "");
        List<SpinnerItem> list = new ArrayList<>();
        String[] smemo = caixie.split(";");
        for (int i = 0; i < smemo.length; i++) {
            list.add(new SpinnerItem(i + "", smemo[i]));
        }
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_smemo.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is opened on every resume and released on every pause, so scanning only works
        // while this screen is in front.
        initUHF("rfid_distance_max", LogTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 释放资源
        destoyUHF(LogTag);
        // Both requests are tagged with this activity, so this cancels any pending detail or bind
        // call.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");
    }

}
