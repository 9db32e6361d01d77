/*
 * Screen for recording a tire's tread depth against its RFID tag. The scan button starts a reader
 * loop in ReadRFIDThread, or posts a fixed sample when the C4050 UHF reader is absent. Every read
 * reaches the main-thread handler as '@'-separated text. The handler keeps the TID as str_code,
 * fetches the stored depth and update time through selectDetail, and fills barcode, spec and
 * production date from the EPC. The save button then posts the typed depth with str_code via
 * bdZbm. The reader is opened in onResume and released in onPause, and loopFlag is the switch
 * shared by stopScanRfid and the reading thread.
 */
package com.telnovan.pda.bus.ui.userone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.PatternBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PatternOneActicity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 makes readRFID start the continuous buffer-reading loop; 0 would first do a single read
     * and then fall into the same loop.
     */
    private int inventoryFlag = 1;
    private int flag = 0;
    /**
     * 类日志标题
     */
    private String LogTag = "花纹";
    private Button bt_select;
    private TextView tv_rfid;
    private TextView tv_epc;
    private TextView tv_barcode;
    private TextView tv_rfid_2;
    private TextView tv_scrq;
    private TextView tv_ltgg;
    private TextView tv_tirecode;
    /**
     * TID of the last read tag; null or empty means nothing has been scanned, and save refuses to
     * post until it is set. It is cleared by startScanRfid and after a successful save.
     */
    private String str_code = null;
    /**
     * Tread depth typed by the user, read from et_code each time save is pressed.
     */
    private String str_zbm_code = null;
    private EditText et_code;
    private Handler handler;
    /**
     * Barcode, spec code and date text cut from the EPC by the handler.
     */
    String barcode = "";
    String matre = "";
    String createDate = "";
    private TextView tv_ltggms,tv_hw,tv_hwsd,tv_uptime_t,tv_uptime;
    private Button bt_bd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pattern_one);
        initView();
    }

    private void initView(){
        bt_select = findViewById(R.id.bt_select);
        bt_bd = findViewById(R.id.bt_bd);
        // The button and input are relabeled for tread depth: the button saves and the input asks
        // for a depth.
        bt_bd.setText("保存");
        et_code = findViewById(R.id.et_zbmcode);
        et_code.setHint("请输入花纹深度");
        tv_rfid = findViewById(R.id.tv_rfid);
        tv_epc = findViewById(R.id.tv_epc);
        tv_rfid_2 = findViewById(R.id.tv_rfid_2);
        tv_barcode = findViewById(R.id.tv_barcode);
        tv_ltggms = findViewById(R.id.tv_ltggms);
        tv_scrq = findViewById(R.id.tv_scrq);
        tv_ltgg = findViewById(R.id.tv_ltgg);
        tv_hw = findViewById(R.id.tv_hw);
        tv_hwsd = findViewById(R.id.tv_hwsd);
        tv_uptime_t = findViewById(R.id.tv_uptime_t);
        tv_uptime = findViewById(R.id.tv_uptime);
        // The tread-depth and update-time views are made visible so the values fetched by
        // selectDetail can be shown.
        tv_hw.setVisibility(View.VISIBLE);
        tv_hwsd.setVisibility(View.VISIBLE);
        tv_uptime.setVisibility(View.VISIBLE);
        tv_uptime_t.setVisibility(View.VISIBLE);
        tv_tirecode = findViewById(R.id.tv_tirecode);

        bt_select.setOnClickListener(this);
        bt_bd.setOnClickListener(this);

        // Created on the UI thread, so handleMessage runs there and may update views even though
        // its messages come from ReadRFIDThread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The text is split at '@'. The first part is the TID, which is empty when the
                // reader gave an all-zero TID, and the second part is the UII, converted here to
                // the EPC.
                String strTid = "" + msg.obj;
                String[] ret_arr = strTid.split("@");
                String res = mReader.convertUiiToEPC(ret_arr[1]);
                str_code = ret_arr[0];
                //查询
                selectDetail();
                // Fields are cut only from an EPC of at least 24 characters: 0-9 barcode, 10-16
                // spec code, 17-18 the year after "20", 19-20 month, 21-22 day. For example,
                // characters 17-22 of 180423 give createDate 2018-04-23. A shorter EPC leaves
                // these views unchanged, although selectDetail was already sent.
                if(res.length() >= 24) {
                    barcode = res.substring(0, 10);
                    matre = res.substring(10,17);
                    String year = "20" + res.substring(17, 19);
                    String month = res.substring(19, 21);
                    String day = res.substring(21, 23);
                    createDate = year + "-" + month + "-" + day;
                    tv_barcode.setText(barcode);
                    tv_ltggms.setText(getMatrnShortDesc(matre));
                    tv_scrq.setText(DateUtil.changeTimeFormater(createDate,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
                    tv_epc.setText(res.substring(0,24));
                    tv_ltgg.setText(matre);
                }
                tv_rfid_2.setText(ret_arr[0]);
                // With the real reader, the first delivered tag stops the scan, so one press reads
                // one tire.
                if (URL.hasC4050UHF)
                    stopScanRfid();
            }
        };

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_select: {
                if (URL.hasC4050UHF)
                    startScanRfid();
                else {
                    Message msg = handler.obtainMessage();
                    // Without the reader, a fixed sample in the same TID@UII form goes through the
                    // handler, taking the same parsing and query path.
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);
                }

                break;
            }
            case R.id.bt_bd: {
                //判断是否存在
                str_zbm_code = et_code.getText().toString().trim();
                // Checks run in order: first a scanned tag, then a non-empty depth; only when both
                // pass is the update posted.
                if (TextUtils.isEmpty(str_code)) {
                    showShortToast("请先扫描");
                } else if (TextUtils.isEmpty(str_zbm_code)) {
                    showShortToast("请输入花纹");
                } else {
                    bdZbm();
                }
                break;
            }
        }
    }

    /**
     * 根据rfid号返回数据
     * {
     "moddate": "20180423111149",
     "mr": "1RCGA003",
     "treaddepth": "120",
     "barcode": "7201831942",
     "rfid": "E28011040000020184068DE0"
     }
     */
    private void selectDetail(){
        Log.e("str_code",str_code);
        Log.e("mac", UserBean.getDevicemac(this));
        Log.e("rfiddevcd", UserBean.getDevicecd(this));
        Log.e("kunnr", UserBean.getKunnr(this));
        // Looks up the stored record of the scanned tag; the device MAC, device code and kunnr
        // from UserBean identify the caller.
        OkGo.post(URL.URL_Oper_searchbusoperinfo).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", str_code)
                .execute(new com.telnovan.pda.bus.http.Callback<String>(this) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // An empty body leaves the depth and time views unchanged. Otherwise
                        // moddate in yyyyMMddHHmmss, e.g. 20180423111149, is shown as 2018-04-23
                        // 11:14:49.
                        if (!TextUtils.isEmpty(body)) {
                            PatternBean patternBean = FastJsonUtil.json2Bean(body,PatternBean.class);
                            tv_hwsd.setText(patternBean.getTreaddepth());
                            tv_uptime.setText(DateUtil.changeTimeFormater(patternBean.getModdate(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                });
    }

    /**
     * 保存的方法
     */
    private void bdZbm() {

        // Sends the typed depth for str_code with the same device identity that selectDetail uses.
        OkGo.post(URL.URL_Oper_doupdatetreaddepth).tag(this)
                .params("rfid", str_code)
                .params("treaddepth", str_zbm_code)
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
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean rs = responseBean.rs;
                        // On success the tag and the scan-derived views are cleared, so the next
                        // save needs a new scan. tv_hwsd and tv_uptime keep the values last
                        // fetched.
                        if (!TextUtils.isEmpty(rs.status) && rs.status.equals("success")) {
                            showShortToast("保存成功");
                            str_code = null;
                            tv_barcode.setText("");
                            tv_ltggms.setText("");
                            tv_scrq.setText("");
                            tv_epc.setText("");
                            tv_rfid_2.setText("");
                            tv_ltgg.setText("");
                            et_code.setText("");
                        } else {
                            // Any other status shows the server's msg text.
                            showShortToast(rs.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean s, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * C4050-W RFID开始扫描读取输入
     **/
    public void startScanRfid() {
        // Without a reader object nothing is cleared and only a toast is shown.
        if (mReader != null) {
            str_code = null;
            tv_barcode.setText("");
            tv_ltggms.setText("");
            tv_scrq.setText("");
            tv_epc.setText("");
            tv_rfid_2.setText("");
            tv_ltgg.setText("");
            et_code.setText("");
            // The button shows the scanning text until stopScanRfid restores "扫描".
            bt_select.setText("正在扫描，请靠近轮胎...");
            //开启循环读取
            readRFID();
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    /**
     * C4050-W RFID开始扫描输入暂停
     **/
    public void stopScanRfid() {
        if (URL.hasC4050UHF) {
            // Clearing loopFlag ends ReadRFIDThread's loop after its current pass; stopInventory
            // stops the reader itself.
            loopFlag = false;
            mReader.stopInventory();
            bt_select.setText("扫描");
        } else {
            showShortToast("未检测到RFID设备！");
        }
    }

    /**
     * 读取RFID：0为单次读取，1为循环读取
     */
    private void readRFID() {
        // Case 0 has no break, so a single read, whether it succeeds or fails, also falls through
        // into starting the loop.
        switch (inventoryFlag) {
            case 0: {
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    str_code = mReader.convertUiiToEPC(strUII);
                    selectDetail();
                } else {
                    showShortToast("read failed");
                    bt_select.setText("扫描");
                    bt_select.setEnabled(true);
                }
            }
            // 单次读取后继续进入循环读取
            case 1: {
                // loopFlag is set only after the reader starts, and the thread then polls every
                // iBetween milliseconds. If the start fails, the inventory is stopped and no
                // thread runs.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is set up on each resume with the rfid_distance_max setting and torn down in
        // onPause, so every return to the screen begins with a fresh reader.
        initUHF("rfid_distance_max", LogTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        destoyUHF(LogTag);
        // Pending lookup and save requests tagged with this screen are cancelled when it is
        // paused.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * RFID的循环读取线程
     */
    class ReadRFIDThread extends Thread {
        HashMap<String, String> map;
        /**
         * Default of 80 ms, always replaced by the constructor argument.
         */
        private int mBetween = 80;

        /**
         * 有参数初始化
         *
         * @param betweenDelay 循环读取的间隔时长默认传参80
         */
        public ReadRFIDThread(int betweenDelay) {
            mBetween = betweenDelay;
        }

        @Override
        public void run() {
            String strTid;
            // Runs until loopFlag is cleared; an interrupt during sleep is only printed, and the
            // loop goes on.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                // A null from the buffer means no new tag, so the loop just sleeps and polls
                // again.
                if (res != null) {
                    strTid = res[0];
                    // An all-zero TID of 16 or 24 characters is dropped, leaving an empty first
                    // part. The handler's str_code then stays empty, and save keeps asking for a
                    // scan.
                    if (!strTid.equals("0000000000000000") && !strTid.equals("000000000000000000000000")) {
                        strTid += "@";
                    } else {
                        strTid = "@";
                    }
                    Message msg = handler.obtainMessage();
                    // The message text is TID@res[1]@res[2]; the handler uses only the first two
                    // parts.
                    msg.obj = strTid + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }
                try {
                    //循环读取的间隔时间
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
