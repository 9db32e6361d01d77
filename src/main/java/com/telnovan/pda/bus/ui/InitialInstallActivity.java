/*
 * Drives a tire initial-install screen on an RFID handheld. onCreate reads the bus data and
 * mounting position passed in the intent, then takes the first local warehouse and its first stock
 * location as defaults. Each scan comes from either the UHF reader thread or a fixed string posted
 * when URL.hasC4050UHF is false. It reaches the main-thread handler as an "@"-separated string,
 * which fills the tire fields, asks the server for the tire number and records the tag. Confirming
 * the install button posts all collected fields to URL.INITIAL_INSTALL and closes the screen on
 * success. The reader is opened in onResume and released in onPause, which also cancels requests
 * tagged with this activity.
 */
package com.telnovan.pda.bus.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusRkScanListBean;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.databinding.ActivityInitialInstallBinding;
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.ui.userzero.OutWareHouseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.telnovan.pda.bus.utils.ToastUtil;
import com.mivatix.jslibrary.database.BaseEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮胎安装Activity
 */

public class InitialInstallActivity extends BaseActivity implements View.OnClickListener {
    private ActivityInitialInstallBinding binding;
    /**
     * Value 0 reads one tag once and value 1 starts continuous inventory with a polling thread;
     * readRFID handles no other value.
     */
    private int inventoryFlag = 1; //默认读取标签盘点模式
    /**
     * Holds each distinct "tid:epc" pair seen on this screen, in scan order; listToString joins it
     * and the result is sent as rfidlist on save.
     */
    private List<String> rfidList = new ArrayList<>(); //EPC List
    private BaseDialog alertDlg = null; //消息框

    private String LogTag = "[轮胎操作]->[轮胎安装]";

    private String azwz;//安装位置
    private String cphm;//车牌号码

    private RfidBusInfoBean busInfoBean;
    private String busInfo;
    /**
     * EPC of the most recent scan, sent as epc on save; it stays empty until the first scan is
     * handled.
     */
    private String epcStr="";
    /**
     * Keeps one entry per distinct spec code; its shaomiaoliang count rises by one for each new
     * tag of that spec.
     */
    private List<BusRkScanListBean> ltggDataList = new ArrayList<>();
    private SwarehouseDao swarehouseDao=new SwarehouseDao(this);
    private StockDao stockDao=new StockDao(this);
    /**
     * sware and kuwei are set once in initView from the local database, while matrn and producdate
     * are overwritten by every scan and sent on save.
     */
    private String sware;//仓库
    private String matrn;//物料code
    private String kuwei;//库位
    private String producdate;//生产日期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_initial_install);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");

        initView();

