/*
 * Runs a tire relocation screen. The user picks a warehouse and a location from spinners filled
 * from the local database, scans RFID tags, and posts the collected tag list to the server. While
 * loopFlag is true, a background thread polls the inherited reader and passes each read through
 * the Handler to the UI thread. There, addEPCToList removes duplicate tags and counts them per
 * ltgg code in ltggDataList. Stopping the scan sends the list to a status query whose CFL values
 * set each row's chongfuliang and enable upload; uploadSave then submits the same list and clears
 * all scan state on success. The reader is opened in onResume and released in onPause, which also
 * cancels any request tagged with this activity.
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
import com.telnovan.pda.bus.ui.BusQueryYkcxActivity;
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
 * Implements the click listener itself, so onClick dispatches the quick-navigation, scan-toggle
 * and upload buttons by view id.
 */
public class MoveWareHouseActivity extends BaseActivity implements View.OnClickListener {

    private TextView ltyk_tv_gsdm;
    private TextView ltyk_tv_gsmc;
    private TextView ltyk_tv_ykrq;
    private Spinner sp_changku;
    private Spinner sp_kuwei;
    private Button btn_startscan;
    private Button btn_upload;
    private ListView lv_scanlist;
    private TextView btn_quick1,btn_quick2;

    /**
     * Selects the read mode in readRFID; it starts at 1 and nothing here changes it, so scans take
     * the continuous multi-tag path.
     */
    int inventoryFlag = 1;
    /**
     * True between a start press and a stop press; onClick flips it before calling startScanRfid,
     * which sets it back to false when no reader exists.
     */
    private boolean Scaning = false;

    /**
     * Created in initView on the UI thread, so handleMessage runs there and every list update
     * coming from ReadRFIDThread happens on that thread.
     */
    Handler handler;
    /**
     * One row per ltgg code with its scan count; the adapter holds this same list, so every change
     * must be followed by notifyDataSetChanged.
     */
    List<BusRkScanListBean> ltggDataList = new ArrayList<BusRkScanListBean>();
    /**
     * Unique reads stored as "tid:EPC" strings; joined by listToString, this becomes the rfidlist
     * parameter of both requests, and its size is shown on the upload button.
     */
    List<String> rfidList = new ArrayList<String>();
    BusRkScanListAdapter scanListAdapter;


    /**
     * Both DAOs are closed right after each query and used again on the next spinner change.
     */
    SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    StockDao stockDao = new StockDao(this);

