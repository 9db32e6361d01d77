/*
 * Looks up bus tyre records on the server, either by a typed tyre barcode or by reading an RFID
 * tag. The scan button clears the detail fields and calls startScanRfid, which starts a continuous
 * inventory and a ReadRFIDThread. The thread polls the reader and posts "rfid@uii@tid" strings to
 * the UI-thread handler. The handler decodes the EPC into barcode, spec and production date, shows
 * them, and stops the scan. It then calls addEPCToList, which records the read and posts the RFID
 * query. Responses are parsed into OperDetailBean lists and shown through GetTireAdapter, while
 * the reader's lifetime follows onResume and onPause.
 */
package com.telnovan.pda.bus.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.GetTireAdapter;
import com.telnovan.pda.bus.bean.OperDetailBean;
import com.telnovan.pda.bus.bean.QueryBusoperLogBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.databinding.ActivityBusQueryLtcxBinding;
import com.telnovan.pda.bus.http.Callback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.utils.KeyBoardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 大客车：查询轮胎
 * 
 *         包含RFID扫描和条码扫描搜索
 */
public class BusQueryLtcxActivity extends BaseActivity implements View.OnClickListener {
    private List<QueryBusoperLogBean> queryList = new ArrayList<QueryBusoperLogBean>();

    private GetTireAdapter adapter;

    // activity maintance parameter
    private String LogTag = "[数据查询]->[轮胎查询]";
    private ActivityBusQueryLtcxBinding binding;

    // Rfid interface
    private int inventoryFlag = 1;
    private Handler handler;
    private Button btn_scan;
    private TextView tv_barcode, tv_ltggms, tv_scrq, tv_epc, tv_ltgg, tv_tirecode;

    private Button btn_search;
    private EditText et_barcode;
    private TextView tv_rfid, tv_rfid_2;
    /**
     * Holds "rfid:epc" entries gathered since the last startScanRfid; searchDataList sends all of
     * them joined by listToString.
     */
    private List<String> rfidList = new ArrayList<>();