        alertDlg = new BaseDialog(this);
    }

    private void initView() {
        binding.title.bottomTvTittle.setText("初始安装");

        binding.title.btnQuick1.setOnClickListener(this);
        binding.btnAnzhuang.setOnClickListener(this);
        binding.btnScan.setOnClickListener(this);

        cphm =getIntent().getStringExtra("cphm");
        azwz = getIntent().getStringExtra("azwz");
        busInfo= getIntent().getStringExtra("rfidbusinfo");
        // When parsing yields null, the bus code and plate labels stay unset.
        busInfoBean= FastJsonUtil.json2Bean(busInfo,RfidBusInfoBean.class);
        if (busInfoBean!=null){
            binding.tvBuscode.setText(busInfoBean.getCustom_busno());
            binding.tvCphm.setText(busInfoBean.getBusno());
        }
        binding.tvAzwzms.setText(azwz);
        // The warehouse defaults to the first row of the query ordered by code. The where clause
        // below then selects stock locations with that warehouse code, and the first of them
        // becomes the location.
        List<BaseEntity> swarehouseEntityList=swarehouseDao.queryAll("code");
        // Each DAO's manager is closed right after its query, before the next DAO is used.
        swarehouseDao.closeDBManager();
        SwareHouseEntity swareHouseEntity=(SwareHouseEntity) swarehouseEntityList.get(0);
        sware=swareHouseEntity.getCode();
        String [] where={" swarehousecode='"+swareHouseEntity.getCode()+"' "};
        List<BaseEntity> stockEntityList=stockDao.queryList(where);
        stockDao.closeDBManager();
        StockEntity stockEntity=(StockEntity) stockEntityList.get(0);
        kuwei=stockEntity.getCode();
        binding.tvKuwei.setText(stockEntity.getName());
        binding.tvCk.setText(swareHouseEntity.getName());

        // Bound to the main looper so that messages sent from ReadRFIDThread update views on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String epc="";
                // msg.obj is "tid@epc@rfu" from the reader thread, or "@epc@rfu" when the TID is
                // all zeros. tagInfo[0] is the TID, possibly empty, and tagInfo[1] is the raw
                // second field.
                String[] tagInfo=(String.valueOf(msg.obj)).split("@");
                // The tire-number lookup starts before the other fields are filled, and its result
                // arrives asynchronously.
                selectDetail(tagInfo[0]);
                binding.tvRfid.setText(tagInfo[0]);
                // With the UHF reader the second field is a UII that must be converted; otherwise
                // it is used as the EPC directly.
                if(URL.hasC4050UHF) {
                    epc = mReader.convertUiiToEPC(tagInfo[1]);
                }else {
                    epc=tagInfo[1];
                }

                String barcode="";
                String ltgg="";
                String producdate="";
                // Fields are cut by position only from EPCs of at least 24 characters. Characters
                // 0–9 give the barcode, 10–16 the spec, and 17–22 the date, so "240315" there
                // yields producdate "20240315". Shorter EPCs leave all three empty, and these
                // empties are still written below.
                if(epc.length()>=24){
                    barcode=epc.substring(0,10);
                    ltgg=epc.substring(10,17);
                    producdate="20"+epc.substring(17,19)+epc.substring(19,21)+epc.substring(21,23);

                }
                // The key combines TID and EPC, so a tag read repeatedly during continuous
                // inventory is added once and raises its spec count only once.
                int rfidListExist=  checkRFIDIsExist(tagInfo[0]+":"+epc);
                if (rfidListExist==-1){
                    rfidList.add(tagInfo[0]+":"+epc);
                    int index=checkLtggIsExist(ltgg);
                    if (index==-1){
                        ltggDataList.add(new BusRkScanListBean(epc,ltgg,getMatrnShortDesc(ltgg),"1",""));
                    }else{
                        BusRkScanListBean bean = ltggDataList.get(index);
                        bean.setShaomiaoliang(String.valueOf(Integer.parseInt(bean.getShaomiaoliang())+1));
                    }
                }
                // Unlike the lists, the displayed fields and save state always reflect the latest
                // read, even a repeated tag.
                epcStr = epc;
                HankookLog.info(LogTag, "扫描标签"+"  RFID:"+tagInfo[0]+";EPC"+tagInfo[1]);
                binding.tvBarcode.setText(barcode);
                binding.tvLtggms.setText(getMatrnShortDesc(ltgg));
                matrn=ltgg;
                // Assigns the field explicitly because the local producdate shadows it.
                InitialInstallActivity.this.producdate=producdate;
                Log.e("sa",InitialInstallActivity.this.producdate);
                // Saving becomes possible only after at least one scan has been handled.
                binding.btnAnzhuang.setEnabled(true);

                // Continuous inventory stops after the first handled tag, so one scan press is
                // meant to capture one tire.
                if (URL.hasC4050UHF) {
                    stopScanRfid();
                }





            }
        };
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
            case R.id.btn_anzhuang: {
                // The save runs only from the OK listener of this type-2 dialog, after the dialog
                // is dismissed.
                final BaseDialog dialog = new BaseDialog(this, 2);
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
            }
            case R.id.btn_scan:
                if (URL.hasC4050UHF) {
                    startScanRfid();
                }
                else
                {
                    // Without the UHF reader, a fixed tag string in the same "@"-separated form is
                    // posted through the handler, so the rest of the flow is unchanged.
                    String testData = "E2003412013CFE0003160F95@80216260103001280170212E";//初始安装

                    Message msg = handler.obtainMessage();
                    msg.obj = testData;
                    handler.sendMessage(msg);
                }
                break;

        }
    }

    /**
     * Posts the TID with device and customer identifiers. On a "success" status it shows
     * customTireno and locks the field; otherwise it clears the field, unlocks it for manual entry
     * and toasts the server message. onAfter clears the progress dialog after either success or
     * error.
     */
    private void selectDetail(String rfid) {

        Log.e("aaa",URL.URL_Search_ZbmDetail);
        OkGo.<BaseResponseBean>post(URL.URL_Search_ZbmDetail)
                .tag(this)
                .params("rfid",rfid)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd",UserBean.getDevicecd(this))
                .params("kunnr",UserBean.getKunnr(this))
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showProgressDialog(getResources().getString(R.string.dialog_text));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        ResultBean bean = baseResponseBean.rs;

                        if (!TextUtils.isEmpty(bean.status) && bean.status.equals("success")) {
                            binding.tvTirecode.setText(bean.entity.get("customTireno").getAsString());
                            binding.tvTirecode.setEnabled(false);
                        } else {
                            binding.tvTirecode.setEnabled(true);
                            binding.tvTirecode.setText("");
                            showShortToast(bean.msg);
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
     * The tire number comes from the trimmed text field, which holds either the server value or a
     * manual entry, and tireposition comes from tvAzwzms, which shows the intent's azwz.
     */
    private void anzhangSave() {
        HankookLog.info(LogTag, "安装保存"+"  RFID:"+binding.tvRfid.getText().toString()+";busno:"+binding.tvCphm.getText().toString()+";tireposition:"+binding.tvAzwz.getText().toString()+"号位");
        OkGo.<BaseResponseBean>post(URL.INITIAL_INSTALL)
                .tag(this)
                .params("customTireno", binding.tvTirecode.getText().toString().trim())
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno",binding.tvCphm.getText().toString())
                .params("tireposition",binding.tvAzwzms.getText().toString())
                .params("buscd",busInfoBean.getBus_cd())
                .params("customebusno",busInfoBean.getCustom_busno())
                .params("rfid",binding.tvRfid.getText().toString())
                .params("epc", epcStr)
                .params("barcode",binding.tvBarcode.getText().toString())
                .params("matrn",matrn)
                .params("rfidlist",listToString(rfidList))
                .params("loctcd",kuwei)
                .params("swhcd",sware)
                .params("producdate",producdate)

                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        ResultBean bean = baseResponseBean.rs;
                        // On success the screen toasts and finishes. On failure, the error dialog
                        // appears only when errmsg is non-null; otherwise only the progress dialog
                        // closes.
                        if ("success".equals(bean.status)) {
                            ToastUtil.show(InitialInstallActivity.this,"安装成功");
                            finish();
                            HankookLog.info(LogTag, "安装成功！");

                        } else {
                            if(bean.errmsg != null) {
                                alertDlg.show();
                                alertDlg.setDialogMessage(bean.errmsg);
                                HankookLog.info(LogTag, "安装失败！"+bean.errmsg);
                            }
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
    private Handler handler;
    /**
     * 开始扫描RFID
     */
    public void startScanRfid() {
        // Returns with a toast when no reader is present; otherwise it clears the tag fields
        // before starting inventory.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }

        //清空画面数据
        binding.tvRfid.setText("");
        binding.tvBarcode.setText("");
        binding.tvLtggms.setText("");

        //更改按钮文字：开始扫描
        binding.btnScan.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }

    /**
     * 停止扫描RFID
     */
    public void stopScanRfid() {
        // Setting loopFlag false ends ReadRFIDThread at its next loop check; the reader's
        // inventory is then stopped.
        loopFlag = false;

        //更改按钮文字：扫描
        binding.btnScan.setText("扫描");

        mReader.stopInventory();
    }

    private void readRFID(){
        if (inventoryFlag == 0) {
            String strUII = mReader.inventorySingleTag();
            if (!TextUtils.isEmpty(strUII)) {

                //UII转换EPC
                mReader.convertUiiToEPC(strUII);

            } else {
                showShortToast("read failed");
            }
        } else if(inventoryFlag == 1) {
            // In continuous mode, reader inventory starts first and a new thread then polls the
            // buffer every iBetween ms; if the start fails, inventory is stopped and no thread is
            // created.
            if (mReader.startInventoryTag(0, 0)) {
                loopFlag = true;

                //按设定的间隔循环读取
                new ReadRFIDThread(iBetween).start();
            } else {
                mReader.stopInventory();
            }
        }
    }

    /**
     * While loopFlag holds, each buffered tag array (res[0] TID, res[1], res[2]) is forwarded to
     * the handler as one "@"-joined string.
     */
    class ReadRFIDThread extends Thread {

        /**
         * The constructor always overwrites this default.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int between) {
            this.mBetween = between;
        }

        @Override
        public void run() {
            String strTid;
            String strResult;
            String[] res = null;

            while(loopFlag) {
                res = mReader.readTagFromBuffer();
                if (res != null) {
                    strTid = res[0];
                    strResult = "";

                    // All-zero TIDs of 16 or 24 characters count as absent, which leaves the first
                    // field of the message empty.
                    if (!strTid.equals("0000000000000000") && !strTid.equals("000000000000000000000000")) {
                        strResult = strTid + "@";
                    } else {
                        strResult = "@";
                    }

                    //TID、EPC、RFU写到线程中，在主线程中显示数据
                    Message msg = handler.obtainMessage();
                    msg.obj = strResult + res[1] + "@" +res[2];
                    handler.sendMessage(msg);
                }

                try {
                    // Sleeps between polls whether or not a tag was read. An interrupt is only
                    // printed, and the loop continues while loopFlag is true.
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear scan that returns the index of the first equal entry or -1; null input also returns
     * -1.
     */
    public int checkRFIDIsExist(String rfid) {
        int getvalue = -1;
        int i = 0;

        //如果空就返回-1
        if(rfid == null) {
            return -1;
        }

        //判断当前的数据是否已经存在List中，存在返回index，不存在返回-1
        for(i = 0; i < rfidList.size(); i++) {
            if (rfid.equals(rfidList.get(i))) {
                getvalue = i;
                break;
            }
        }

        return getvalue;
    }

    /**
     * Same search by spec code. An empty spec from a short EPC matches other empty-spec entries,
     * so such tags are counted together.
     */
    public int checkLtggIsExist(String ltgg) {
        int getvalue = -1;
        int i = 0;

        //如果空就返回-1
        if(ltgg == null) {
            return -1;
        }

        //判断当前的数据是否已经存在List中，存在返回index，不存在返回-1
        for(i = 0; i < ltggDataList.size(); i++) {
            if (ltgg.equals(ltggDataList.get(i).getLtgg())) {
                getvalue = i;
                break;
            }
        }

        return getvalue;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The reader is initialized each time the screen becomes visible and is paired with
        // destoyUHF in onPause.
        initUHF("rfid_distance_min",LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);

        // Cancelling by this tag drops in-flight requests so their callbacks do not update this
        // screen after it pauses.
        OkGo.getInstance().cancelTag(this);

        HankookLog.info(LogTag, "退出页面");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The error dialog is dismissed before the activity is destroyed so it does not outlive
        // its window.
        if (alertDlg != null) {
            alertDlg.dismiss();
        }

        super.onDestroy();
    }
}
