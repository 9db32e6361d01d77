/*
 * Screen for installing a scanned tire at a bus position. It reads the bus info and the position
 * from the launching Intent. It scans an RFID tag and splits the tag's EPC into barcode, spec and
 * production date, then looks up the tire number by RFID. After the user confirms, it posts all of
 * this to the install service. A background polling thread feeds the main-thread handler, which
 * fills the fields and enables the install button; in reader mode the first result stops the scan.
 * The reader is set up in onResume and released in onPause, which also cancels this screen's
 * pending requests.
 */
package com.telnovan.pda.bus.ui.userzero;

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
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮胎操作-用户-轮胎安装
 *
 */
public class InstallZeroActivity extends BaseActivity implements View.OnClickListener {
    /** 安装按钮、扫描按钮*/
    private Button btn_anzhuang,btn_scan;
    /** rfid、条形码、轮胎规格、轮胎规格（短）、生产日期、车牌号码、轮胎位置*/
    private TextView tv_rfid,tv_barcode,tv_ltgg,tv_ltggms,tv_scrq,tv_cphm,tv_pos;
    /** 车牌号*/
    private TextView tv_buscode;
    /** 轮胎编号*/
    private EditText tv_tirecode;
    /** 车辆信息*/
    private RfidBusInfoBean busInfoBean;
    /** 处理扫描消息*/
    private Handler handler;
    /** 轮胎位置*/
    private String tirePos;

