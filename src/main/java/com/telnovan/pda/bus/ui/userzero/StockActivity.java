/*
 * Runs an RFID stock-count screen: the user picks a warehouse and a location from spinners filled
 * from the local database, starts and stops a tag scan, and uploads the distinct tags read. In
 * loop mode a background ReadRFIDThread polls the reader buffer while the shared loopFlag stays
 * true. It hands each read to the UI-thread handler, which calls addEPCToList to drop repeat tags
 * into rfidList and count them per spec in ltggDataList, the list adapter's data. Stopping the
 * scan enables upload, uploadSave posts the selection and tag list, and a success reply clears
 * both lists. onPause releases the reader and cancels pending requests.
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
import com.telnovan.pda.bus.ui.BusQueryKcpdActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/***
 * 库存盘点
 */
public class StockActivity extends BaseActivity implements View.OnClickListener {

    private TextView btn_quick1, btn_quick2;//左右快捷按钮
    private TextView ltrk_tv_gsdm, ltrk_tv_gsmc, ltrk_tv_rkrq;//公司代码,公司名称,入库日期
    /**
     * Chooses the branch in readRFID: 0 reads one tag synchronously, 1 starts continuous inventory
     * with a polling thread; it stays at 1 in this class.
     */
    int inventoryFlag = 1; //0 单次  1 多次（循环）
    private Spinner ltrk_sp_changku, ltrk_sp_kuwei; //仓库、库位
    private Button btn_startscan, btn_upload; // 扫描按钮、上传按钮
    /**
     * Flipped by the scan button before startScanRfid or stopScanRfid runs, so the next press does
     * the opposite action.
     */
    private boolean Scaning = false; //此变量用来标记是否扫描中，默认为false 为非扫描中
    private ListView lv_scanlist; //扫描列表
    BusRkScanListAdapter scanListAdapter;
    /**
     * One row per spec code, each with a running count of distinct tags; it backs the adapter, so
     * every change needs notifyDataSetChanged.
     */
    List<BusRkScanListBean> ltggDataList = new ArrayList<>();
    /**
     * Distinct tag keys of the form first-field:converted-EPC; its size is shown on the upload
     * button and its contents are sent as rfidlist.
     */
    List<String> rfidList = new ArrayList<>();
    /**
     * Created in initView on the main thread, so messages from ReadRFIDThread are handled on the
     * UI thread, the only place the lists and adapter are changed.
     */
    Handler handler;

    SwarehouseDao swarehouseDao = new SwarehouseDao(this);//仓库
    StockDao stockDao = new StockDao(this);//库位

