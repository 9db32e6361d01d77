/*
 * Scans RFID tire tags in bulk, groups them by a code cut from each EPC, checks them with the
 * server and uploads them as a transfer to a chosen warehouse and location. Warehouses come from
 * the local database, and choosing one reloads locations from that warehouse's stock rows. The
 * start button toggles scanning: a thread polls the reader and hands each tag to the main thread
 * through handler, where addEPCToList deduplicates and counts it. Stopping runs a status query
 * that fills duplicate counts and enables upload. A successful upload clears both lists.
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
 * 轮胎调拨
 */
public class AllotActivity extends BaseActivity implements View.OnClickListener {
    private TextView ltyk_tv_gsdm;
    private TextView ltyk_tv_gsmc;
    private TextView ltyk_tv_ykrq;
    private Spinner sp_changku;
    private Spinner sp_kuwei;
    private Button btn_startscan;
    private Button btn_upload;
    private ListView lv_scanlist;
    private TextView btn_quick1, btn_quick2;
    /**
     * Created in initView on the main thread; ReadRFIDThread posts first@epc@tid strings to it, so
     * changes to the lists and the adapter happen on the UI thread.
     */
    Handler handler;
    int inventoryFlag = 1;// 0:单步，1:连续盘点
    /**
     * True while the start button is in its stop state; onClick flips it before calling start or
     * stop, and startScanRfid resets it when there is no reader.
     */
    private boolean Scaning = false;
    BusRkScanListAdapter scanListAdapter;
    /**
     * One row per distinct ltgg code, holding its scan count (shaomiaoliang) and, after stopping,
     * its chongfuliang; this same list is shown by scanListAdapter.
     */
    List<BusRkScanListBean> ltggDataList = new ArrayList<>();
    /**
     * Every distinct tag read, stored as first:epc strings; its size is shown on the upload
     * button, and it is joined by listToString for both requests.
     */
    List<String> rfidList = new ArrayList<>();
    /**
     * Both DAOs are closed right after each query, so no database handle stays open between calls.
     */
    SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    StockDao stockDao = new StockDao(this);
    String LogTag = "[轮胎调拨]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
        // Fills only the warehouse spinner; the location spinner is filled by the warehouse
        // spinner's selection listener.
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltdb);
        ltyk_tv_gsdm = (TextView) findViewById(R.id.ltyk_tv_gsdm);
        ltyk_tv_gsmc = (TextView) findViewById(R.id.ltyk_tv_gsmc);
        ltyk_tv_ykrq = (TextView) findViewById(R.id.ltyk_tv_ykrq);
        sp_changku = (Spinner) findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
        btn_startscan = (Button) findViewById(R.id.btn_startscan);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        lv_scanlist = (ListView) findViewById(R.id.lv_scanlist);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);

        btn_quick1.setVisibility(View.VISIBLE);//移库查询
        btn_quick1.setOnClickListener(this);
        btn_quick1.setText(R.string.sjcx_menu_ykcx);

        ltyk_tv_ykrq.setText(DateUtil.getCurrentDate());
        ltyk_tv_gsdm.setText(UserBean.getKunnr(this));
        ltyk_tv_gsmc.setText(UserBean.getKunnralias(this));

        // Upload stays disabled until a scan has been stopped and its status query has answered.
        btn_upload.setEnabled(false);
        btn_startscan.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every warehouse selection rebuilds the location list for that warehouse.
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
        lv_scanlist.setAdapter(scanListAdapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message is split on @ into the three fields built by ReadRFIDThread; an
                // empty first field still lands at index 0, because split keeps leading empty
                // strings.
                String returnstr = msg.obj + "";
                String[] str = returnstr.split("@");
                addEPCToList(str[0], str[1], str[2]);
            }
        };
    }


    private void initSwarePinnerCode() {
        // Each warehouse row becomes a SpinnerItem holding its code and name; getSpinnerCode later
        // reads the code back from the selection.
        List<BaseEntity> list = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        final List<SpinnerItem> spItems = new ArrayList<>(); // 绑定到适配器
        for (int k = 0; k < list.size(); k++) {
            SwareHouseEntity swareHouseEntity = (SwareHouseEntity) list.get(k);
            spItems.add(new SpinnerItem(swareHouseEntity.getCode(),swareHouseEntity.getName()));
        }
        final ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spItems);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_changku.setAdapter(adapter);
    }

    private void changeKuweiCode(){
        String swhcd = getSpinnerCode(sp_changku);
        // Selects stock rows whose swarehousecode equals the chosen warehouse code; a null or
        // empty result leaves the location spinner with no items.
        List<BaseEntity> list = stockDao.queryList(new String[]{" swarehousecode='"+swhcd+"' "});
        stockDao.closeDBManager();
        final List<SpinnerItem> spItems = new ArrayList<>(); // 绑定到适配器
        if(list != null && list.size() > 0){
            for (int k = 0; k < list.size(); k++) {
                StockEntity stockEntity = (StockEntity) list.get(k);
                spItems.add(new SpinnerItem(stockEntity.getCode(),stockEntity.getName()));
            }
        }
        final ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spItems);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_kuwei.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_startscan:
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
            case R.id.btn_quick1: //移库查询
                HankookLog.info(LogTag, "快捷键进入[移库查询]");
                startActivity(BusQueryYkcxActivity.class);
                break;
        }
    }

    public void startScanRfid() {
        // Without a reader the flag is reset, so the next press tries to start again instead of
        // stopping.
        if (mReader == null) {
            Scaning = false;
            showShortToast("未检测到RFID设备！");
            return;
        }
        // A new scan discards the previous tags and counts, so only tags from this session are
        // checked or uploaded.
        ltggDataList.clear();
        rfidList.clear();
        HankookLog.info(LogTag, "开始扫描..");
        btn_startscan.setText(R.string.ltrk_btn_tzsm);
        btn_upload.setEnabled(false);
        readRFID();
    }

    public void stopScanRfid() {
        // Clearing loopFlag ends ReadRFIDThread's loop after its current poll, and stopInventory
        // then halts the reader.
        loopFlag = false;
        mReader.stopInventory();
        final String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + rfids);

        // Sends the scanned tags together with the currently selected warehouse and location codes
        // and a scan time from getCurrentTime14.
        OkGo.<BaseResponseBean>post(URL.URL_Ltyk_Querytireliststatus).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("loct", getSpinnerCode(sp_kuwei))
                .params("rfidlist", rfids)
                .params("scantime", DateUtil.getCurrentTime14())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean peqb, Call call, Response response) {
                        ResultBean rb = peqb.rs;
                        if ("success".equals(rb.status)) {
                            JsonArray jsonArray = rb.dataList;
                            // Maps each returned MATRN to its CFL count; rows are looked up by
                            // their ltgg code, so MATRN values must match the seven-character code
                            // cut from the EPC.
                            Map<String, Integer> tmap = new HashMap<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject item = jsonArray.get(i).getAsJsonObject();
                                tmap.put(item.get("MATRN").getAsString(), item.get("CFL").getAsInt());
                            }
                            for (int j = 0; j < ltggDataList.size(); j++) {
                                BusRkScanListBean item = ltggDataList.get(j);
                                int shaomiaoliang = Integer.parseInt(item.getShaomiaoliang());
                                // chongfuliang is the scanned count minus the server's CFL for
                                // that code, so 5 scanned with a CFL of 2 gives "3"; a code the
                                // server did not return keeps its full scanned count.
                                if (!tmap.isEmpty() && tmap.get(item.getLtgg()) != null) {
                                    item.setChongfuliang(shaomiaoliang - tmap.get(item.getLtgg()) + "");
                                } else {
                                    item.setChongfuliang(shaomiaoliang + "");
                                }
                            }
                        } else {
                            // Any status other than success sets every row's chongfuliang to "0".
                            for (int j = 0; j < ltggDataList.size(); j++) {
                                BusRkScanListBean item = ltggDataList.get(j);
                                item.setChongfuliang("0");
                            }
                        }
                        scanListAdapter.notifyDataSetChanged();
                        // Upload is enabled after either branch, so the scan can be uploaded even
                        // when the status check did not report success.
                        btn_upload.setEnabled(true);
                        btn_startscan.setText(R.string.ltrk_btn_kssm);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean o, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    public void uploadSave() {
        // Reuses the tags from the last scan; both lists persist until a successful upload or a
        // new scan clears them.
        String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "调拨上传  仓库：" + getSpinnerValue(sp_changku) + "(" + getSpinnerCode(sp_changku)
                + ") 库位:" + getSpinnerValue(sp_kuwei) + "(" + getSpinnerCode(sp_kuwei) + ") RFID:" + rfids);
        OkGo.<BaseResponseBean>post(URL.URL_Ltyk_Dodiaobosave).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("loct", getSpinnerCode(sp_kuwei))
                .params("rfidlist", rfids)
                .params("scantime", DateUtil.getCurrentTime14())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean peqb, Call call, Response response) {
                        ResultBean rb = peqb.rs;
                        if ("success".equals(rb.status)) {
                            String msg = rb.msg;
                            BaseDialog dialog = new BaseDialog(AllotActivity.this);
                            dialog.show();
                            dialog.setDialogMessage(msg);
                            HankookLog.info(LogTag, "调拨上传结果   " + msg.replaceAll("\n", ";"));
                            // Resets the screen for a new scan: the upload button gets its default
                            // text and is disabled, both lists are emptied and the list view is
                            // refreshed.
                            btn_upload.setText(R.string.ltrk_btn_upload);
                            btn_upload.setEnabled(false);
                            btn_startscan.setText(R.string.ltrk_btn_kssm);
                            ltggDataList.clear();
                            rfidList.clear();
                            scanListAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the lists are kept, so the same tags can be uploaded
                            // again; if errmsg is absent, nothing is shown.
                            if (rb.errmsg != null) {
                                showLongToast(rb.errmsg);
                                HankookLog.info(LogTag, rb.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean o, Exception e) {
                        clearProgressDialog();
                    }
                });
    }


    /**
     * Runs on the main thread for every tag read, repeats included. The raw value is converted to
     * an EPC. For EPCs of at least 24 characters, the seven characters at indexes 10 to 16 form
     * ltgg, and shorter EPCs share the empty code. The key first:epc is added to rfidList only if
     * it is new, and then its ltgg row is created with count "1" or incremented. Each distinct tag
     * is therefore counted once.
     */
    private void addEPCToList(String rfidpower, String epc, String tid) {
        if (!TextUtils.isEmpty(epc)) {

            epc = mReader.convertUiiToEPC(epc);
            String ltgg = "";
            if (epc.length() >= 24) {
                ltgg = epc.substring(10, 17);
            }

            if (checkRFIDIsExist(rfidpower + ":" + epc) == -1) {
                rfidList.add(rfidpower + ":" + epc);
                btn_upload.setText("上传(" + rfidList.size() + ")");
                int index = checkLtggIsExist(ltgg);
                if (index == -1) {
                    // A new row holds the epc, the code, the description from getMatrnShortDesc
                    // and a count of "1"; chongfuliang stays blank until stopScanRfid fills it.
                    BusRkScanListBean rkScanBean = new BusRkScanListBean(epc, ltgg, getMatrnShortDesc(ltgg), "1", "");
                    ltggDataList.add(rkScanBean);
                } else {
                    BusRkScanListBean item = ltggDataList.get(index);
                    item.setShaomiaoliang("" + (Integer.parseInt(item.getShaomiaoliang()) + 1));
                }
                scanListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search that returns the first matching index or -1, treating null as absent; it runs
     * on every read, so its cost grows with the number of distinct tags.
     */
    public int checkRFIDIsExist(String rfid) {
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
     * The same linear lookup over ltggDataList by ltgg code, returning -1 when the code is missing
     * or null.
     */
    public int checkLtggIsExist(String ltgg) {
        if (ltgg == null) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < ltggDataList.size(); i++) {
            BusRkScanListBean item = ltggDataList.get(i);
            if (ltgg.equals(item.getLtgg())) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * inventoryFlag is 1, so the continuous branch runs. It starts reader inventory and a polling
     * thread that waits iBetween milliseconds between polls, and it stops the reader again if
     * inventory fails to start. The single-step branch reads one tag synchronously and passes an
     * empty first field and "N/A" as tid.
     */
    private void readRFID() {
        if (inventoryFlag == 0) { // 单步
            String strUII = mReader.inventorySingleTag();
            if (!TextUtils.isEmpty(strUII)) {
                String strEPC = mReader.convertUiiToEPC(strUII);
                addEPCToList("", strEPC, "N/A");
            } else {
                showShortToast("read failed");
            }
        } else if (inventoryFlag == 1) { // 连续
            boolean result = mReader.startInventoryTag(0, 0);
            if (result) {
                loopFlag = true;
                new ReadRFIDThread(iBetween).start();
            } else {
                mReader.stopInventory();
            }
        }
    }

    /**
     * Polls the reader buffer on its own thread until loopFlag is cleared, sleeping mBetween
     * milliseconds after each poll whether or not a tag was found.
     */
    class ReadRFIDThread extends Thread {
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int between) {
            mBetween = between;
        }

        @Override
        public void run() {
            String[] res = null;
            while (loopFlag) {
                res = mReader.readTagFromBuffer();
                if (res != null) {
                    String rfidpower = res[0];
                    // When res[0] is one of the two all-zero strings, the first field is left
                    // empty and the message starts with @; any other value is kept before the
                    // separator.
                    if (rfidpower.equals("0000000000000000") || rfidpower.equals("000000000000000000000000")) {
                        rfidpower = "@";
                    } else {
                        rfidpower = rfidpower + "@";
                    }

                    // The result is sent through handler instead of touching the lists here,
                    // because the adapter and views may only be changed on the main thread.
                    Message msg = handler.obtainMessage();
                    msg.obj = rfidpower + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }
                try {
                    // An interrupt is only logged; the loop keeps running until loopFlag is false.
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
        // The reader is set up on each resume with the rfid_distance_max setting and torn down
        // again in onPause.
        initUHF("rfid_distance_max", LogTag);
    }

    @Override
    protected void onPause() {
        // Releases the reader before super.onPause and cancels requests tagged with this activity,
        // so a paused screen has no scan or query still running for it.
        destoyUHF(LogTag);
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
