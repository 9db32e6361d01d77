/*
 * Records RFID-tagged tires into stock for the current customer code. A scan toggle starts a
 * reader thread that posts tag reads through a Handler to the UI thread. There, addEPCToList
 * de-duplicates each tag and counts it under a spec row. Stopping the scan sends the collected tag
 * list to the server to fill each row's duplicate count, and only then enables upload. Upload
 * sends the same list with the selected warehouse and location codes, and on success clears all
 * scan state for the next batch.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusRkScanListAdapter;
import com.telnovan.pda.bus.adapter.BusRkScanListBean;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.ui.userzero.OutWareHouseActivity;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮胎录入
 */
public class TireInputActivity extends BaseActivity implements View.OnClickListener {

    private TextView ltrk_tv_gsdm, ltrk_tv_gsmc, ltrk_tv_rkrq, tv_lr_time,btn_quick1, btn_quick2;
    private View rl_changku;
    private Spinner ltrk_sp_changku, ltrk_sp_kuwei;
    private Button ltrk_btn_startscan;
    private Button ltrk_btn_upload;
    private ListView lv_scanlist;
    private BusRkScanListAdapter scanListAdapter;
    private Handler handler;
    /**
     * Picks the read mode used by readRFID: 0 reads one tag once, 1 starts continuous inventory on
     * a background thread; no other value starts anything.
     */
    private int inventoryFlag = 1;
    /**
     * Tracks whether the start/stop button is in its scanning state; onClick flips it before
     * calling startScanRfid or stopScanRfid, so both clicks share one button.
     */
    private boolean Scaning = false;
    /**
     * One row per tire spec (the ltgg slice of the EPC), holding its scanned count and the
     * duplicate count filled in after a stop; backs scanListAdapter directly, so every change
     * needs notifyDataSetChanged.
     */
    private List<BusRkScanListBean> ltggDataList = new ArrayList<BusRkScanListBean>();
    /**
     * Unique keys of the form deviceID + ":" + EPC for every tag read in the current batch; its
     * size is the upload count and its contents are what both server calls send.
     */
    private List<String> rfidList = new ArrayList<String>();
    private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    private StockDao stockDao = new StockDao(this);
    private String LogTag = "[轮胎录入]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_input);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText("轮胎录入");
        ltrk_tv_gsdm = (TextView) findViewById(R.id.ltrk_tv_gsdm);
        ltrk_tv_gsmc = (TextView) findViewById(R.id.ltrk_tv_gsmc);
        ltrk_tv_rkrq = (TextView) findViewById(R.id.ltrk_tv_rkrq);
        btn_quick1= (TextView) findViewById(R.id.btn_quick1);
        btn_quick2= (TextView) findViewById(R.id.btn_quick2);
        btn_quick1.setOnClickListener(this);
        btn_quick2.setOnClickListener(this);
        rl_changku = findViewById(R.id.rl_changku);
        // The warehouse row is hidden, but its spinner is still filled and its selected code is
        // still sent on upload.
        rl_changku.setVisibility(View.GONE);//隐藏仓库选择
        ltrk_sp_changku = (Spinner) findViewById(R.id.ltrk_sp_changku);
        ltrk_sp_kuwei = (Spinner) findViewById(R.id.ltrk_sp_kuwei);
        ltrk_btn_startscan = (Button) findViewById(R.id.ltrk_btn_startscan);
        ltrk_btn_upload = (Button) findViewById(R.id.ltrk_btn_upload);
        lv_scanlist = (ListView) findViewById(R.id.lv_scanlist);

        ltrk_tv_rkrq.setText(DateUtil.getCurrentDate());
        ltrk_tv_gsdm.setText(UserBean.getKunnr(this));
        ltrk_tv_gsmc.setText(UserBean.getKunnralias(this));
        tv_lr_time= (TextView) findViewById(R.id.tv_lr_time);
        tv_lr_time.setText("录入日期");
        // Upload stays disabled until stopScanRfid's status query succeeds, so a batch can't be
        // uploaded mid-scan or before duplicate counts are shown.
        ltrk_btn_upload.setEnabled(false);

        ltrk_btn_upload.setOnClickListener(this);
        ltrk_btn_startscan.setOnClickListener(this);