    String LogTag = "[库存盘点]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
        // Giving the warehouse spinner its adapter lets Android report the first selection to the
        // listener set in initView, which in turn fills the location spinner.
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_kcpd);

        ltrk_tv_gsdm = (TextView) findViewById(R.id.ltrk_tv_gsdm);
        ltrk_tv_gsmc = (TextView) findViewById(R.id.ltrk_tv_gsmc);
        ltrk_tv_rkrq = (TextView) findViewById(R.id.ltrk_tv_rkrq);

        ltrk_sp_changku = (Spinner) findViewById(R.id.ltrk_sp_changku);
        ltrk_sp_kuwei = (Spinner) findViewById(R.id.ltrk_sp_kuwei);
        btn_startscan = (Button) findViewById(R.id.btn_startscan);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
        btn_quick1.setVisibility(View.VISIBLE);
        btn_quick1.setOnClickListener(this);
        btn_quick1.setText(R.string.sjcx_menu_kcpd);
        ltrk_tv_rkrq.setText(DateUtil.getCurrentDate()); //入库日期默认当天
        ltrk_tv_gsdm.setText(UserBean.getKunnr(this)); // 公司代码
        ltrk_tv_gsmc.setText(UserBean.getKunnralias(this)); // 公司名称
        // Upload stays disabled until a scan has been stopped.
        btn_upload.setEnabled(false); // 上传状态
        btn_startscan.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        lv_scanlist = (ListView) findViewById(R.id.lv_scanlist);
        //仓库下拉事件
        ltrk_sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeKuweiCode();//刷新库位
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
        lv_scanlist.setAdapter(scanListAdapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // ReadRFIDThread builds msg.obj as three @-separated fields, buffer fields 0, 1
                // and 2, which arrive here as subtotal, epc and tid in that order.
                String string = msg.obj + "";
                String[] strArr = string.split("@");
                addEPCToList(strArr[0], strArr[1], strArr[2]);
            }
        };
    }

    // 初始化仓库代码
    private void initSwarePinnerCode() {
        // Each warehouse row becomes a SpinnerItem of code and name; the database manager is
        // closed right after the read.
        List<BaseEntity> list = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        for (int i = 0; i < list.size(); i++) {
            SwareHouseEntity item = (SwareHouseEntity) list.get(i);
            spinnerItems.add(new SpinnerItem(item.getCode(), item.getName()));
        }
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        // 设置选择后的下拉样式
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        ltrk_sp_changku.setAdapter(adapter);
    }

    //更改库位信息
    private void changeKuweiCode() {
        String swareCode = getSpinnerCode(ltrk_sp_changku);
        //库位
        List<BaseEntity> list = stockDao.queryList(new String[]{" swarehousecode='" + swareCode + "' "});
        stockDao.closeDBManager();
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        if (list != null && list.size() > 0)
            for (int i = 0; i < list.size(); i++) {
                StockEntity item = (StockEntity) list.get(i);
                spinnerItems.add(new SpinnerItem(item.getCode(), item.getName()));
            }
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        // 设置选择后的下拉样式
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        ltrk_sp_kuwei.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_startscan:
                //假如未扫描
                if (!Scaning) {
                    Scaning = true;
                    //开始扫描
                    startScanRfid();
                } else {
                    Scaning = false;
                    //停止扫描
                    stopScanRfid();
                }
                break;
            case R.id.btn_upload:  //上传按钮
                uploadSave();
                break;
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[盘库查询]");
                startActivity(BusQueryKcpdActivity.class);
                break;
        }
    }

    // 开始扫描
    public void startScanRfid() {
        //未连接RFID模块
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }

        // Each scan starts from empty lists, so tags from an earlier scan that was not uploaded
        // are discarded.
        ltggDataList.clear();
        rfidList.clear();
        HankookLog.info(LogTag, "开始扫描..");
        btn_startscan.setText(R.string.ltrk_btn_tzsm);
        btn_upload.setEnabled(false);
        readRFID();
    }

    // 停止扫描
    public void stopScanRfid() {
        // Clearing the shared loopFlag ends ReadRFIDThread's while loop after its current read and
        // sleep; the reader is then told to stop inventory.
        loopFlag = false;
        mReader.stopInventory();
        btn_upload.setEnabled(true);
        btn_startscan.setText(R.string.ltrk_btn_kssm);

        //string字符串数组
        String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + rfids);
    }

    //盘点上传
    public void uploadSave() {
        String rfids = listToString(rfidList);
        HankookLog.info(LogTag, "盘库上传  "
                + "仓库：" + getSpinnerValue(ltrk_sp_changku) + "(" + getSpinnerCode(ltrk_sp_changku) + ")"
                + " 库位:" + getSpinnerValue(ltrk_sp_kuwei) + "(" + getSpinnerCode(ltrk_sp_kuwei) + ")"
                + " RFID:" + rfids);

        // The location is the only selection checked; without it no request is made and the
        // scanned lists are kept.
        if (TextUtils.isEmpty(getSpinnerCode(ltrk_sp_kuwei))) {
            showLongToast("没有库位！");
            return;
        }

        // Builds a form POST tagged with this activity so onPause can cancel it, carrying device
        // MAC and code, company code, warehouse and location codes, the joined tag list and the
        // current time from DateUtil.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest)
                OkGo.post(URL.URL_Ltpd_Dopandiansave).tag(this))
                .params("mac", UserBean.getDevicemac(this), new boolean[0]))
                .params("rfiddevcd", UserBean.getDevicecd(this), new boolean[0]))
                .params("kunnr", UserBean.getKunnr(this), new boolean[0]))
                .params("swhcd", getSpinnerCode(ltrk_sp_changku), new boolean[0]))
                .params("loct", getSpinnerCode(ltrk_sp_kuwei), new boolean[0]))
                .params("rfidlist", rfids, new boolean[0]))
                .params("scantime", DateUtil.getCurrentTime14(), new boolean[0]));
        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                // Shown before sending and dismissed in onAfter whatever the outcome.
                showProgressDialog(getResources().getString(R.string.dialog_text_login));
            }

            @Override
            public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                ResultBean rs = responseBean.rs;
                // Only status success resets the screen: the result message goes into a dialog,
                // button labels return to their defaults, upload is disabled and both lists are
                // emptied. Any other status shows errmsg when present and keeps the scanned data
                // for another try.
                if ("success".equals(rs.status)) { //上传成功
                    String message = rs.msg;
                    BaseDialog dialog = new BaseDialog(StockActivity.this);
                    dialog.show();
                    dialog.setDialogMessage(message);
                    HankookLog.info(LogTag, "盘库上传结果   " + message);
                    btn_upload.setText(R.string.ltrk_btn_upload);
                    btn_upload.setEnabled(false);
                    btn_startscan.setText(R.string.ltrk_btn_kssm);
                    ltggDataList.clear();
                    rfidList.clear();
                    scanListAdapter.notifyDataSetChanged();
                } else if (null != rs.errmsg){
                    showLongToast(rs.errmsg);
                    HankookLog.info(LogTag, rs.errmsg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                //解析异常或者网络异常回调
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean responseBean, Exception e) {
                clearProgressDialog();
            }
        });
    }

    // RFID读取到的EPC信息
    private void addEPCToList(String subtotal, String epc, String tid) {
        if (!TextUtils.isEmpty(epc)) {
            // The incoming value goes through convertUiiToEPC; the converted string is what gets
            // keyed, shown and uploaded.
            String str = mReader.convertUiiToEPC(epc);
            String ltCode = "";
            // Only strings of at least 24 characters yield a spec code: characters 10 to 16 become
            // ltCode, so a string whose positions 10–16 read ABC1234 is grouped under ABC1234.
            // Shorter strings keep ltCode empty and all share one empty-spec row.
            if (str.length() >= 24) {
                String trayCode = str.substring(0, 10);
                ltCode = str.substring(10, 17);
                String date = str.substring(17, 23);
            }

            // The key joins the first message field and the converted EPC with a colon, so the
            // same EPC arriving with a different first field counts as a new tag.
            int index = checkRFIDIsExist(subtotal + ":" + str);
            if (index == -1) {
                rfidList.add(subtotal + ":" + str);
                // The label tracks the number of distinct tags, e.g. three unique reads show
                // 上传(3).
                btn_upload.setText("上传" + "(" + rfidList.size() + ")");
                // A new spec gets a row with count "1"; each further distinct tag with the same
                // spec parses the count and stores it plus one, so a second tag turns "1" into
                // "2".
                int index1 = checkLtggIsExist(ltCode);
                if (index1 == -1) {
                    ltggDataList.add(new BusRkScanListBean(str, ltCode, getMatrnShortDesc(ltCode), "1", ""));
                } else {
                    BusRkScanListBean itme = ltggDataList.get(index1);
                    int section = Integer.parseInt(itme.getShaomiaoliang()) + 1;
                    itme.setShaomiaoliang(String.valueOf(section));
                }
                // Repeated reads of a known key change nothing, so the adapter is refreshed only
                // when a new tag was added.
                scanListAdapter.notifyDataSetChanged();
            }

        }

    }

    /***
     * EPC是否存在
     * @param epc
     * @return 存在返回索引，不存在返回-1
     */
    public int checkRFIDIsExist(String epc) {

        // Linear search over rfidList, so each read costs time in proportion to the tags already
        // seen.
        if (epc == null)
            return -1;
        int index = -1;
        for (int i = 0; i < rfidList.size(); i++) {
            if (epc.equals(rfidList.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /***
     * 规格是否存在
     * @param Ltcode
     * @return 存在返回索引，不存在返回-1
     */
    public int checkLtggIsExist(String Ltcode) {
        // Compared against each row's getLtgg; an empty ltCode matches the existing empty-spec
        // row, so short EPCs pile into one count.
        if (Ltcode == null)
            return -1;
        int index = -1;
        for (int i = 0; i < ltggDataList.size(); i++) {
            if (Ltcode.equals(ltggDataList.get(i).getLtgg())) {
                index = i;
                break;
            }
        }
        return index;
    }

    // 开始读取RFID标签信息
    private void readRFID() {
        switch (inventoryFlag) {
            case 0:
                // Single mode reads one tag on the calling UI thread and passes it with an empty
                // first field and tid N/A.
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    String epc = mReader.convertUiiToEPC(strUII);
                    addEPCToList("", epc, "N/A");
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1:

                // The flag is set and the polling thread started only when the reader accepts
                // startInventoryTag; on refusal the reader is stopped and no thread runs.
                boolean result = mReader.startInventoryTag(0, 0);
                if (result) {
                    loopFlag = true;
                    ReadRFIDThread read = new ReadRFIDThread(iBetween);
                    read.start();
                } else {
                    mReader.stopInventory();
                }

                break;

        }

    }

    /***
     * 循环读取标签数据
     */
    class ReadRFIDThread extends Thread {
        /**
         * Pause between buffer polls in milliseconds; the constructor always replaces the default
         * 80.
         */
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int between) {
            this.mBetween = between;
        }

        @Override
        public void run() {
            // loopFlag is checked on every pass, so polling ends only after stopScanRfid clears
            // it; a null buffer result simply waits for the next poll.
            while (loopFlag) {
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    String strEPC = res[0];
                    // Either all-zero value leaves the first message field empty, so the handler
                    // passes an empty subtotal and the key starts with a colon.
                    if (strEPC.equals("0000000000000000")
                            || strEPC.equals("000000000000000000000000")) {
                        // 全零EPC按空值处理
                        strEPC = "@";
                    } else {
                        strEPC += "@";
                    }
                    // The list is never touched on this thread; the read goes to the UI thread
                    // through the handler.
                    Message msg = handler.obtainMessage();
                    msg.obj = strEPC + res[1] + "@" + res[2];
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
        initUHF("rfid_distance_max",LogTag);
    }

    @Override
    protected void onPause() {
        // Leaving the screen releases the reader and cancels any upload still tagged with this
        // activity.
        destoyUHF(LogTag);
        HankookLog.info(LogTag, "退出页面");
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }


}
