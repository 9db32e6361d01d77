/*
 * A screen that looks up a tyre's delivery record from a 10-digit barcode and can send that
 * barcode with RFID TID/EPC values back to the server. A barcode comes in one of two ways. It can
 * land in the EditText, where a TextWatcher checks it and passes it through saoma to
 * getBarcodeInfo. It can also come from the button, which runs a GetBarcode task on the executor;
 * that task posts the result to the handler, which calls getBarcodeInfo on the UI thread. The
 * lookup response fills the labels and the shared ckBean, whose delivery, spec and destination
 * values submitBarcode later sends. A successful submit raises the scan count kept in ckBean.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.FactoryCKBean;
import com.telnovan.pda.bus.bean.FactoryThBarcodeInfoBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.pda.ReaderParams;
import com.telnovan.pda.bus.pda.SPconfig;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseApplication;
import com.telnovan.pda.bus.utils.DateUtil;
import com.mivatix.jslibrary.utils.KeyBoardUtil;
import com.telnovan.pda.bus.utils.SoundUtils;
import com.telnovan.pda.bus.utils.Tools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.rscja.deviceapi.Barcode1D;
import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.entity.SimpleRFIDEntity;
import com.rscja.utility.StringUtility;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class ScarpActivity extends BaseActivity {
    public final static int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
    ProgressDialog pd;
    public ReaderParams Rparams;
    public int antportc;
    public Reader Mreader;
    public boolean needreconnect;
    public SPconfig spf;
    public String Address;
    private String LogTag = "工厂RFID出库";
    /**
     * Acquired in onCreate and released in onDestroy, so it is held for the whole life of this
     * activity.
     */
    private PowerManager.WakeLock mWakeLock;
    private SoundUtils mSoundUtil;
    /**
     * Base of both request URLs. onCreate replaces it when the config row holds a value.
     */
    private String SERVER_URL = "http://203.0.113.10:8008/tiresale";
    private EditText main_et_scan_barcode;
    private TextView main_tv_scan_bar;
    private TextView main_tv_ckd;
    private TextView main_tv_matrn;
    private TextView main_tv_ckdate;
    private TextView main_tv_sjsl;
    private TextView main_tv_tid;
    private TextView main_tv_epc;
    /**
     * Set by onTextChanged: 1 means a barcode is held and more text arrived, 2 means a barcode is
     * held and the field went empty, 3 means the first text arrived, 0 means both are empty.
     * afterTextChanged acts only on 3.
     */
    private int tmflag = 0;
    private TextWatcher textWatcher;
    /**
     * First clean text of the current entry. It is reset to empty when the field is cleared, so
     * the next entry takes the flag-3 path again.
     */
    private String barcode = "";
    private String mBarcode = "";
    private List<String> judgebarList = new ArrayList<>();
    /**
     * Shared between the lookup and the submit. dealBarcodeResult writes the delivery number,
     * destination, barcode and spec code, submitBarcode reads them, and dealSubmitResult keeps the
     * scan count in it as a string.
     */
    private FactoryCKBean ckBean;

    private MediaPlayer mediaPlayer;

    ExecutorService exec = Executors.newFixedThreadPool(1);
    private String rfidEpc = "";
    private String rfidTid = "";

    private ExecutorService executor;// 线程池
    private Barcode1D mInstance;// 扫描
    private TextView mScanCountTv;
    private TextView mPressCountTv;
    private int mScanCount;
    private int mPressCount = 0;
    /**
     * 震动
     */
    private Vibrator mVibrator;

    protected int mIndex = 0;
    private ArrayList<String> mBarcodeList = new ArrayList<>();

    int sussCount = 0;
    int failCount = 0;
    int errorCount = 0;
    int readerStatus = 0;

    /**
     * Starts true and is not reassigned in this class, so each button press queues one GetBarcode.
     */
    private boolean threadStop = true;
    private boolean isBarcodeOpened = false;

    /**
     * Created while the activity is constructed on the main thread, so getBarcodeInfo runs there
     * even when GetBarcode posts from an executor thread. Only what == 1 is handled, which matches
     * the code that GetBarcode sends.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String barcode = (String) msg.obj;
                getBarcodeInfo(barcode);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scarp);
        // the factory server's address may be saved as the sys_config row factoryserver
        String savedURL = new SysConfigDao(this).queryConfigName("factoryserver");
        // A null result keeps the built-in default URL.
        if (savedURL != null) {
            SERVER_URL = savedURL;
        }
        ckBean = new FactoryCKBean();
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "com.telnovan.pda.bus");
        mWakeLock.acquire();
        mSoundUtil = SoundUtils.getInstance();
        mSoundUtil.init(this);
        initView();
        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED);

        // Only the instance is taken here. It is opened by InitTask on each resume, and
        // isBarcodeOpened records the outcome. An exception is swallowed and leaves mInstance
        // null.
        try {
            mInstance = Barcode1D.getInstance();
        } catch (Exception ex) {
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        Button scan = (Button) findViewById(R.id.main_btn_cls);
        if (scan != null) {
            scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scan();
                }
            });
        }

        //扫描数量
        main_tv_sjsl = (TextView) findViewById(R.id.main_tv_sjsl);
        // The label and ckBean's count both start at "0", which dealSubmitResult parses and
        // increments.
        main_tv_sjsl.setText("扫描数量：0");
        ckBean.setSjsl("0");

        //tip
        main_tv_tid = (TextView) findViewById(R.id.main_tv_tid);
        //epc
        main_tv_epc = (TextView) findViewById(R.id.main_tv_epc);
        main_et_scan_barcode = (EditText) findViewById(R.id.main_et_scan_barcode);
        // 条码
        main_tv_scan_bar = (TextView) findViewById(R.id.main_tv_scan_bar);
        // 单号
        main_tv_ckd = (TextView) findViewById(R.id.main_tv_ckd);
        // 轮胎规格
        main_tv_matrn = (TextView) findViewById(R.id.main_tv_matrn);
        // 出库日期
        main_tv_ckdate = (TextView) findViewById(R.id.main_tv_ckdate);
        judgebarList.add("_");
        // Detects entry arriving through the field and accepts it only when the whole 10-digit
        // code lands in a single text change.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                KeyBoardUtil.closeKeybord(main_et_scan_barcode);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String snow = s.toString()
                        .replaceAll("\n", "")
                        .replaceAll("\r", "")
                        .replaceAll("\t", "").trim();
                // Compares the stored barcode with the cleaned field text to set tmflag. Only an
                // empty-to-non-empty change stores the text and goes on to validation.
                if ((barcode.length() > 0) && snow.length() > 0) {
                    tmflag = 1;
                } else if ((barcode.length() > 0) && snow.length() == 0) {
                    tmflag = 2;
                    barcode = "";
                } else if ((barcode.length() == 0) && snow.length() > 0) {
                    tmflag = 3;
                    barcode = snow;
                    judgebarList.clear();
                    judgebarList.add(snow);
                } else {
                    tmflag = 0;
                    barcode = "";
                    main_et_scan_barcode.setFocusable(true);
                    main_et_scan_barcode.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String netScannerString = arg0.toString().replaceAll("\n", "")
                        .replaceAll("\t", "").replaceAll("\r", "").trim();
                if (tmflag == 3) {
                    // 判断条码位数以及是否是数字
                    if (netScannerString.length() == 10 && TextUtils.isDigitsOnly(netScannerString)) {
                        main_tv_scan_bar.setText(netScannerString);
                        // Clearing the field re-enters this watcher. onTextChanged then sees a
                        // stored barcode and an empty field, sets tmflag 2 and empties barcode, so
                        // the nested afterTextChanged does nothing and the field is ready for the
                        // next code.
                        main_et_scan_barcode.setText("");
                        main_et_scan_barcode.setFocusable(true);
                        main_et_scan_barcode.requestFocus();
                        // Called after the nested clear has run, passing the Editable this
                        // callback received.
                        saoma(arg0);
                    } else {
                        main_et_scan_barcode.setText("");
                        main_et_scan_barcode.setFocusable(true);
                        main_et_scan_barcode.requestFocus();
                        Toast.makeText(BaseApplication.context, "条码错误！！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        main_et_scan_barcode.addTextChangedListener(textWatcher);

    }


    /**
     * 扫描一维码
     *
     * @param arg0
     */
    private void saoma(Editable arg0) {
        // Strips line breaks again and trims before the value is stored and sent.
        final String barcode = arg0.toString().replaceAll("\n", "").replaceAll("\r", "").trim();
        // When offline, mBarcode and ckBean stay unchanged and no request is made; only the label
        // already shows the code.
        if (!Tools.isOnline()) {
            Toast.makeText(BaseApplication.context, "请检查网络连接！！", Toast.LENGTH_SHORT).show();
        } else {
            mBarcode = barcode;
            ckBean.setBarcode(barcode);
            // 根据条码请求信息
            getBarcodeInfo(barcode);
        }
    }

    /**
     * 根据条码请求信息
     */
    private void getBarcodeInfo(final String barcode) {
        // Every lookup sends the same fixed type, department type and department code, plus the
        // device id from Tools.getImie and the current time.
        HttpParams params = new HttpParams();
        params.put("type", "903");
        params.put("mac", Tools.getImie());
        params.put("depart_type", "GC");
        params.put("dtm", DateUtil.getCurrentTime());
        params.put("depart_code", "123");
        params.put("barcode", barcode);

        // Tagging with the activity lets onDestroy cancel this request along with the submit
        // request.
        OkGo.<BaseResponseBean>get(SERVER_URL + "/rfid/search/querybcmdeliverydetail.do")//
                .tag(this)//
                .params(params)//
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean data, Call call, Response response) {
                        // Passes the barcode captured by this call, not the field value, so a
                        // later scan cannot change which code the result is filed under.
                        dealBarcodeResult(data.rs, barcode);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(BaseApplication.context, "请求错误！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 根据条码获取信息
     *
     * @param resultBean
     */
    private void dealBarcodeResult(ResultBean resultBean, String barcode) {
        // Any exception in the block below lands in the outer catch and shows the data error
        // toast, including a null resultBean or a failing RFID read.
        try {
            String status = resultBean.status;
            JsonObject entity = resultBean.entity;
            // A success status with a null entity means the server knows nothing for this barcode.
            // Any other status is treated as a bad barcode.
            if ("success".equals(status)) {
                if (entity != null) {
                    FactoryThBarcodeInfoBean barcodeInfoBean = new FactoryThBarcodeInfoBean();
                    barcodeInfoBean.setBARCODE(getVale(entity, "BARCODE"));
                    barcodeInfoBean.setPO_DELIVERY(getVale(entity, "PO_DELIVERY"));// 出库单编号
                    barcodeInfoBean.setPO_DT(getVale(entity, "PO_DT"));
                    barcodeInfoBean.setWO_DT(getVale(entity, "WO_DT"));
                    barcodeInfoBean.setMATRN(getVale(entity, "MATRN"));
                    barcodeInfoBean.setBC_FG(getVale(entity, "BC_FG"));
                    barcodeInfoBean.setDESCR(getVale(entity, "DESCR"));// 物料描述
                    barcodeInfoBean.setWO_KUNNR(getVale(entity, "WO_KUNNR"));
                    barcodeInfoBean.setWI_KUNNR(getVale(entity, "WI_KUNNR"));
                    barcodeInfoBean.setWO_DELIVERY(getVale(entity, "WO_DELIVERY"));
                    barcodeInfoBean.setPO_KUNNR(getVale(entity, "PO_KUNNR"));// 出库目的地id

                    // Destination and delivery number are stored before the labels and the RFID
                    // read. If a later step throws, these two keep the new values while barcode
                    // and spec code keep the old ones.
                    ckBean.setKunnr(barcodeInfoBean.getPO_KUNNR());
                    ckBean.setCkdcode(barcodeInfoBean.getPO_DELIVERY());
                    // 出库单号
                    main_tv_ckd.setText(String.format("出库单号：%s", barcodeInfoBean.getPO_DELIVERY()));
                    // 轮胎规格
                    main_tv_matrn.setText(String.format("轮胎规格：%s(%s)", barcodeInfoBean.getMATRN(), barcodeInfoBean.getDESCR()));
                    // 出库日期
                    main_tv_ckdate.setText(String.format("出库日期：%s", DateUtil.parseDateString(barcodeInfoBean.getPO_DT())));
                    // Runs after the three labels are filled, so a failure here still leaves the
                    // lookup data on screen.
                    SimpleRFIDEntity entity1 = mReader.readDataWithQT(pwdStr, RFIDWithUHF.BankEnum.valueOf(String.valueOf('\2')), Integer.parseInt(String.valueOf(0)), Integer.parseInt(String.valueOf(6)));

                    // A null entity1 would throw on this line and reach the outer catch.
                    Log.i("999", entity1.getData() + "***" + entity1.getId() + "***" + entity1.getType() + "***" + entity1.getIdBytes());

                    // Set again here because the button path reaches this method without going
                    // through saoma.
                    ckBean.setBarcode(barcode);
                    //轮胎规格编号
                    ckBean.setGgcode(barcodeInfoBean.getMATRN());
                } else {
                    Toast.makeText(BaseApplication.context, barcode + "--没有信息！！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(BaseApplication.context, "条码错误！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.context, "数据错误！！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提交条码和RFID/
     *
     * @param barcode
     * @param tid
     * @param epc
     */
    private void submitBarcode(final String barcode, String tid, String epc) {
        // Uses ckBean's delivery number, spec code and destination, so it depends on an earlier
        // successful lookup to send matching values.
        HttpParams params = new HttpParams();
        params.put("type", "109");
        params.put("mac", Tools.getImie());
        params.put("barcode", barcode);
        // 出库单
        params.put("ckdcode", ckBean.getCkdcode());
        // 规格编号
        params.put("ggcode", ckBean.getGgcode());
        params.put("tar_code", ckBean.getKunnr());
        params.put("inputtype", "0");
        // tid
        params.put("rfidcd", tid);
        // epc
        params.put("rfiddata", epc);

        params.put("tid", tid);

        params.put("epc", epc);

        OkGo.<BaseResponseBean>get(SERVER_URL + "/rfid/search/updatebcmrfid.do")//
                .tag(this)//
                .params(params)//
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean data, Call call, Response response) {
                        dealSubmitResult(data.rs, barcode);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(BaseApplication.context, "请求错误！！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 处理提交结果
     *
     * @param resultBean
     */
    private void dealSubmitResult(ResultBean resultBean, String barcode) {
        try {
            String status = resultBean.status;
            if ("success".equals(status)) {
                try {
                    // Example: a stored "0" becomes 1, and the label shows 1. A parse failure is
                    // caught here and leaves both the count and the label unchanged.
                    int sjsl = Integer.parseInt(ckBean.getSjsl()) + 1;
                    ckBean.setSjsl(String.valueOf(sjsl));
                    // 扫描数量
                    main_tv_sjsl.setText(String.format("扫描数量：%s", sjsl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(BaseApplication.context, "错误！！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BaseApplication.context, "数据错误！！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 清空数据
     */
    private void clearData() {
        // 条码
        main_tv_scan_bar.setText("");
        // Restores the labels to the text they show before any lookup.
        main_tv_scan_bar.setHint("请扫描条码");
        // 单号
        main_tv_ckd.setText("出库单号：");
        // 轮胎规格
        main_tv_matrn.setText("轮胎规格：");
        // 出库日期
        main_tv_ckdate.setText("出库日期");

        main_tv_tid.setText("tip");
        main_tv_epc.setText("epc");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new pool is built on every resume because onPause shuts the previous one down and it
        // cannot be reused. scan() needs the pool to exist, which holds while the activity is
        // resumed.
        executor = Executors.newFixedThreadPool(6);
        new InitTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // shutdownNow also interrupts a scan that is still running.
        executor.shutdownNow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        main_et_scan_barcode.removeTextChangedListener(textWatcher);
        // Cancels pending requests tagged with this activity, so their callbacks do not update a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (null != mWakeLock) {
            if (mWakeLock.isHeld()) mWakeLock.release();
            mWakeLock = null;
        }
    }

    private void scan() {
        // Each press queues one single-shot scan; nothing repeats on its own.
        if (threadStop) {
            executor.execute(new GetBarcode(false, 1000));
        }
    }

    /**
     * 初始化扫描
     */
    public class InitTask extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog mypDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the UI thread. The Boolean result reaches onPostExecute on the UI thread.
            return mInstance.open();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Records whether the scanner opened. The spinner is dismissed in both cases, and only
            // a failure shows the toast.
            isBarcodeOpened = result;
            mypDialog.cancel();
            if (!result) {
                Toast.makeText(ScarpActivity.this, "init fail", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mypDialog = new ProgressDialog(ScarpActivity.this);
            mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mypDialog.setMessage("init...");
            mypDialog.setCanceledOnTouchOutside(false);
            mypDialog.show();
        }
    }

    /**
     * 获取一维码内容
     */
    class GetBarcode implements Runnable {
        /**
         * Both constructors store isContinuous and sleepTime, but run performs a single scan and
         * reads neither.
         */
        private boolean isContinuous = false;
        String barCode = "";
        private long sleepTime = 1000;
        Message msg = null;


        public GetBarcode(boolean isContinuous) {
            this.isContinuous = isContinuous;
        }

        public GetBarcode(boolean isContinuous, int time) {
            this.isContinuous = isContinuous;
            this.sleepTime = time;
        }

        @Override
        public void run() {
            // Runs on an executor thread. An empty result sends no message, so nothing happens for
            // that press.
            barCode = mInstance.scan();
            if (!StringUtility.isEmpty(barCode)) {
                msg = handler.obtainMessage(1, barCode);
                handler.sendMessage(msg);
            }
        }
    }

}
