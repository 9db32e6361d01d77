/*
 * Drives a screen that binds a typed self-code to a tire read over UHF RFID. Pressing the select
 * button either starts continuous reading on a background thread or, with no RFID device, posts a
 * fixed sample message. Both paths end in the handler, which splits the "EPC@UII" text, parses
 * barcode, spec and date fields out of the EPC and asks the server for the tire's details. The
 * bind button then posts the stored RFID, the typed code and the parsed barcode, and clears the
 * screen on success. The reader is opened in onResume and released in onPause, where pending
 * requests tagged with this activity are also cancelled.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 自编码绑定页面
 */
public class BusZbmBdActicity extends BaseActivity implements View.OnClickListener {
    private Button bt_select;
    private Button bt_bd;
    private EditText et_code;
    private TextView tv_rfid;
    private TextView tv_epc;
    private TextView tv_rfid_2;
    private TextView tv_barcode;
    private TextView tv_ltggms;
    private TextView tv_scrq;
    private TextView tv_ltgg;
    private TextView tv_tirecode;//轮胎条码

    /**
     * Mode 1 skips the single-tag read in readRFID and goes straight to continuous inventory; 0
     * does one single-tag read first; any other value makes readRFID return without scanning.
     */
    private int inventoryFlag = 1;// 读取模式
    private int flag = 0;
    private String LogTag = "自编码绑定";
    /**
     * Set by the handler or a single-tag read and cleared after a successful bind or a new scan;
     * while empty, the bind button only asks the user to scan first.
     */
    private String str_code = null;//轮胎rfid
    private String str_zbm_code = null;//输入的自编码