    /**
     * Chooses the readRFID branch: 1 starts continuous inventory with a polling thread and 0 reads
     * a single tag. Nothing here changes the value, so continuous mode is always used.
     */
    private int inventoryFlag = 1;
    /**
     * Shared dialog that shows the server's error message when an install fails; onDestroy
     * dismisses it.
     */
    private BaseDialog alertDlg = null;
    /**日志分类*/
    private String LogTag = "[轮胎操作]->[轮胎安装]";
    /**EPC*/
    private String epcStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
        alertDlg = new BaseDialog(this);
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_anzhuang);

        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        tv_pos = (TextView) findViewById(R.id.tv_tire_pos);

        TextView btn1 = (TextView) findViewById(R.id.btn_quick1);
        btn1.setVisibility(View.VISIBLE);
        btn1.setOnClickListener(this);
        btn1.setText(R.string.activitylabel_bus_ltck);

        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_anzhuang.setOnClickListener(this);
        btn_scan.setOnClickListener(this);

        tv_buscode = (TextView) findViewById(R.id.tv_buscode);
        tv_tirecode = (EditText) findViewById(R.id.tv_tirecode);

        // The bus info arrives as JSON. If it is missing or fails to parse, busInfoBean is null
        // and the bus fields stay blank, but tirePos is still shown.
        String rfidbusinfo = getIntent().getStringExtra("rfidbusinfo");
        tirePos    = getIntent().getStringExtra("tirePos");
        busInfoBean = FastJsonUtil.json2Bean(rfidbusinfo, RfidBusInfoBean.class);
        if(busInfoBean != null){
            tv_buscode.setText(busInfoBean.getCustom_busno());
            tv_cphm.setText(busInfoBean.getBusno());//车牌号
        }
        tv_pos.setText(tirePos);
        // Bound to the main looper so that both ReadRFIDThread and the simulated scan hand their
        // results over as messages, and every view update runs on the UI thread.
        handler = new Handler( Looper.getMainLooper() ) {
            @Override
            public void handleMessage(Message msg) {
                String scanResult = String.valueOf(msg.obj);
                String barcode = ""; String ltgg = ""; String scrq = "";
                // Splits on '@': index 0 is the RFID, which is empty when the reader thread saw an
                // all-zero tag number, and index 1 is the raw EPC or UII. Any third part is
                // ignored.
                String[] result = ("" + scanResult).split("@");
                tv_rfid.setText(result[0]);
                String epc = result[1];
                // In reader mode the second part is a UII, so it is converted to an EPC before
                // slicing.
                if(URL.hasC4050UHF){
                    epc = mReader.convertUiiToEPC(result[1]);
                }
                // An EPC shorter than 24 characters leaves barcode, spec and date empty. Otherwise
                // fixed slices apply: chars 0-9 barcode, 10-16 spec, 17-18 year, 19-20 month,
                // 21-22 day, giving a date of the form "20YY-MM-DD"; char 23 is not used.
                if(epc.length() >= 24) {
                    barcode = epc.substring(0, 10);
                    ltgg = epc.substring(10, 17);
                    String year 	= epc.substring(17, 19);
                    String month 	= epc.substring(19, 21);
                    String days 	= epc.substring(21, 23);
                    scrq = "20" + year + "-" + month + "-" + days;
                }
                epcStr = epc;
                //根据RFID查询 轮胎编号
                selectDetail(result[0]);
                HankookLog.info(LogTag,"扫描标签  RFID:"+result[0] +";EPC"+result[1] );
                tv_barcode.setText(barcode);
                tv_ltggms.setText(getMatrnShortDesc(ltgg) );
                tv_ltgg.setText(ltgg);
                tv_scrq.setText(scrq);
                // The button is enabled for any scan result, including one whose EPC was too short
                // to decode.
                btn_anzhuang.setEnabled(true);//解锁安装按钮
                // Stopping after the first delivered result means one press of scan yields one
                // tag.
                if(URL.hasC4050UHF){
                    stopScanRfid();
                }
            }
        };
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan://开始扫描，并获取数据
                if(URL.hasC4050UHF){
                    startScanRfid();
                }else{
                    /************模拟RFID读取*************/
                    Message msg = handler.obtainMessage();
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);
                }
                break;
            case R.id.btn_anzhuang://确认安装此轮胎
                // Install is sent only after OK in this two-button dialog; cancelling leaves the
                // scanned data in place.
                final BaseDialog dialog = new BaseDialog(this,2);
                dialog.show();
                dialog.setDialogMessage("确认安装此轮胎吗?");
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        anzhangSave();
                    }
                });
                break;
            case R.id.btn_quick1: //点击转到[轮胎出库]
                HankookLog.info(LogTag,"快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 根据RFID查询轮胎编号
     * @param rfid  rfid
     */
    private void selectDetail(String rfid){
        // Tagged with this activity so onPause can cancel it; the device and customer ids from
        // UserBean go with the RFID.
        PostRequest request = OkGo.post(URL.URL_Search_ZbmDetail);
        request.tag(this)
                .params("rfid", rfid)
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
                        ResultBean data = responseBean.rs;
                        // On success the server's customTireno is shown and locked. On any other
                        // status the field is cleared and unlocked for manual entry, and the
                        // server message is shown as a toast.
                        if ( !TextUtils.isEmpty(data.status) && data.status.equals("success")) {
                            String customTireno = data.entity.get("customTireno").getAsString();
                            tv_tirecode.setText(customTireno);
                            tv_tirecode.setEnabled(false);
                        } else {
                            tv_tirecode.setEnabled(true);
                            tv_tirecode.setText("");
                            showShortToast(data.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or parse failure leaves the tire number field as it was.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        // Runs after both success and error, so the progress dialog is always
                        // removed.
                        clearProgressDialog();
                    }
                });
    }
    /**
     * 点击安装按钮，完成安装事件、保存安装数据
     */
    private void anzhangSave(){
        // Every value is read back from the views at send time, so whatever the user typed into
        // the tire number field is what gets installed.
        OkGo.post(URL.URL_Oper_Install)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("customtireno", tv_tirecode.getText().toString() )
                .params("busno", 	tv_cphm.getText().toString() )
                .params("tireposition",tv_pos.getText().toString()	)
                .params("buscd", 	busInfoBean.getBus_cd() )
                .params("customebusno", busInfoBean.getCustom_busno() )
                .params("rfid",  tv_rfid.getText().toString() )
                .params("epc",   epcStr )
                .params("usechk", 	0 )
                .params("barcode", 	tv_barcode.getText().toString() )
                .params("matrn", 	tv_ltgg.getText().toString()  )
                .params("producdate", tv_scrq.getText().toString().replaceAll("-", "") )
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }
                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean data = responseBean.rs;
                        // Success closes the screen. On failure the dialog appears only when
                        // errmsg is set; otherwise nothing is shown.
                        if ("success".equals(data.status)) {
                            finish();//关闭
                            HankookLog.info(LogTag,"安装成功！");
                        } else {
                            if ( data.errmsg != null ) {
                                alertDlg.show();
                                alertDlg.setDialogMessage(data.errmsg);
                                HankookLog.info(LogTag,"安装失败！"+data.errmsg);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }
                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }


    /************************读取RFID*****************************/
    /**
     * 开启RFID读取线程并开启扫描
     */
    public void startScanRfid() {
        // mReader is created by initUHF in onResume; null here means no reader was found.
        if(mReader == null){
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Clears the previous tag's fields before a new scan. The tire number field and the
        // install button keep their current state.
        tv_rfid.setText("");
        tv_barcode.setText("");
        tv_ltgg.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        btn_scan.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }
    /** 停止扫描*/
    public void stopScanRfid(){
        // Clearing loopFlag ends ReadRFIDThread's loop once its current sleep finishes.
        loopFlag = false;
        btn_scan.setText("扫描");
        mReader.stopInventory();
    }
    /** 读取RFID标签 */
    private void readRFID()	{
        switch (inventoryFlag) {
            case 0:
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    mReader.convertUiiToEPC(strUII);
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1:
                // Starts continuous inventory. If it fails to start, the reader is stopped and no
                // polling thread is created.
                if (!mReader.startInventoryTag((byte) 0, (byte) 0)) {
                    mReader.stopInventory();
                } else {
                    loopFlag = true;
                    new ReadRFIDThread(iBetween).start();
                }
                break;
            default:
                break;
        }
    }
    class ReadRFIDThread extends Thread
    {
        /**
         * The default of 80 is always replaced by the interval passed in, iBetween from readRFID.
         */
        private int mBetween = 80;
        public ReadRFIDThread(int between){
            this.mBetween = between;
        }
        public void run()
        {
            while (loopFlag)
            {
                String[] res = mReader.readTagFromBuffer();
                if (res != null)
                {
                    String  tagnumStr = res[0];
                    String barCode = "@";
                    if( !tagnumStr.equals("0000000000000000") && !tagnumStr.equals("000000000000000000000000")){
                        barCode = res[0] + "@";
                    }
                    Message message = handler.obtainMessage();
                    message.obj = barCode + res[1] +"@"+ res[2];
                    handler.sendMessage(message);
                }
                try {
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**************************RFID模块 初始化方法和摧毁方法******************************/
    @Override
    protected void onResume() {
        // The reader is set up on every resume and released in onPause, so scanning only works
        // while the screen is in front.
        super.onResume();
        //初始化读卡器 C4050UHF
        initUHF("rfid_distance_min",LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        // Cancels any lookup or install request still pending for this screen, so their callbacks
        // do not run after the pause.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Dismisses the shared error dialog so it is not left showing after the activity ends.
        if( alertDlg != null){
            alertDlg.dismiss();
        }
        super.onDestroy();
    }

}
