/*
 * Receives tires into a warehouse by RFID scanning, then uploads the scanned tags to the server.
 * The warehouse spinner is filled from the local database, and choosing a warehouse reloads the
 * location spinner. The scan button starts ReadRFIDThread, which passes each tag read to the UI
 * thread through the handler as a "tid@epc@rssi" string. addEPCToList removes duplicate reads and
 * groups the tags by material number into rows for the list. Stopping the scan asks the server for
 * duplicate counts per material and enables upload; a successful upload clears everything, so the
 * next batch needs a new scan. onResume and onPause open and release the reader and cancel
 * requests tagged with this activity.
 */
package com.telnovan.pda.bus.ui.userzero;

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
import com.telnovan.pda.bus.ui.BusQueryRkcxActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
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
 * @description: 轮胎入库（扫描和上传）
 **/
public class InWareHouseActivity extends BaseActivity implements View.OnClickListener {
    private TextView ltrk_tv_gsdm, ltrk_tv_gsmc, ltrk_tv_rkrq, btn_quick1, btn_quick2;
    //仓库、库位
    private Spinner ltrk_sp_changku, ltrk_sp_kuwei;
    private Button ltrk_btn_startscan, ltrk_btn_upload;
    //扫描出来的轮胎列表 LTGG 个数
    private ListView lv_scanlist;
    /**
     * Adapter backed directly by ltggDataList, so every change to that list below is followed by
     * notifyDataSetChanged.
     */
    private BusRkScanListAdapter scanListAdapter;
    //库存 1-多标签 0-单标签
    private int inventoryFlag = 1;
    //扫描标志
    private boolean Scaning = false;
    //扫描出来的轮胎规格列表
    private List<BusRkScanListBean> ltggDataList = new ArrayList<>();
    //扫描出来的RFID列表
    private List<String> rfidList = new ArrayList<>();
    //数据库DAO
    private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    /**
     * Each DAO is closed with closeDBManager right after every query in initSwarePinnerCode and
     * changeKuweiCode.
     */
    private StockDao stockDao = new StockDao(this);
    //日志
    private String LogTag = "[轮胎入库]";
    //接收读卡线程的扫描结果
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_warehouse);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView must run first: it registers the warehouse listener that fills the location
        // spinner when the warehouse adapter is set in initSwarePinnerCode.
        initView();
        initSwarePinnerCode();
    }

    //初始化视图
    private void initView() {
        bottom_tv_tittle = findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltrk);
        ltrk_tv_gsdm = findViewById(R.id.ltrk_tv_gsdm);
        ltrk_tv_gsmc = findViewById(R.id.ltrk_tv_gsmc);
        ltrk_tv_rkrq = findViewById(R.id.ltrk_tv_rkrq);
        btn_quick1 = findViewById(R.id.btn_quick1);
        btn_quick2 = findViewById(R.id.btn_quick2);
        btn_quick2.setVisibility(View.VISIBLE);

        btn_quick1.setVisibility(View.VISIBLE);//显示快捷键按钮
        btn_quick1.setOnClickListener(this);
        btn_quick2.setOnClickListener(this);
        btn_quick1.setText(R.string.activitylabel_bus_ltck);
        btn_quick2.setText(R.string.sjcx_menu_rkcx);

        ltrk_sp_changku = findViewById(R.id.ltrk_sp_changku);
        ltrk_sp_kuwei = findViewById(R.id.ltrk_sp_kuwei);
        ltrk_btn_startscan = findViewById(R.id.ltrk_btn_startscan);
        ltrk_btn_upload = findViewById(R.id.ltrk_btn_upload);
        lv_scanlist = findViewById(R.id.lv_scanlist);

        //获取时间日期
        ltrk_tv_rkrq.setText(DateUtil.getCurrentDate());
        ltrk_tv_gsdm.setText(UserBean.getKunnr(this));
        ltrk_tv_gsmc.setText(UserBean.getKunnralias(this));

        // Upload stays disabled until a stop-scan status query succeeds, so tags reach the upload
        // only after the duplicate counts are shown.
        ltrk_btn_upload.setEnabled(false);//初始化禁用状态

        ltrk_btn_upload.setOnClickListener(this);
        ltrk_btn_startscan.setOnClickListener(this);

        //监听切换仓库
        ltrk_sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //切换之后刷新对应的库位列表
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //初始化轮胎列表
        scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
        lv_scanlist.setAdapter(scanListAdapter);
        // Created on the main thread, so handleMessage runs there; ReadRFIDThread hands results
        // over through it, and only the main thread changes the lists and adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The string is built by ReadRFIDThread as "tid@epc@rssi"; when the TID was
                // blanked it starts with "@", e.g. "@ABC@-60" splits to tid "", epc "ABC", rssi
                // "-60".
                String message = msg.obj + "";
                String temp[] = message.split("@");
                String tid = temp[0];//TID
                String epc = temp[1];//EPC
                String rssi = temp[2];
                addEPCToList(tid, epc, rssi);
            }
        };
    }

    /**
     * 初始化仓库的下拉列表 (code, name)
     */
    private void initSwarePinnerCode() {
        List<BaseEntity> entity_list = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> spinnerItems = new ArrayList<>();//下拉列表
        SwareHouseEntity swareHouseEntity;//下拉列表对应的实体类对象
        // Each warehouse row becomes a SpinnerItem of (code, name), the same shape used for
        // locations.
        for (int j = 0; j < entity_list.size(); j++) {
            swareHouseEntity = (SwareHouseEntity) entity_list.get(j);
            spinnerItems.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
        }
        // With no warehouses the spinner gets no adapter, so no selection event fires and the
        // location spinner is never filled.
        if (spinnerItems.size() != 0) {
            //创建适配器
            ArrayAdapter<SpinnerItem> spinner_adapter = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_item, spinnerItems);
            //设置适配器下拉
            spinner_adapter.setDropDownViewResource(R.layout.drop_down_item);
            ltrk_sp_changku.setAdapter(spinner_adapter);
        }
    }

    /**
     * 查询切换后的仓库对应的库位编号+名称(按仓库code查询)
     */
    private void changeKuweiCode() {
        String temp_code = getSpinnerCode(ltrk_sp_changku);
        // The selected warehouse code is put into a where clause on swarehousecode to fetch only
        // that warehouse's locations.
        List<BaseEntity> entity_list = stockDao.queryList(new String[]{" swarehousecode='" + temp_code + "' "});
        stockDao.closeDBManager();
        List<SpinnerItem> spinnerItems = new ArrayList<>();//下拉列表
        StockEntity stockEntity;//下拉列表对应的实体类对象
        // A null or empty result still yields an empty adapter below, so switching to a warehouse
        // without locations clears the previous warehouse's list.
        if (entity_list != null && entity_list.size() > 0) {
            for (int j = 0; j < entity_list.size(); j++) {
                stockEntity = (StockEntity) entity_list.get(j);
                spinnerItems.add(new SpinnerItem(stockEntity.getCode(), stockEntity.getName()));
            }
        }
        //创建适配器
        ArrayAdapter<SpinnerItem> spinner_adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, spinnerItems);
        //设置适配器下拉
        spinner_adapter.setDropDownViewResource(R.layout.drop_down_item);
        ltrk_sp_kuwei.setAdapter(spinner_adapter);
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //快速进入轮胎出库界面
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
            //点击 快速进入 入库查询界面
            case R.id.btn_quick2:
                HankookLog.info(LogTag, "快捷键进入[入库查询]");
                startActivity(BusQueryRkcxActivity.class);
                break;
            //读取扫描按钮
            case R.id.ltrk_btn_startscan:
                // Scaning holds the toggle state; startScanRfid puts it back to false when no
                // reader exists, so the next press tries to start again.
                if (!Scaning) {
                    Scaning = true;
                    startScanRfid();
                } else {
                    Scaning = false;
                    stopScanRfid();
                }
                break;
            //点击 上传入库
            case R.id.ltrk_btn_upload:
                uploadSave();
                break;
        }
    }

    /**
     * @description: 开始扫描RFID
     **/
    public void startScanRfid() {
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            //未开始扫描，下次点击仍为开始扫描
            Scaning = false;
            return;
        }
        // A new scan drops earlier results and disables upload, so nothing left from a previous
        // batch can be uploaded.
        ltggDataList.clear();
        rfidList.clear();
        ltrk_btn_upload.setEnabled(false);
        HankookLog.info(LogTag, "开始扫描..");
        // The button shows the stop label until a status query or an upload succeeds, which set
        // the start label again.
        ltrk_btn_startscan.setText(R.string.ltrk_btn_tzsm);
        readRFID();
    }

    /**
     * @description: 停止扫描RFID操作
     **/
    public void stopScanRfid() {
        // Clearing loopFlag ends ReadRFIDThread's loop after its current sleep; stopInventory
        // halts the reader itself.
        loopFlag = false;
        mReader.stopInventory();
        String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + rfids);
        // Without a location code the status query is skipped and upload stays disabled.
        if (TextUtils.isEmpty(getSpinnerCode(ltrk_sp_kuwei))) {
            showLongToast("没有库位！");
            return;
        }
        //查询扫描到的轮胎状态及重复量
        OkGo.post(URL.URL_Ltrk_Querytireliststatus)
                .tag(this)
                .params("mac", UserBean.getDevicemac(InWareHouseActivity.this))//设备mac
                .params("rfiddevcd", UserBean.getDevicecd(InWareHouseActivity.this))//rfid设备编号
                .params("kunnr", UserBean.getKunnr(InWareHouseActivity.this))
                .params("swhcd", getSpinnerCode(ltrk_sp_changku))//仓库
                .params("loct", getSpinnerCode(ltrk_sp_kuwei))
                .params("rfidlist", rfids)//rfid
                .params("scantime", DateUtil.getCurrentTime14())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        // The response's dataList rows map MATRN to CFL (the duplicate count);
                        // MATRN keys are matched against each row's ltgg, the material number cut
                        // from the EPC.
                        ResultBean rs = responseBean.rs;
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            //物料号 -> 重复量
                            Map<String, String> map = new HashMap<String, String>();
                            for (int i = 0; i < dataList.size(); i++) {
                                JsonObject badAsJsonObject = dataList.get(i).getAsJsonObject();
                                map.put(getVale(badAsJsonObject, "MATRN"), getValeInt(badAsJsonObject, "CFL") + "");
                            }
                            //防止出现页面数据混乱,先将所有的条数置为0
                            for (int i = 0; i < ltggDataList.size(); i++) {
                                // Every row is set to "0" first, so a material missing from this
                                // response never keeps a count from an earlier query.
                                ltggDataList.get(i).setChongfuliang("0");
                                BusRkScanListBean busRkScanListBean = ltggDataList.get(i);
                                if (map.get(busRkScanListBean.getLtgg()) != null) {
                                    busRkScanListBean.setChongfuliang("" + map.get(busRkScanListBean.getLtgg()));
                                } else {
                                    ltggDataList.get(i).setChongfuliang("0");
                                }
                            }
                        } else {
                            // A non-success status zeroes all counts, yet upload is still enabled
                            // below.
                            for (int i = 0; i < ltggDataList.size(); i++) {
                                ltggDataList.get(i).setChongfuliang("0");
                            }
                        }
                        scanListAdapter.notifyDataSetChanged();
                        ltrk_btn_upload.setEnabled(true);
                        ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error only a toast appears; upload stays disabled and the
                        // scanned lists are kept.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        // onAfter runs after both success and error, so the progress dialog is
                        // always removed.
                        clearProgressDialog();
                    }
                });
    }

    /**
     * @description: 开始上传入库
     **/
    public void uploadSave() {
        // The same rfidList sent in the status query is uploaded here with usechk fixed at 0.
        String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "入库上传   仓库：" + getSpinnerValue(ltrk_sp_changku) + "(" + getSpinnerCode(ltrk_sp_changku) + ") 库位:" + getSpinnerValue(ltrk_sp_kuwei) + "(" + getSpinnerCode(ltrk_sp_kuwei) + ") RFID:" + rfids);
        OkGo.post(URL.URL_Ltrk_Dorukusave)
                .tag(this)
                .params("mac", UserBean.getDevicemac(InWareHouseActivity.this))//设备mac
                .params("rfiddevcd", UserBean.getDevicecd(InWareHouseActivity.this))//rfid设备编号
                .params("kunnr", UserBean.getKunnr(InWareHouseActivity.this))
                .params("swhcd", getSpinnerCode(ltrk_sp_changku))//仓库
                .params("loct", getSpinnerCode(ltrk_sp_kuwei))//库位
                .params("usechk", 0)
                .params("rfidlist", rfids)//rfid
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean rs = responseBean.rs;
                        if ("success".equals(rs.status)) {
                            String msg = rs.msg;
                            BaseDialog dialog = new BaseDialog(InWareHouseActivity.this);
                            dialog.show();
                            dialog.setDialogMessage(msg);
                            // Newlines in the server message are turned into ";" so the log entry
                            // stays on one line.
                            HankookLog.info(LogTag, "入库上传结果   " + msg.replaceAll("\n", ";"));
                            ltrk_btn_upload.setText(R.string.ltrk_btn_upload);
                            // After a successful upload the button is disabled and both lists are
                            // cleared, so the same tags cannot be sent twice without a new scan.
                            ltrk_btn_upload.setEnabled(false);
                            //刷新轮胎列表
                            ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);
                            ltggDataList.clear();
                            rfidList.clear();
                            scanListAdapter.notifyDataSetChanged();
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                            HankookLog.info(LogTag, rs.errmsg);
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

    /**
     * @description: 添加RFID和TID到列表
     **/
    private void addEPCToList(String tid, String epc, String rssi) {
        // Reads with an empty EPC are ignored.
        if (!TextUtils.isEmpty(epc)) {
            String ltgg;//轮胎规格
            epc = mReader.convertUiiToEPC(epc);
            // For an EPC of 24 or more characters, characters 10 to 16 (substring(10, 17), 7
            // characters) are the material number used to group rows; shorter EPCs get an empty
            // ltgg and all share one row.
            if (epc.length() >= 24) {
                String epc_factory = epc.substring(0, 10);//工厂代码
                ltgg = epc.substring(10, 17);//物料号
                String epc_sqh = epc.substring(17, 23);//SQH 轮胎序列号
            } else {
                ltgg = "";
            }
            // The key is "tid:epc", so repeated reads of the same tag are ignored, and the upload
            // label counts unique keys, e.g. three distinct tags give "上传(3)".
            if (checkRFIDIsExist(tid + ":" + epc) == -1) {
                rfidList.add(tid + ":" + epc);
                ltrk_btn_upload.setText("上传" + "(" + rfidList.size() + ")");
                // A new material adds a row with scan count "1" and an empty duplicate count,
                // which the status query fills in later; an existing row's count goes up by one,
                // e.g. "3" becomes "4".
                int index = checkLtggIsExist(ltgg);
                if (index == -1) {
                    //添加到列表
                    ltggDataList.add(new BusRkScanListBean(epc, ltgg, getMatrnShortDesc(ltgg), "1", ""));
                } else {
                    BusRkScanListBean busRkScanListBean = ltggDataList.get(index);
                    busRkScanListBean.setShaomiaoliang(String.valueOf(Integer.parseInt(busRkScanListBean.getShaomiaoliang()) + 1));
                }
                scanListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @description: 检测RFID是否存在
     **/
    public int checkRFIDIsExist(String rfid) {
        // Linear search over rfidList returning the first matching index, or -1 for null or not
        // found; addEPCToList only uses the -1 case.
        if (rfid == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < rfidList.size(); i++) {
            if (rfid.equals(rfidList.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @description: 检测轮胎规格是否存在
     **/
    public int checkLtggIsExist(String ltgg) {
        // Same linear search over ltggDataList by material number; the index it returns lets
        // addEPCToList update that row in place.
        if (ltgg == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < ltggDataList.size(); i++) {
            if (ltgg.equals(ltggDataList.get(i).getLtgg())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @description: 读取RFID数据
     **/
    private void readRFID() {
        // inventoryFlag is set to 1 in this class, so the multi-tag branch is the one taken.
        switch (inventoryFlag) {
            case 0://单标签
                String rfid = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(rfid)) {
                    String rfid_epc = mReader.convertUiiToEPC(rfid);
                    // A single-tag read has no TID or RSSI, so an empty TID and "N/A" are passed,
                    // giving the key ":" plus the EPC.
                    addEPCToList("", rfid_epc, "N/A");
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1://多标签
                // loopFlag must be true before the thread starts, or its while loop exits at once;
                // if the inventory fails to start, the reader is stopped and no thread runs.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    // iBetween becomes the thread's pause between buffer polls.
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    /**
     * @description 读取RFID线程
     **/
    class ReadRFIDThread extends Thread {
        /**
         * Default pause in milliseconds, replaced by the constructor argument.
         */
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int mBetween) {
            this.mBetween = mBetween;
        }

        @Override
        public void run() {
            String strTID;
            String strResult;
            String[] res = null;
            // Polls the reader buffer until stopScanRfid clears loopFlag; a null result means
            // nothing was read, and the loop only sleeps.
            while (loopFlag) {
                res = mReader.readTagFromBuffer();
                if (res != null) {
                    strTID = res[0];
                    // A TID equal to either of these all-zero strings is sent as empty, so such
                    // tags are keyed by EPC alone in addEPCToList.
                    if (strTID.equals("0000000000000000") || strTID.equals("000000000000000000000000")) {
                        strResult = "@" + res[1] + "@" + res[2];
                    } else {
                        strResult = strTID + "@" + res[1] + "@" + res[2];
                    }
                    // Each result goes to the main thread as a message instead of touching the
                    // lists from this thread.
                    Message msg = handler.obtainMessage();
                    msg.obj = strResult;
                    handler.sendMessage(msg);
                }
                try {
                    // The sleep paces polling; an interruption is only printed and the loop goes
                    // on while loopFlag stays true.
                    Thread.sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is opened on every resume and released in onPause, so it is held only while
        // this screen is in front.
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