    String LogTag = "[轮胎移库]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ## 1.首先初始化界面
        setContentView(R.layout.activity_move_warehouse);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        //## 2.初始化组件
        initView();
        // Setting the warehouse adapter makes the spinner report its first selection, which loads
        // the matching locations through changeKuweiCode.
        initSwarePinnerCode();
    }

    private void initView() {

        bottom_tv_tittle = (TextView)findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltyk);       // 轮胎移库

        ltyk_tv_gsdm = (TextView)findViewById(R.id.ltyk_tv_gsdm);
        ltyk_tv_gsmc = (TextView)findViewById(R.id.ltyk_tv_gsmc);
        ltyk_tv_ykrq = (TextView)findViewById(R.id.ltyk_tv_ykrq);
        sp_changku = (Spinner)findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner)findViewById(R.id.sp_kuwei);
        btn_startscan = (Button)findViewById(R.id.btn_startscan);
        btn_upload = (Button)findViewById(R.id.btn_upload);

        lv_scanlist = (ListView)findViewById(R.id.lv_scanlist);
        btn_quick1 = (TextView)findViewById(R.id.btn_quick1);           // 底部导航按钮 - 移库查询
        btn_quick2 = (TextView)findViewById(R.id.btn_quick2);           // 未使用

        btn_quick1.setVisibility(View.VISIBLE);
        btn_quick1.setOnClickListener(this);
        btn_quick1.setText(R.string.sjcx_menu_ykcx);
        ltyk_tv_ykrq.setText(DateUtil.getCurrentDate());
        ltyk_tv_gsdm.setText(UserBean.getKunnr(this));
        ltyk_tv_gsmc.setText(UserBean.getKunnralias(this));
        // Upload stays disabled until a stop-scan query returns, so nothing is sent before the
        // server has checked the scanned list.
        btn_upload.setEnabled(false);
        btn_startscan.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        // 仓库选择后重新加载库位
        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each warehouse change rebuilds the location list, so a previously chosen
                // location is dropped.
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
        lv_scanlist.setAdapter(scanListAdapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages carry "tid@epc@rssi"; an all-zero tid arrives as an empty first field,
                // so "@X@Y" splits to {"", "X", "Y"}.
                String strResult = msg.obj + "";
                String[] strs = strResult.split("@");
                addEPCToList(strs[0], strs[1], strs[2]);
            }
        };
    }

    /**
     * 加载仓库信息 -> 后续加载 库位信息
     */
    private void initSwarePinnerCode() {
        ///## 加载仓库信息  然后选择默认仓库，加载库位 库位和仓库联立
        List<BaseEntity> swlist = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> datalist = new ArrayList<SpinnerItem>();
        for (int i = 0; i < swlist.size(); i++) {
            SwareHouseEntity tempBean = (SwareHouseEntity) swlist.get(i);
            // Each SwareHouseEntity becomes a SpinnerItem pairing its code and name.
            datalist.add(new SpinnerItem(tempBean.getCode(), tempBean.getName()));
        }
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(MoveWareHouseActivity.this, android.R.layout.simple_spinner_item, datalist);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_changku.setAdapter(adapter);
    }

    /**
     * 根据选择的仓库编码，进一步去查询
     */
    private void changeKuweiCode() {
        String swhcode = getSpinnerCode(sp_changku);
        // The selected warehouse code is placed into the where clause, so only locations of that
        // warehouse are listed.
        List<BaseEntity> kwlist = stockDao.queryList(new String[]{" swarehousecode='" + swhcode + "' "});
        stockDao.closeDBManager();
        // 将库位信息保存到新的 List
        List<SpinnerItem> datalist = new ArrayList<SpinnerItem>();
        // A null or empty result leaves the location spinner with no items, which is the case
        // stopScanRfid checks before sending.
        if (kwlist != null && kwlist.size() > 0) {
            for (int i = 0; i < kwlist.size(); i++) {
                StockEntity tempBean = (StockEntity) kwlist.get(i);
                datalist.add(new SpinnerItem(tempBean.getCode(), tempBean.getName()));
            }
        }
        // 构造 SpinnerAdapter  => 显示的是库位信息
        ArrayAdapter adapter = new ArrayAdapter<SpinnerItem>(MoveWareHouseActivity.this, android.R.layout.simple_spinner_item, datalist);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        // 设置Adapter
        sp_kuwei.setAdapter(adapter);
    }


    // 點擊事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quick1:           // 底部导航按钮 - 移库查询
                HankookLog.info(LogTag, "快捷键进入[移库查询]");
                startActivity(BusQueryYkcxActivity.class);
                break;
            case R.id.btn_startscan:            // 扫描
                // The same button starts and stops scanning; startScanRfid switches its label, and
                // the status query's success callback switches it back.
                if (!Scaning) {
                    Scaning = true;
                    startScanRfid();
                } else {
                    Scaning = false;
                    stopScanRfid();
                }
                break;
            case R.id.btn_upload:
                uploadSave();
                break;
        }
    }

    /**
     * 开始扫描RFID
     */
    public void startScanRfid() {
        // Without a reader the toggle is rolled back, so the next press tries to start again.
        if (mReader == null) {
            Scaning = false;
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Each new scan starts from empty lists, so rows from an earlier scan that was not
        // uploaded are discarded.
        ltggDataList.clear();
        rfidList.clear();
        HankookLog.info(LogTag, "开始扫描..");
        btn_startscan.setText(R.string.ltrk_btn_tzsm);
        btn_upload.setEnabled(false);
        readRFID();
    }


    /**
     * 停止扫描RFID
     */
    public void stopScanRfid() {
        // Clearing loopFlag makes ReadRFIDThread leave its loop after its current sleep.
        loopFlag = false;
        mReader.stopInventory();
        String strrfids = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + strrfids);
        // With no location selected no request is made, so upload stays disabled and the button
        // keeps its stop label.
        if (TextUtils.isEmpty(getSpinnerCode(sp_kuwei))) {
            showLongToast("没有库位！");
        } else {
            // 网络请求
            OkGo.post(URL.URL_Ltyk_Querytireliststatus)
                    .tag(this)
                    .params("mac", UserBean.getDevicemac(this))        // 设备MAC
                    .params("rfiddevcd", UserBean.getDevicecd(this))  // 加载RFID设备代码
                    .params("kunnr", UserBean.getKunnr(this))
                    .params("swhcd", getSpinnerCode(sp_changku))
                    .params("loct", getSpinnerCode(sp_kuwei))
                    .params("rfidlist",strrfids)
                    .params("scantime",DateUtil.getCurrentTime14())
                    .execute(new JsonCallback<BaseResponseBean>() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            showProgressDialog(getResources().getString(R.string.dialog_text_login));
                        }
                        @Override
                        public void onSuccess(BaseResponseBean dataBean, Call call, Response response) {
                            ResultBean mResultBean = dataBean.rs;
                            // The response lists a CFL per MATRN. Each row whose ltgg matches a
                            // MATRN gets chongfuliang = shaomiaoliang − CFL, e.g. 5 scanned with
                            // CFL 2 gives "3". Rows without a match get their full scan count.
                            if ("success".equals(mResultBean.status)) {
                                JsonArray mJsonArray = mResultBean.dataList;
                                Map<String , Integer> cflmap=new HashMap<String, Integer>();
                                for (int i = 0; i <mJsonArray.size(); i++) {
                                    JsonObject jsonObject=mJsonArray.get(i).getAsJsonObject();
                                    if(!jsonObject.isJsonNull()){
                                        cflmap.put(jsonObject.get("MATRN").getAsString(),jsonObject.get("CFL").getAsInt());
                                    }
                                }
                                for (int i=0;i<ltggDataList.size();i++) {
                                    BusRkScanListBean bean=ltggDataList.get(i);
                                    // Counts are stored as decimal strings, and addEPCToList only
                                    // ever writes integers into them, which parseInt relies on.
                                    int scllianggs=Integer.parseInt(bean.getShaomiaoliang());
                                    if(!cflmap.isEmpty()&&cflmap.get(bean.getLtgg())!=null){
										bean.setChongfuliang(""+(scllianggs-cflmap.get(bean.getLtgg())));
                                    }else{
                                        bean.setChongfuliang(""+scllianggs);
                                    }
                                }
                            } else {
                                // Any non-success status marks every row "0" but still goes on to
                                // enable upload.
                                for (int i=0;i<ltggDataList.size();i++) {
                                    ltggDataList.get(i).setChongfuliang("0");
                                }
                            }
                            scanListAdapter.notifyDataSetChanged();
                            // Upload is enabled on both branches of a returned response; onError
                            // leaves it disabled and the labels unchanged.
                            btn_upload.setEnabled(true);
                            btn_startscan.setText(R.string.ltrk_btn_kssm);
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            showShortToast(R.string.service_404);
                        }
                        @Override
                        public void onAfter(BaseResponseBean dataBean, Exception e) {
                            // Hides the progress dialog whichever way the request ended.
                            clearProgressDialog();
                        }
                    });
        }
    }


    /**
     * 保存到服务器
     */
    public void uploadSave() {
        // Sends the same rfid list and spinner codes as the status query, with a fresh scan time.
        String strrfids=listToString(rfidList);
        HankookLog.info(LogTag, "移库上传  仓库：" + getSpinnerValue(sp_changku) + "(" + getSpinnerCode(sp_changku)
                + ") 库位:" + getSpinnerValue(sp_kuwei) + "(" + getSpinnerCode(sp_kuwei) + ") RFID:" + strrfids);
        // 网络请求
        OkGo.post(URL.URL_Ltyk_Doyikusave)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))        // 设备MAC
                .params("rfiddevcd", UserBean.getDevicecd(this))   // 加载RFID设备代码
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("loct", getSpinnerCode(sp_kuwei))
                .params("rfidlist",strrfids)
                .params("scantime",DateUtil.getCurrentTime14())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }
                    @Override
                    public void onSuccess(BaseResponseBean dataBean, Call call, Response response) {
                        ResultBean mResultBean = dataBean.rs;
                        // On success the server message is shown in a dialog and all scan state is
                        // reset, ready for the next scan.
                        if ("success".equals(mResultBean.status)) {
                            String strData = mResultBean.msg;
                            BaseDialog tempAlertDialog = new BaseDialog(MoveWareHouseActivity.this);
                            tempAlertDialog.show();
                            tempAlertDialog.setDialogMessage(strData);
                            // Newlines are replaced with semicolons so the message fits on one log
                            // line.
                            HankookLog.info(LogTag, "移库上传结果   " + strData.replaceAll("\n", ";"));
                            btn_upload.setText(R.string.ltrk_btn_upload);
                            btn_upload.setEnabled(false);
                            btn_startscan.setText(R.string.ltrk_btn_kssm);
                            ltggDataList.clear();
                            rfidList.clear();
                            scanListAdapter.notifyDataSetChanged();
                        } else {
                            // 如果存在错误消息， 提示用户
                            if (mResultBean.errmsg != null) {
                                showLongToast(mResultBean.errmsg);
                                HankookLog.info(LogTag, mResultBean.errmsg);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }
                    @Override
                    public void onAfter(BaseResponseBean dataBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 添加数据到列表
     */
    private void addEPCToList(String tid, String epc, String rssi) {

        // Reads with an empty EPC are ignored entirely.
        if (!TextUtils.isEmpty(epc)) {
            String strEPC = mReader.convertUiiToEPC(epc);
            String[] strEPCS = {"", "", "", ""};
            // Only EPCs of at least 24 characters are split, into characters 0–9, 10–16 and 17–22
            // plus the whole EPC. Shorter ones keep four empty strings, so their ltgg key is ""
            // and they all share one row.
            if (strEPC.length() >= 24) {
                strEPCS = new String[]{strEPC.substring(0, 10), strEPC.substring(10, 17), strEPC.substring(17, 23), strEPC};
            }
            // Duplicates are detected on tid plus EPC, so a tag read again during the same scan is
            // counted once.
            int posRfid = checkRFIDIsExist(tid + ":" + strEPC);
            // 重复连续扫描
            if (posRfid == -1) {
                rfidList.add(tid + ":" + strEPC);
                btn_upload.setText("上传(" + rfidList.size() + ")");
                int pos = 0;
                // Element 1, the seven characters starting at index 10, is the ltgg key that
                // groups reads into rows.
                pos = checkLtggIsExist(strEPCS[1]);
                if (pos == -1) {
                    // A new key starts a row with count "1" and an empty chongfuliang, which the
                    // status query fills in later.
                    ltggDataList.add(new BusRkScanListBean(strEPC, strEPCS[1], getMatrnShortDesc(strEPCS[1]), "1", ""));
                } else {
                    BusRkScanListBean tempBean = ltggDataList.get(pos);
                    String newcount = (Integer.parseInt(tempBean.getShaomiaoliang()) + 1) + "";
                    tempBean.setShaomiaoliang(newcount);
                }
                scanListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 通过数据列表验证EPC是否重复
     */
    public int checkRFIDIsExist(String rfid) {
        // Linear search of rfidList that returns the first matching index or -1; a null key also
        // gives -1. Each read costs one pass over all unique reads so far.
        int posRet = -1;
        if (rfid == null) {
            return posRet;
        } else {
            for (int i = 0; i < rfidList.size(); i++) {
                String rfidTemp = rfidList.get(i);
                if (rfid.equals(rfidTemp)) {
                    posRet = i;
                    break;
                }
            }
            return posRet;
        }
    }

    /**
     * Same linear search over ltggDataList by ltgg code; it gives the row index to increment, or
     * -1 when a new row is needed.
     */
    public int checkLtggIsExist(String ltggcd) {
        int posRet = -1;
        if (ltggcd == null) {
            return posRet;
        } else {
            for (int i = 0; i < ltggDataList.size(); i++) {
                String ltggcdTemp = ltggDataList.get(i).getLtgg();
                if (ltggcd.equals(ltggcdTemp)) {
                    posRet = i;
                    break;
                }
            }
            return posRet;
        }
    }

    /**
     * 开启读取标签
     */
    private void readRFID() {
        // Mode 0 reads a single tag synchronously on the UI thread; mode 1 starts continuous
        // inventory and hands the reading to ReadRFIDThread.
        switch (inventoryFlag) {
            case 0: {// 单步，询查标签模式时,只调用该方法
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    String strEPC = mReader.convertUiiToEPC(strUII);
                    // The single-tag path passes no tid, so its duplicate key begins with ":".
                    addEPCToList("", strEPC, "N/A");
                } else {
                    showShortToast("read failed");
                }
            }
            break;
            case 1: {// 单步，多标签询查模式，连续询查，开启读线程后需要调用READ方法，不然不会返回数据
                // If the reader refuses to start, inventory is stopped and no thread runs.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    // The inherited iBetween sets the thread's pause between buffer polls, in
                    // milliseconds.
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
            }
            break;
            default:
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The reader is opened on every resume and released on every pause, so scanning only works
        // while the screen is in front.
        initUHF("rfid_distance_max",LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        // Cancels any request still running from stopScanRfid or uploadSave, since both are tagged
        // with this activity.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Polls the reader's buffer and forwards each tag to the UI thread, which owns the lists.
     */
    class ReadRFIDThread extends Thread {

        HashMap<String, String> map;
        /**
         * Pause in milliseconds between polls; the constructor always replaces the 80 default.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int between) {
            this.mBetween = between;
        }

        @Override
        public void run() {
            // loopFlag is checked on each pass, which is how stopScanRfid ends the loop from the
            // UI thread.
            while (loopFlag) {
                String[] strs = mReader.readTagFromBuffer();

                if (strs != null) {
                    // 当 tag 为空时候 为 16个 0  ， EPC为 24个0  TID  才是有效的EPC
                    String tag = strs[0];
                    // An all-zero first field becomes an empty tid ahead of the separator, so
                    // addEPCToList receives an empty string instead of the zeros.
                    if (tag.equals("0000000000000000") || tag.equals("000000000000000000000000")) {
                        tag = "@";
                    } else {
                        tag = tag + "@";
                    }
                    // Builds the "tid@epc@rssi" form that handleMessage splits on "@".
                    String strResult = tag + strs[1] + "@" + strs[2];
                    Message msg = handler.obtainMessage();
                    msg.obj = strResult;
                    handler.sendMessage(msg);
                }
                try {
                    // The thread sleeps after every poll, whether or not a tag was read.
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
