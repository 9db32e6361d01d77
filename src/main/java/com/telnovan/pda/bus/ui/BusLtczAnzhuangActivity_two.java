/*
 * Screen for installing one tire at a bus position that arrives with the opening intent. A scan,
 * either from the UHF reader's background thread or a fixed string when no reader is configured,
 * reaches the main-thread handler as "rfid@uii[@…]" text. The handler fills the tire fields from
 * the EPC and looks up the tire code by RFID. The install button then asks for confirmation and
 * posts everything shown on screen, plus the bus data from the intent, to the server. The reader
 * is opened in onResume and released in onPause, where pending requests tagged with this activity
 * are also cancelled.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.ui.userzero.OutWareHouseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class BusLtczAnzhuangActivity_two extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private Button btn_anzhuang,btn_scan;
    private TextView  tv_rfid,tv_barcode, tv_ltgg,tv_ltggms,tv_scrq,tv_cphm,tv_cphm_t,tv_cjh,tv_azwz,tv_azwzms;
    private EditText tv_tirecode;
    private TextView tv_buscode;

    /**
     * Never reassigned in this class, so readRFID always takes the continuous-inventory branch.
     */
    private int inventoryFlag = 1;// 1:连续盘存，0:单次寻卡。
    /**
     * Set once in initView from the "rfidbusinfo" extra; anzhangSave reads its bus code and custom
     * bus number.
     */
    private RfidBusInfoBean busInfoBean;
    private BaseDialog alertDlg = null;
    private String LogTag = "[轮胎操作]->[轮胎安装]";

    /**
     * EPC of the most recent scan, kept apart from the views because no view shows the full value,
     * yet anzhangSave sends it as "epc".
     */
    private String epcStr="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
        alertDlg=new BaseDialog(this);

    }


    private void initView() {
        bottom_tv_tittle = findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_anzhuang);

        tv_rfid = findViewById(R.id.tv_rfid);
        tv_barcode = findViewById(R.id.tv_barcode);
        tv_ltgg = findViewById(R.id.tv_ltgg);
        tv_ltggms = findViewById(R.id.tv_ltggms);
        tv_scrq = findViewById(R.id.tv_scrq);
        tv_cphm = findViewById(R.id.tv_cphm);
        // Hidden, yet it still holds the bus number that anzhangSave reads back as "busno".
        tv_cphm.setVisibility(View.GONE);//隐藏
        tv_cphm_t = findViewById(R.id.tv_cphm_t);
        tv_cphm_t.setVisibility(View.GONE);//隐藏

        tv_azwz=findViewById(R.id.tv_azwz);
        tv_azwzms=findViewById(R.id.tv_azwzms);

        tv_cjh = findViewById(R.id.tv_cjh);//车架号title
        tv_cjh.setText("车架号");

        TextView btn_quick1 = findViewById(R.id.btn_quick1);
        btn_quick1.setOnClickListener(this);
        btn_quick1.setText(R.string.activitylabel_bus_ltck);


        btn_anzhuang = findViewById(R.id.btn_anzhuang);
        btn_scan = findViewById(R.id.btn_scan);
        btn_anzhuang.setOnClickListener(this);
        btn_scan.setOnClickListener(this);

        tv_buscode = findViewById(R.id.tv_buscode);
        tv_tirecode = findViewById(R.id.tv_tirecode);
        // Hidden field whose text selectDetail fills and anzhangSave sends as "customtireno".
        tv_tirecode.setVisibility(View.GONE);
        //有车辆信息，赋值。
        Bundle b = getIntent().getExtras();
        // The extras bundle is dereferenced without a check, so this screen expects to be started
        // with extras.
        busInfoBean = b.getParcelable("rfidbusinfo");
        if (busInfoBean != null) {
            tv_buscode.setText(busInfoBean.getCustom_busno());
            tv_cphm.setText(busInfoBean.getBusno());
        }

        //安装位置
        String name =b.getString("azwz");
        // The same "azwz" extra goes into both position views; tv_azwz's text is later sent as
        // "tireposition".
        tv_azwz.setText(b.getString("azwz"));
        tv_azwzms.setText(name);

        // Bound to the main looper so ReadRFIDThread can hand results here and views are only
        // touched on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String str = "" + msg.obj;
                // Index 0 is the RFID part, which is empty when the reader thread replaced an
                // all-zero value. Index 1 is the UII/EPC.
                String[] strs = str.split("@");
                tv_rfid.setText(strs[0]);
                String epcUii="";
                if(URL.hasC4050UHF){
                    //将获取到的UII数据进行转化成EPC
                    epcUii = mReader.convertUiiToEPC(strs[1]);
                }
                else
                    epcUii = strs[1];

                String cbarcode="";
                String cmatrn="";
                String cproducedate="";

                // Fixed layout of an EPC of 24 or more characters: chars 0–9 are the barcode,
                // 10–16 the material code, and 17–22 a yyMMdd date rendered as "20yy-MM-dd".
                // Shorter values leave all three fields empty.
                if(epcUii.length()>=24){
                    cbarcode=epcUii.substring(0,10);
                    cmatrn=epcUii.substring(10,17);
                    cproducedate="20"+epcUii.substring(17,19)+"-"+epcUii.substring(19,21)+"-"+epcUii.substring(21,23);
                }

                epcStr=epcUii;

                // Starts the asynchronous tire-code lookup. Its result lands in tv_tirecode later,
                // independent of the field updates below.
                selectDetail(strs[0]);
                HankookLog.info(LogTag,"扫描标签  RFID:"+strs[0]+";EPC"+strs[1]);

                tv_barcode.setText(cbarcode);
                tv_ltggms.setText(getMatrnShortDesc(cmatrn));
                tv_ltgg.setText(cmatrn);
                tv_scrq.setText(cproducedate);
                // Installing is only enabled after a scan has filled the tire fields this method
                // sets.
                btn_anzhuang.setEnabled(true);
                // Continuous inventory is stopped after the first tag handled, so one scan yields
                // one tire.
                if(URL.hasC4050UHF)
                    stopScanRfid();
            }
        };
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();

        if (i == R.id.btn_anzhuang) {//安装
            // Save only runs from the OK button of this confirmation dialog.
            BaseDialog dlg = new BaseDialog(this, 2);
            dlg.show();
            dlg.setDialogMessage("确认安装此轮胎吗?");
            dlg.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    anzhangSave();
                }
            });
        } else if (i == R.id.btn_quick1) {
            HankookLog.info(LogTag,"快捷键进入[轮胎出库]");
            startActivity(OutWareHouseActivity.class);

        }else if (i == R.id.btn_scan) {//扫描
            // Without the UHF reader, a fixed tag string in the same "rfid@uii" form is posted
            // straight to the handler, so the rest of the flow is identical.
            if (URL.hasC4050UHF) {
                startScanRfid();
            } else {
                Message msg = handler.obtainMessage();
                msg.obj =  "E2003412013CFE0003160F95@80216260103001280170212E";
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * 根据RFID查询详细信息
     * @param code
     */
    private void selectDetail(final String code) {
        // Tagging with the activity lets onPause cancel this request via cancelTag.
        OkGo.<BaseResponseBean>post(URL.URL_Search_ZbmDetail)
                .tag(this)
                .params("rfid", code)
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
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean resultBean = bean.rs;
                        // On "success" the server's customTireno is shown and locked. Any other
                        // status clears the field, unlocks it and toasts the server's msg.
                        if (!TextUtils.isEmpty(resultBean.status) && resultBean.status.equals("success")) {
                            tv_tirecode.setText(resultBean.entity.get("customTireno").getAsString());
                            tv_tirecode.setEnabled(false);
                        } else {
                            tv_tirecode.setEnabled(true);
                            tv_tirecode.setText("");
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


    /**
     * 安装操作保存到后台
     */
    private void anzhangSave() {

        // Every value sent below is read back from the views, so the request reflects the last
        // scan and the intent extras, not a separate model.
        HankookLog.info(LogTag,"安装保存  RFID:"+tv_rfid.getText().toString()+";busno:"+tv_cphm.getText().toString()+";tireposition:"+tv_azwz.getText().toString()+"号位");

        OkGo.<BaseResponseBean>post(URL.URL_Oper_Install_two)
                .tag(this)
                .params("customtireno", tv_tirecode.getText().toString())
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", tv_cphm.getText().toString())
                .params("tireposition", tv_azwz.getText().toString())
                .params("buscd", busInfoBean.getBus_cd())
                .params("custombusno", busInfoBean.getCustom_busno())
                .params("rfid", tv_rfid.getText().toString())
                .params("epc", epcStr)
                .params("barcode", tv_barcode.getText().toString())
                .params("matrn", tv_ltgg.getText().toString())
                .params("producdate",tv_scrq.getText().toString().replaceAll("-",""))
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean resultBean = bean.rs;
                        // Success closes the screen. A failure shows errmsg in the shared alert
                        // dialog, and a failure without errmsg produces no message.
                        if("success".equals(resultBean.status)) {
                            finish();
                            HankookLog.info(LogTag,"安装成功！");
                        }
                        else if(resultBean.errmsg!=null) {
                            alertDlg.show();
                            alertDlg.setDialogMessage(resultBean.errmsg);
                            HankookLog.info(LogTag,"安装失败！"+resultBean.errmsg);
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

    /**
     * Clears the previous tire's fields before reading so stale values are not saved with a new
     * tag.
     */
    public void startScanRfid() {
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        tv_rfid.setText("");
        tv_barcode.setText("");
        tv_ltgg.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        btn_scan.setText("正在扫描，请靠近轮胎...");
        readRFID();

    }

    public void stopScanRfid() {
        // Clearing loopFlag ends ReadRFIDThread's loop after its current pass.
        loopFlag = false;
        btn_scan.setText("扫描");
        mReader.stopInventory();
    }

    private void readRFID() {

        switch (inventoryFlag) {
            case 0: {
                // Single-tag mode converts the UII but discards the result and never posts to the
                // handler.
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    mReader.convertUiiToEPC(strUII);
                } else {
                    showShortToast("read failed");
                }
                break;
            }
            case 1: {
                // When the reader starts inventory, loopFlag is raised before the thread starts so
                // its loop runs. A failed start only stops the reader and leaves the button text
                // as set by startScanRfid.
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

    class ReadRFIDThread extends Thread {
        /**
         * Pause in milliseconds between buffer polls. The constructor always overwrites the
         * default.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int between) {
            mBetween = between;
        }

        @Override
        public void run() {
            while (loopFlag) {
                // Polls the reader buffer until loopFlag is cleared. An empty poll just sleeps and
                // retries.
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {

                    String rfid = res[0];
                    String epc = "";
                    // A first field made of 16 or 24 zeros is replaced by an empty RFID part.
                    // Either way the message keeps the "rfid@uii@third" shape the handler splits
                    // on "@".
                    if (!rfid.equals("0000000000000000") && !rfid.equals("000000000000000000000000")) {
                        epc = res[0] + "@";
                    } else {
                        epc = "@";
                    }
                    Message msg = handler.obtainMessage();
                    msg.obj = epc + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }
                try {
                    // An interrupt is only logged. The loop continues for as long as loopFlag
                    // stays true.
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

        // The reader is opened on every resume, pairing with its release in onPause.
        initUHF("rfid_distance_min", LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        // Drops outstanding lookups and saves started here, so their callbacks do not update this
        // screen after it is left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the alert dialog before destruction keeps it from outliving its window.
        if(alertDlg!=null) alertDlg.dismiss();
        super.onDestroy();
    }


}