    private Handler handler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_one);
        initView();


    }

    //初始化界面
    private void initView() {
        bt_select = (Button) findViewById(R.id.bt_select);
        bt_bd = (Button) findViewById(R.id.bt_bd);
        et_code = (EditText) findViewById(R.id.et_zbmcode);
        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_epc = (TextView) findViewById(R.id.tv_epc);
        tv_rfid_2 = (TextView) findViewById(R.id.tv_rfid_2);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_tirecode = (TextView) findViewById(R.id.tv_tirecode);


        bt_select.setOnClickListener(this);
        bt_bd.setOnClickListener(this);

        // Created on the main thread from onCreate, so messages sent by ReadRFIDThread are handled
        // here on that thread and may update the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = msg.obj + "";
                // The text has the form "first@second@third": index 0 is kept as the tire RFID,
                // index 1 is converted with convertUiiToEPC for parsing, and anything after the
                // second "@" is ignored.
                String[] strResults = result.split("@");
                //UII转换为EPC
                String epc_uii = mReader.convertUiiToEPC(strResults[1]);
                str_code = strResults[0];
                //查询条码并显示
                selectDetail(strResults[0]);

                // Fields are cut by position from the first 24 characters: 0–9 barcode, 10–16 spec
                // code, 17–22 year, month and day digits, so digits "YYMMDD" there give createDate
                // "20YY-MM-DD"; a shorter value leaves these fields and views untouched.
                if (epc_uii.length() >= 24){
                    barcode = epc_uii.substring(0, 10);
                    matre = epc_uii.substring(10, 17);
                    createDate = "20" + epc_uii.substring(17, 19) + "-" + epc_uii.substring(19, 21) + "-" + epc_uii.substring(21, 23);
                    tv_barcode.setText(barcode);
                    tv_ltggms.setText(getMatrnShortDesc(matre));
                    tv_scrq.setText(DateUtil.changeTimeFormater(createDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                    tv_epc.setText(epc_uii.substring(0, 24));
                    tv_ltgg.setText(matre);
                }

                tv_rfid_2.setText(strResults[0]);

                // With a reader present, the first delivered tag ends continuous inventory, so one
                // press yields one tire.
                if (URL.hasC4050UHF){
                    stopScanRfid();
                }

            }
        };
    }


    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_select:
                if (URL.hasC4050UHF) {// 为PDA类型时开启RFID扫描
                    startScanRfid();//开启RFID读取
                } else {// 无RFID设备时使用固定测试数据
                    // Sent through the same handler so the screen can be filled without a reader;
                    // the string follows the "EPC@UII" layout the handler splits.
                    Message msg = handler.obtainMessage();
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);
                }
                break;
            case R.id.bt_bd:
                // Trimmed, so a code of only spaces counts as empty and is refused.
                str_zbm_code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(str_code)) {
                    showShortToast("请先扫描");
                } else if (TextUtils.isEmpty(str_zbm_code)) {
                    showShortToast("请输入自编码");
                } else {
                    //绑定轮胎条码和自编码
                    bdZbm();
                }
                break;
        }
    }



    //查询条码
    private void selectDetail(String str) {
        // The rfid parameter comes from str_code, which callers set to the same value just before
        // calling; tag(this) lets onPause cancel the request.
        PostRequest request = (PostRequest) OkGo.post(URL.URL_Search_ZbmDetail).tag(this)
                .params("rfid", str_code, new boolean[0])
                .params("mac", UserBean.getDevicemac(BusZbmBdActicity.this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(BusZbmBdActicity.this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(BusZbmBdActicity.this), new boolean[0]);
        request.execute(new JsonCallback<BaseResponseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog(getResources().getString(R.string.dialog_text));
            }

            @Override
            public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                ResultBean resultBean = bean.rs;
                // Only a missing or non-"success" status produces feedback; on success the views
                // stay as the handler filled them.
                if (TextUtils.isEmpty(resultBean.status) || !resultBean.status.equals("success")) {
                    showShortToast(resultBean.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
                bt_select.setText("扫描");
                bt_select.setEnabled(true);
            }

            // Runs after both success and error, so the select button is always reset and the
            // progress dialog closed.
            @Override
            public void onAfter(BaseResponseBean bean, Exception e) {
                bt_select.setText("扫描");
                bt_select.setEnabled(true);
                clearProgressDialog();
            }
        });
    }

    //绑定自编码
    private void bdZbm() {
        // barcode is the value the handler last parsed from the EPC; str_code and str_zbm_code
        // were checked non-empty in onClick before this runs.
        PostRequest request = (PostRequest) OkGo.post(URL.URL_Search_ZbmBd).tag(this)
                .params("rfid", str_code, new boolean[0])
                .params("customtireno", str_zbm_code, new boolean[0])
                .params("barcode", barcode, new boolean[0])
                .params("kunnr", UserBean.getKunnr(BusZbmBdActicity.this), new boolean[0]);
        request.execute(new JsonCallback<BaseResponseBean>() {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog(getResources().getString(R.string.dialog_text));
            }

            @Override
            public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                ResultBean resultBean = bean.rs;
                if (!TextUtils.isEmpty(resultBean.status) && resultBean.status.equals("success")) {
                    showShortToast("绑定成功");
                    // Clearing str_code forces a new scan before the next bind.
                    str_code = null;
                    tv_barcode.setText("");
                    tv_ltggms.setText("");
                    tv_scrq.setText("");
                    tv_epc.setText("");
                    tv_rfid_2.setText("");
                    tv_ltgg.setText("");
                    et_code.setText("");
                } else {
                    showShortToast(resultBean.msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean bean, Exception e) {
                clearProgressDialog();
            }
        });
    }

    //开启RFID读取
    public void startScanRfid() {
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Clears the previous tire first, so a failed or emptied read cannot be bound to the old
        // RFID.
        str_code = null;
        tv_barcode.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        tv_epc.setText("");
        tv_rfid_2.setText("");
        tv_ltgg.setText("");
        et_code.setText("");
        bt_select.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }

    public void stopScanRfid() {
        if (URL.hasC4050UHF) {
            // Ends ReadRFIDThread's loop once its current sleep finishes; stopInventory then halts
            // the reader itself.
            loopFlag = false;
            mReader.stopInventory();
            bt_select.setText("扫描");
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    private void readRFID() {
        switch (inventoryFlag) {
            case 0:
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    String strEPC = mReader.convertUiiToEPC(strUII);
                    str_code = strEPC;
                    selectDetail(str_code);
                } else {
                    showShortToast("read failed");
                    bt_select.setText("扫描");
                    bt_select.setEnabled(true);
                }
                break;
            case 1:
                break;
            default:
                return;
        }
        // Modes 0 and 1 both reach here: continuous inventory starts and a polling thread reads
        // the tag buffer; if starting fails, the reader is stopped instead.
        if (mReader.startInventoryTag((byte) 0, (byte) 0)) {
            loopFlag = true;
            new ReadRFIDThread(iBetween).start();
        } else {
            mReader.stopInventory();
        }
    }


    //读卡线程
    class ReadRFIDThread extends Thread {

        /**
         * Pause in milliseconds between buffer polls; the constructor replaces it with the value
         * passed by readRFID.
         */
        private int mBetween = 80;


        public ReadRFIDThread(int intbetween) {
            mBetween = intbetween;
        }

        HashMap<String, String> map;

        public void run() {
            while (loopFlag) {
                String[] strTag = mReader.readTagFromBuffer();
                String temp = "";
                // A null result means no tag was buffered this round; the thread just sleeps and
                // polls again.
                if (strTag != null) {
                    String strEPC = strTag[0];

                    // 全零EPC视为无效
                    if (strEPC.equals("0000000000000000") || strEPC.equals("000000000000000000000000")) {
                        // An emptied EPC leaves str_code empty in the handler, so binding is
                        // refused until a real tag is read.
                        strEPC = "";
                    }
                    temp = strEPC + "@";
                    Message msg = handler.obtainMessage();
                    // Only strTag[0] to strTag[2] are used; the handler later splits this text on
                    // "@".
                    msg.obj = temp + strTag[1] + "@" + strTag[2];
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
        // Reopened on every resume because onPause releases it.
        initUHF("rfid_distance_max", this.LogTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        destoyUHF(LogTag);
        // Cancels both request types tagged with this activity, so they are abandoned when the
        // page is left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
    }
    /**
     * Filled by the handler from the EPC and read by bdZbm; they keep their last values until
     * another EPC of at least 24 characters is parsed.
     */
    String barcode = "";
    String matre = "";
    String createDate = "";

}