    /**
     * Last values decoded from a tag's EPC by the handler; the barcode button does not use them.
     */
    String barcode = "";
    String matre = "";
    String createDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bus_query_ltcx);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");

        initView();

    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_ltcx);

        btn_search = (Button)findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        et_barcode = (EditText)findViewById(R.id.et_barcode);
        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_epc = (TextView) findViewById(R.id.tv_epc);
        tv_rfid_2 = (TextView) findViewById(R.id.tv_rfid_2);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        binding.sjcxLvDatalist.setLayoutManager(new LinearLayoutManager(this));
        btn_scan.setOnClickListener(this);
        tv_tirecode = (TextView) findViewById(R.id.tv_tirecode);
        // Created on the UI thread without a looper argument, so it runs on the main looper and
        // may touch views that ReadRFIDThread must not touch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String oldstr = msg.obj + "";
                // Splits the message into [0] raw RFID (empty when the tag reported zeros), [1]
                // UII and [2] TID, in the order ReadRFIDThread joins them.
                String[] oldlist = oldstr.split("@");
                String code = mReader.convertUiiToEPC(oldlist[1]);
                // The EPC is read by fixed positions: chars 0-9 are the barcode, 10-16 the spec
                // and 17-22 a two-digit year, month and day. For example, chars 17-22 of "230415"
                // give createDate "2023-04-15".
                if (code.length() >= 24) {
                    // 条码
                    barcode = code.substring(0, 10);
                    // 规格
                    matre = code.substring(10, 17);
                    // 生产日期
                    createDate = "20" + code.substring(17, 19) + "-" + code.substring(19, 21) + "-" + code.substring(21, 23);
                    tv_barcode.setText(barcode);
                    tv_ltggms.setText(getMatrnShortDesc(matre));
                    tv_scrq.setText(DateUtil.changeTimeFormater(createDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                    tv_epc.setText(code.substring(0, 24));
                    tv_ltgg.setText(matre);
                }
                tv_rfid.setText(oldlist[0]);
                tv_rfid_2.setText(oldlist[0]);
                // stop UHF
                stopScanRfid();
                // Runs after stopScanRfid, so each scan takes only the first tag that arrives. The
                // raw UII is passed on, and addEPCToList converts it again.
                addEPCToList(oldlist[0], oldlist[1], oldlist[2]);
            }
        };
    }

    @Override
    public void onClick(View v) {
        //按钮操作时隐藏输入法
        KeyBoardUtil.closeKeybord(getCurrentFocus());

        switch (v.getId()) {
            case (R.id.btn_search):
                // This local hides the barcode field, so a typed search leaves the RFID-decoded
                // value untouched.
                String barcode = et_barcode.getText().toString();
                if(TextUtils.isEmpty(barcode)){
                    showShortToast("请输入轮胎条码后查询！！");
                }else{
                    searchBarcodeDataList(barcode);
                }
                break;
        case (R.id.sjcx_btn_search):
            searchDataList();
            break;
        case (R.id.btn_scan):
            // Clears every detail field first, so values from the previous tag never stay next to
            // a new read.
            tv_barcode.setText("");
            tv_ltggms.setText("");
            tv_scrq.setText("");
            tv_epc.setText("");
            tv_rfid.setText("");
            tv_rfid_2.setText("");
            tv_ltgg.setText("");
            tv_tirecode.setText("");
            startScanRfid();
            break;
        }
    }

    /**
     * Posts to the same endpoint as searchDataList, with the device MAC, device code and kunnr
     * from UserBean. It sends "barcode" instead of the RFID parameters.
     */
    public void searchBarcodeDataList(String barcode) {
        HankookLog.info(LogTag, "查询条件:  barcode:" + barcode);
        // 清空上次列表数据序列
        queryList.clear();
        PostRequest postRequest =
                OkGo.post(URL.URL_Search_QueryLtcx)
                        .tag(this)
                        .params("mac", UserBean.getDevicemac(this))
                        .params("rfiddevcd", UserBean.getDevicecd(this))
                        .params("kunnr", UserBean.getKunnr(this))
                        .params("barcode", barcode)
                ;
        postRequest.execute(new Callback<String>(this) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                // An empty body changes nothing, so the list keeps showing the previous results.
                if (!TextUtils.isEmpty(data)) {
                    ArrayList<OperDetailBean> tyreList = (ArrayList<OperDetailBean>) FastJsonUtil.json2ArrayList(data, OperDetailBean.class);
                    // Each response gets an adapter on its own list, so no earlier rows stay.
                    adapter = new GetTireAdapter(BusQueryLtcxActivity.this, tyreList);
                    binding.sjcxLvDatalist.setAdapter(adapter);
                }

            }
        });
    }

    /* 查询数据接口 */
    public void searchDataList() {
        HankookLog.info(LogTag, "查询条件:  rfid:" + tv_rfid.getText().toString());
        // Joins every read collected since the scan started, not just the latest one.
        String rfids =listToString(rfidList);
        // 清空上次列表数据序列
        queryList.clear();
        PostRequest postRequest =
                OkGo.post(URL.URL_Search_QueryLtcx)
                        .tag(this)
                        .params("mac", UserBean.getDevicemac(this))
                        .params("rfiddevcd", UserBean.getDevicecd(this))
                        .params("kunnr", UserBean.getKunnr(this))
                        .params("rfid", tv_rfid.getText().toString().trim())
                        .params("rfidlist", rfids);

        postRequest.execute(new Callback<String>(this) {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                if (!TextUtils.isEmpty(data)) {
                    ArrayList<OperDetailBean> tyreList = (ArrayList<OperDetailBean>) FastJsonUtil.json2ArrayList(data, OperDetailBean.class);
                    adapter = new GetTireAdapter(BusQueryLtcxActivity.this, tyreList);
                    binding.sjcxLvDatalist.setAdapter(adapter);
                }

            }
        });
    }

    private boolean Scaning = false;

    public void startScanRfid() {
        // URL.hasC4050UHF decides whether RFID is tried at all. Without it, or without a reader,
        // the only effect is a toast.
        if (URL.hasC4050UHF) {
            if (mReader == null) {
                showShortToast("未检测到RFID设备！");
                return;
            }
            tv_rfid.setText("");
            // Resets the collections so the coming query reflects only this scan.
            queryList.clear();
            rfidList.clear();
            readRFID();
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    public void stopScanRfid() {
        if (URL.hasC4050UHF) {
            // 停止主页面的rfid
            loopFlag = false;
            mReader.stopInventory();
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    private void readRFID() {
        // inventoryFlag is always 1 here, so the continuous branch runs. Case 0 reads one tag
        // synchronously and passes an empty RFID and a TID of "N/A".
        switch (inventoryFlag) {
            case 0:
                String strUII = mReader.inventorySingleTag();

                if (!TextUtils.isEmpty(strUII)) {
                    String strEPC = mReader.convertUiiToEPC(strUII);
                    addEPCToList("", strEPC, "N/A");
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1:
                // The background thread is started only if the reader accepts the inventory
                // command; otherwise the inventory is stopped right away.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    /**
     * Only a non-empty UII is recorded. Each accepted read triggers a fresh server query covering
     * the whole rfidList.
     */
    private void addEPCToList(String rfid, String uii, String tid) {
        if (!TextUtils.isEmpty(uii)) {
            String code = mReader.convertUiiToEPC(uii);
            if (code.length() >= 24) {
                // 条码
                code.substring(0, 10);
                // 规格
                code.substring(10, 17);
                // 生产日期
                code.substring(17, 23);
            }
            // With a blank RFID the entry looks like ":" followed by the EPC.
            rfidList.add(rfid+":"+code);
            // 查询数据列表方法
            searchDataList();
        }
    }

    /**
     * 后台线程读卡
     */
    class ReadRFIDThread extends Thread {
        HashMap<String, String> map;

        public ReadRFIDThread(int between) {
            // Field initializers run before the constructor body, so the between value passed in
            // here replaces the default of 80.
            mBetween = between;
        }

        private int mBetween = 80;

        @Override
        public void run() {
            // Polls the reader's buffer while loopFlag stays true. Empty polls just sleep, so the
            // delay between reads is about mBetween milliseconds.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    // 筛出空RFID
                    String re0= res[0];
                    // An all-zero RFID of 16 or 24 characters is sent as an empty first field, so
                    // the handler shows a blank RFID.
                    if (re0.equals("0000000000000000") || re0.equals("000000000000000000000000")) {
                        re0 = "@";
                    } else {
                        re0 = re0 + "@";
                    }
                    // The view updates are handed to the handler because this code runs off the UI
                    // thread.
                    Message msg = handler.obtainMessage();
                    msg.obj = re0 + res[1]+"@"+res[2];
                    handler.sendMessage(msg);
                }
                try {
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is set up on every resume with the "rfid_distance_min" key and released in
        // onPause, so scans work only while the screen is in the foreground.
        initUHF("rfid_distance_min", LogTag);

    }

    @Override
    protected void onPause() {
        // Releases the reader before leaving the screen.
        destoyUHF(LogTag);
        HankookLog.info(LogTag, "退出页面");
        // Cancels pending OkGo requests tagged with this activity, so no callback updates the list
        // after the pause.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