        // Selecting a warehouse, including the first selection after the adapter is set, reloads
        // the location spinner for that warehouse.
        ltrk_sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
        lv_scanlist.setAdapter(scanListAdapter);

        // Runs on the main thread, so ReadRFIDThread can hand reads to addEPCToList without
        // touching the list or adapter from the background. The message text is
        // device@epc@antenna, so split("@") yields three parts in that order.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strResult = "" + msg.obj;
                String[] resultArr = strResult.split("@");
                addEPCToList(resultArr[0], resultArr[1], resultArr[2]);
            }
        };
    }

    /**
     * 初始化仓库Spinner
     */
    private void initSwarePinnerCode() {
        // Fills the warehouse spinner from every local warehouse record ordered by code; setting
        // the adapter fires the selection listener, which in turn fills the location spinner.
        List<BaseEntity> temp = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        for (int i = 0; i < temp.size(); i++) {
            SwareHouseEntity entity = (SwareHouseEntity) temp.get(i);
            SpinnerItem item = new SpinnerItem(entity.getCode(), entity.getName());
            list.add(item);
        }
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        ltrk_sp_changku.setAdapter(arrayAdapter);
    }

    /**
     * 根据仓库，初始化库位Spinner
     */
    private void changeKuweiCode() {
        // Reads the code of the selected warehouse and loads only the location records whose
        // swarehousecode matches it. When there are none, the location spinner gets an empty
        // adapter, so getSpinnerCode on it has no selection to return.
        String swhcd = getSpinnerCode(ltrk_sp_changku);
        List<BaseEntity> temp = stockDao.queryList(new String[]{" swarehousecode='" + swhcd + "' "});
        stockDao.closeDBManager();
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                StockEntity entity = (StockEntity) temp.get(i);
                SpinnerItem item = new SpinnerItem(entity.getCode(), entity.getName());
                list.add(item);
            }
        }
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        ltrk_sp_kuwei.setAdapter(arrayAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
            case R.id.btn_quick2:
                HankookLog.info(LogTag, "快捷键进入[入库查询]");
                startActivity(BusQueryRkcxActivity.class);
                break;
            case R.id.ltrk_btn_startscan:
                // Click 1 sets Scaning and starts, click 2 clears it and stops; the flag flips
                // even when startScanRfid returns early for a missing reader.
                if (!Scaning) {
                    Scaning = true;
                    startScanRfid();
                } else {
                    Scaning = false;
                    stopScanRfid();
                }
                break;
            case R.id.ltrk_btn_upload:
                uploadSave();
                break;
        }
    }

    /**
     * 开始读取
     */
    public void startScanRfid() {
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // A new scan always starts an empty batch, discarding rows and keys left from a stopped
        // scan that was never uploaded.
        ltggDataList.clear();
        rfidList.clear();
        ltrk_btn_upload.setEnabled(false);
        HankookLog.info(LogTag, "开始扫描..");
        ltrk_btn_startscan.setText(R.string.ltrk_btn_tzsm);
        readRFID();
    }

    /**
     * 停止读取
     */
    public void stopScanRfid() {
        // Clearing loopFlag ends ReadRFIDThread's loop after its current sleep, and stopping
        // inventory halts the reader before the list is sent.
        loopFlag = false;
        mReader.stopInventory();
        String rfidstring = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + rfidstring);
        // Sends the batch's tag keys as one string so the server can report, per material, how
        // many were already recorded; the scan-time parameter is a 14-character timestamp.
        OkGo.post(URL.URL_Ltrk_Querytireliststatus_lr)//
                .tag(this)//
                .params("mac", UserBean.getDevicemac(this))//
                .params("rfiddevcd", UserBean.getDevicecd(this))//
                .params("kunnr", UserBean.getKunnr(this))//
                .params("rfidlist", rfidstring)//
                .params("scantime", DateUtil.getCurrentTime14())//
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponse, Call call, Response response) {
                        ResultBean rsBean = baseResponse.rs;
                        if ("success".equals(rsBean.status)) {
                            JsonArray dataList = rsBean.dataList;
                            // Maps each returned MATRN to its CFL count as a string. Example:
                            // {"MATRN":"A","CFL":2} gives A→"2", which is later matched against a
                            // row whose ltgg is "A".
                            Map<String, String > matrnMap = new HashMap<>();
                            for (int i = 0; i < dataList.size(); i++) {
                                JsonObject item = dataList.get(i).getAsJsonObject();
                                matrnMap.put(item.get("MATRN").getAsString(), item.get("CFL").getAsInt()+"");
                            }
                            // Every row is reset to "0" first and then overwritten only when its
                            // spec appears in the response, so rows the server omits show zero.
                            for (int i = 0; i < ltggDataList.size(); i++) {
                                ltggDataList.get(i).setChongfuliang("0");
                                BusRkScanListBean ltggBean = ltggDataList.get(i);
                                if(matrnMap.get(ltggBean.getLtgg())!=null){
                                    ltggBean.setChongfuliang(matrnMap.get(ltggBean.getLtgg())+"");
                                }else{
                                    ltggDataList.get(i).setChongfuliang("0");
                                }
                            }
                        } else {
                            // A non-success status still shows the list, with all duplicate counts
                            // at zero, and still enables upload.
                            for (int i = 0; i < ltggDataList.size(); i++) {
                                ltggDataList.get(i).setChongfuliang("0");
                            }
                        }
                        scanListAdapter.notifyDataSetChanged();
                        // Reached only from onSuccess; on a network or parse error only a toast
                        // appears, and the upload button stays disabled and the start button keeps
                        // its stop text.
                        ltrk_btn_upload.setEnabled(true);
                        ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean baseResponse, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 入库上传保存
     */
    public void uploadSave() {
        // Uses the same key list as the status query, so the upload covers exactly the tags shown
        // in the batch.
        String rfidstring = listToString(rfidList);
        HankookLog.info(LogTag, "轮胎录入" +
                "   仓库：" + getSpinnerValue(ltrk_sp_changku) + "(" + getSpinnerCode(ltrk_sp_changku) + ")" +
                " 库位:" + getSpinnerValue(ltrk_sp_kuwei) + "(" + getSpinnerCode(ltrk_sp_kuwei) + ")" +
                " RFID:" + rfidstring);
        OkGo.post(URL.URL_Ltrk_Dorukusave_lr)//
                .tag(this)//
                .params("mac", UserBean.getDevicemac(this))//
                .params("rfiddevcd", UserBean.getDevicecd(this))//
                .params("kunnr", UserBean.getKunnr(this))//
                .params("swhcd", getSpinnerCode(ltrk_sp_changku))//
                .params("loct", getSpinnerCode(ltrk_sp_kuwei))//
                .params("rfidlist", rfidstring)//
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponse, Call call, Response response) {
                        ResultBean rsBean = baseResponse.rs;
                        // Success shows the server message in a dialog, then clears rows, keys and
                        // button states so the next scan starts fresh.
                        if ("success".equals(rsBean.status)) {
                            String resultmsg = rsBean.msg;
                            BaseDialog baseDialog = new BaseDialog(TireInputActivity.this);
                            baseDialog.show();
                            baseDialog.setDialogMessage(resultmsg);
                            HankookLog.info(LogTag, "入库上传结果" + "   " + resultmsg.replaceAll("\n", ";"));
                            ltrk_btn_upload.setText(R.string.ltrk_btn_upload);
                            ltrk_btn_upload.setEnabled(false);
                            ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);
                            ltggDataList.clear();
                            rfidList.clear();
                            scanListAdapter.notifyDataSetChanged();
                        } else {
                            // On failure nothing is cleared, so the same batch can be uploaded
                            // again; a failure without errmsg gives no feedback.
                            if (rsBean.errmsg != null) {
                                showLongToast(rsBean.errmsg);
                                HankookLog.info(LogTag, rsBean.errmsg);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean baseResponse, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * Called on the main thread for each tag read. The EPC is split by position and the tag is
     * counted once per device. For a 24-character EPC, characters 0–9 become jxlkl, 10–16 become
     * ltgg (the spec), and 17–22 become rfid. An EPC shorter than 24 characters keeps the initial
     * ltgg, so all such tags fall into one shared row.
     */
    private void addEPCToList(String deviceID, String epc, String antanaID) {
        String ltgg="";
        String jxlkl="";
        String rfid = "";
        if (!TextUtils.isEmpty(epc)) {
            String str = mReader.convertUiiToEPC(epc);
            if(str.length()>=24){
                jxlkl = str.substring(0,10);
                ltgg= str.substring(10,17);
                rfid= str.substring(17,23);
            }
            // The key includes the device id, so the same EPC read again by the same device is
            // ignored, while a read from a different device is counted as a new tag.
            if (checkRFIDIsExist(deviceID + ":" + str) == -1) {
                rfidList.add(deviceID + ":" + str);
                ltrk_btn_upload.setText("上传(" + rfidList.size() + ")");
                int index = checkLtggIsExist(ltgg);
                // The first tag of a spec creates a row with scan count "1" and an empty duplicate
                // count; later tags of that spec increment the stored count string. For example,
                // "3" becomes "4".
                if (index == -1) {
                    ltggDataList.add(new BusRkScanListBean(str, ltgg, getMatrnShortDesc(ltgg), "1", ""));
                } else {
                    BusRkScanListBean ltggBean = ltggDataList.get(index);
                    ltggBean.setShaomiaoliang(String.valueOf(Integer.parseInt(ltggBean.getShaomiaoliang()) + 1));
                }
                scanListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 检查 RFID 数据是否已经存在
     *
     * @param strTag
     * @return 存在返回RFID的index，不存则返回-1
     */
    public int checkRFIDIsExist(String strTag) {
        // Linear search, so the cost grows with the number of tags in the batch; a null key is
        // reported as absent and would then be added.
        if (strTag == null)
            return -1;
        int existFlag = -1;
        for (int i = 0; i < rfidList.size(); i++) {
            if (strTag.equals(rfidList.get(i))) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    /**
     * 检查轮胎规格 数据是否已经存在
     *
     * @param ltgg
     * @return 存在返回ltgg的index，不存则返回-1
     */
    public int checkLtggIsExist(String ltgg) {
        if (ltgg == null)
            return -1;
        int existFlag = -1;
        for (int i = 0; i < ltggDataList.size(); i++) {
            if (ltgg.equals(ltggDataList.get(i).getLtgg())) {
                existFlag = i;
                break;
            }
        }
        return existFlag;
    }

    /**
     * Polls the reader buffer at a fixed interval while loopFlag is set and forwards each read to
     * the main-thread handler.
     */
    class ReadRFIDThread extends Thread {
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int between) {
            super();
            mBetween = between;
        }

        public void run() {
            // loopFlag is shared with readRFID and stopScanRfid; the thread has no other exit, so
            // a new thread started before the old one sees false would poll alongside it.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    String devId = res[0];
                    // 全零设备号按空设备号处理
                    if (devId.equals("0000000000000000") || devId.equals("000000000000000000000000")) {
                        devId = "@";
                    } else
                        devId += "@";
                    // obtainMessage reuses pooled Message objects. The text is device id, tag and
                    // antenna joined by "@", with an all-zero device id sent as nothing before the
                    // first "@".
                    Message msg = handler.obtainMessage();
                    msg.obj = devId + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }
                try {
                    sleep(mBetween);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置读取模式 单步或循环
     */
    private void readRFID() {
        // In single mode the reader's result is converted once here and passed on as the epc, and
        // addEPCToList converts it again before parsing.
        if (inventoryFlag == 0) {
            String res = mReader.inventorySingleTag();
            if (!TextUtils.isEmpty(res)) {
                String str = mReader.convertUiiToEPC(res);
                addEPCToList("", str, "N/A");
            } else {
                showShortToast("read failed");
            }
        } else if (inventoryFlag == 1)// 连续扫描
        {
            // loopFlag must be set before the thread starts, or its while test would fail at once
            // and it would exit without reading.
            boolean st = mReader.startInventoryTag(0, 0);
            if (st) {
                loopFlag = true;
                new ReadRFIDThread(iBetween).start();
            } else {
                // If inventory fails to start, no thread runs, but Scaning and the button text
                // stay in their scanning state until the next click.
                mReader.stopInventory();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is set up on every resume with the distance setting named here, and torn down
        // in onPause, so reads only happen while the screen is in front.
        initUHF("rfid_distance_max", LogTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels every request tagged with this activity, so a pending query or upload delivers
        // no callbacks after the screen leaves the foreground.
        destoyUHF(LogTag);
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
    }
}
