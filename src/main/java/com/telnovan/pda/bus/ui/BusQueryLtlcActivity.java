/*
 * Looks up tire mileage on a handheld, either from a typed barcode or from RFID tags read in a
 * loop. A typed barcode goes through onClick to searchBarcodeDataList, which replaces dataList
 * with the rows the server returns. The scan button toggles inventory; ReadRFIDThread polls the
 * reader in the background and posts each read to handler, which calls addEPCToList on the main
 * thread. Each new tag adds a row and triggers searchDataList, which fills in mileage by barcode.
 * dataList backs the adapter and is shared by all three paths, and both queries are tagged with
 * the activity so onPause can cancel them.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryBusoperDetailListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryBusoperDetailBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.DrawableClickListener;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.utils.KeyBoardUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BusQueryLtlcActivity extends BaseActivity implements View.OnClickListener{
    /**
     * readRFID switches on this value; nothing in this class changes it, so scanning always uses
     * the continuous inventory thread.
     */
    private int inventoryFlag = 1; // 1：loop inventory; 0:single inventory
    /**
     * Toggled by the scan button: false means the next press starts scanning, true means the next
     * press stops scanning and runs a final query.
     */
    private boolean Scaning = false;
    /**
     * The only list behind the adapter, so every change must be followed by notifyDataSetChanged;
     * rows are keyed by RFID when scanning and matched by barcode when merging mileage.
     */
    private List<QueryBusoperDetailBean> dataList = new ArrayList<>();
    private ListView sjcx_lv_datalist;
    private QueryBusoperDetailListAdapter queryBusoperDetailListAdapter;
    private String LogTag = "[数据查询]->[轮胎里程]";
    private Handler handler;
    private EditText et_barcode;
    private TextView et_cxyf;
    private Button btn_search, sjcx_btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_ltlc);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面");
        initView();

    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_ltlc);
        et_barcode = (EditText) findViewById(R.id.et_barcode);
        et_cxyf = (TextView) findViewById(R.id.et_cxyf);
        sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        btn_search = (Button) findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
        // The month field starts at the current month in the yyyy-MM format that the picker and
        // the month-step helpers below also use.
        et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));
        // Tapping the text opens a month picker seeded with the current value; the left icon steps
        // one month back and the right icon one month forward, each returning true to consume the
        // touch; top and bottom icons return false so the touch passes on.
        et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf) {
            @Override
            public boolean onTextContentClick() {
                //检测日期框
                DateTimePickDialogUtil didDateChose = new DateTimePickDialogUtil(BusQueryLtlcActivity.this,3,et_cxyf.getText().toString(),"yyyy-MM");
                didDateChose.dateTimePicKDialog(et_cxyf);
                return true;
            }

            @Override
            public boolean onLeftDrawableClick() {
                //检测日期框
                et_cxyf.setText(DateUtil.BackMonth(et_cxyf.getText().toString(),"yyyy-MM"));
                return true;
            }

            @Override
            public boolean onRightDrawableClick() {
                et_cxyf.setText(DateUtil.AddMonth(et_cxyf.getText().toString(),"yyyy-MM"));
                return true;
            }

            @Override
            public boolean onBottomDrawableClick() {
                return false;
            }

            @Override
            public boolean onTopDrawableClick() {
                return false;
            }
        });
        queryBusoperDetailListAdapter = new QueryBusoperDetailListAdapter(this,dataList);
        sjcx_lv_datalist.setAdapter(queryBusoperDetailListAdapter);
        // Created during onCreate, so this Handler is bound to the main looper; reads from the
        // polling thread arrive here and only then touch dataList and the adapter.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The thread sends "tid@epc@user", so "T1@E1@U1" splits into T1, E1 and U1; when
                // the TID was blanked the text starts with "@" and strTemp[0] is empty.
                String strEPC_TID = msg.obj + "";
                String[] strTemp = strEPC_TID.split("@");
                addEPCToList(strTemp[0], strTemp[1], strTemp[2]);
            }
        };
    }

    @Override
    public void onClick(View v) {
        String barcode = et_barcode.getText().toString();
        switch (v.getId()){
            case R.id.sjcx_btn_search:
                {
                // Scanning is offered only when URL.hasC4050UHF is set; without it the press only
                // shows a toast.
                if (URL.hasC4050UHF) {
                    if (!Scaning) {
                        Scaning = true;
                        startScanRfid();
                    } else {
                        Scaning = false;
                        stopScanRfid();
                    }
                }else showShortToast("没有RFID附件");
                }
                break;
            case R.id.btn_search:
                if (TextUtils.isEmpty(barcode)){
                    showShortToast("轮胎条码不能为空");
                }else{
                    searchBarcodeDataList(barcode);
                }
                break;
        }

    }
    /**
     * The list is cleared before the empty check, so each search replaces earlier results,
     * including any rows left over from RFID scanning.
     */
    public void searchBarcodeDataList(String mbarcode) {
        KeyBoardUtil.closeKeybord(getCurrentFocus());//关闭键盘
        dataList.clear();
        if (TextUtils.isEmpty(mbarcode)){
            showShortToast("条码不能为空");
            return;
        }else {
        HankookLog.info(LogTag, "查询条件: " +" barcode:"+mbarcode);
        // Sends device mac, device code and customer number with the barcode; tag(this) lets
        // onPause cancel the request with cancelTag.
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryLtlc)
                .tag(this)//
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("barcode",mbarcode)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        try {
                            HankookLog.info(LogTag, "网络请求: " + call.request().toString());
                            ResultBean rs = baseResponseBean.rs;
                            // Rows are built only when status is "success"; otherwise errmsg is
                            // shown if the server sent one, and the adapter is refreshed in both
                            // cases.
                            if ("success".equals(rs.status)) {
                                JsonArray jsonArray = rs.dataList;
                                if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                                    JsonObject dataInfo;
                                    // Maps barcode to mileage; if a barcode appears twice, the
                                    // later mileage replaces the earlier one.
                                    Map<String,String> map = new HashMap<>();
                                    String key,values;
                                    for(int i = 0; i < jsonArray .size(); i++){
                                        dataInfo = jsonArray.get(i).getAsJsonObject();
                                        QueryBusoperDetailBean item = new QueryBusoperDetailBean();
                                        // A BARCODE or MILCAGE that is present but JSON null
                                        // becomes an empty string; if the key is absent, get
                                        // returns null and the call throws, which the catch below
                                        // turns into an error toast.
                                        key = dataInfo.get("BARCODE").isJsonNull()? "" : dataInfo.get("BARCODE").getAsString();
                                        values = dataInfo.get("MILCAGE").isJsonNull()? "" : dataInfo.get("MILCAGE").getAsString();
                                        map.put(key, values);
                                        item.setBarcode(key);
                                        // A missing or null RFID is stored as "0", and a missing
                                        // or null custom tire number as an empty string.
                                        if (dataInfo.has("RFID")&&!dataInfo.get("RFID").isJsonNull()) {
                                            item.setRfid(dataInfo.get("RFID").getAsString());
                                        }else{
                                            item.setRfid("0");
                                        }
                                        if (dataInfo.has("CUSTOM_TIRENO")&&!dataInfo.get("CUSTOM_TIRENO").isJsonNull()) {
                                            item.setCustom_tireno(dataInfo.get("CUSTOM_TIRENO").getAsString());
                                        }else{
                                            item.setCustom_tireno("");
                                        }
                                        item.setMilcage(values);
                                        dataList.add(item);
                                    }
                                    // Second pass gives every row the last mileage seen for its
                                    // barcode; rows (B1, 100) and (B1, 120) both end up showing
                                    // 120.
                                    for (int i=0;i<dataList.size();i++) {
                                        QueryBusoperDetailBean queryBusoperDetailBean = dataList.get(i);
                                        if (map.get(queryBusoperDetailBean.getBarcode())!= null){
                                            queryBusoperDetailBean.setMilcage(map.get(queryBusoperDetailBean.getBarcode()));
                                        }
                                    }
                                }
                            }else if(rs.errmsg!=null) {
                                showLongToast(rs.errmsg);
                            }
                            queryBusoperDetailListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLongToast("发生错误！！");
                            HankookLog.info(LogTag, "发生错误: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport failures show the service_404 string instead of clearing or
                        // changing the list.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                        // Runs after both success and error, so the progress dialog opened in
                        // onBefore is always dismissed.
                        clearProgressDialog();
                    }
                });
    }
    }

    /**
     * Sends the RFIDs of all current rows and only updates their mileage; it never adds or removes
     * rows. It is called after each new tag and once more when scanning stops.
     */
    public void searchDataList() {
        // Each RFID is followed by a comma, so rows with RFIDs A and B send "A,B,"; an empty list
        // sends an empty string.
        StringBuilder sb = new StringBuilder("");
        for(int i = 0; i < dataList.size(); i++){
            sb.append(dataList.get(i).getRfid()).append(",");
        }
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryLtlc)
                .tag(this)//
                .params("mac", UserBean.getDevicemac(BusQueryLtlcActivity.this))
                .params("rfiddevcd", UserBean.getDevicecd(BusQueryLtlcActivity.this))
                .params("kunnr", UserBean.getKunnr(BusQueryLtlcActivity.this))
                .params("rfidlist",sb.toString())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        try {
                            HankookLog.info(LogTag, "网络请求: " + call.request().toString());
                            ResultBean rs = baseResponseBean.rs;
                            if ("success".equals(rs.status)) {
                                JsonArray jsonArray = rs.dataList;
                                if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                                    JsonObject dataInfo;
                                    Map<String,String> map = new HashMap<>();
                                    String key,values;
                                    for(int i = 0; i < jsonArray .size(); i++){
                                        dataInfo = jsonArray.get(i).getAsJsonObject();
                                        key = dataInfo.get("BARCODE").isJsonNull()? "" : dataInfo.get("BARCODE").getAsString();
                                        values = dataInfo.get("MILCAGE").isJsonNull()? "" : dataInfo.get("MILCAGE").getAsString();
                                        map.put(key, values);
                                    }
                                    // Rows whose barcode is not in the response keep their current
                                    // mileage, which is "0" for freshly scanned tags.
                                    for (int i=0;i<dataList.size();i++) {
                                        QueryBusoperDetailBean queryBusoperDetailBean = dataList.get(i);
                                        if (map.get(queryBusoperDetailBean.getBarcode())!= null){
                                            queryBusoperDetailBean.setMilcage(map.get(queryBusoperDetailBean.getBarcode()));
                                        }
                                    }
                                }
                            }else if(rs.errmsg!=null) {
                                showLongToast(rs.errmsg);
                            }
                            queryBusoperDetailListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLongToast("发生错误");
                            HankookLog.info(LogTag, "发生错误: " + e.getMessage());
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
     * Without a reader this only shows a toast; otherwise it drops earlier results and relabels
     * the button so the next press stops the scan and runs the query.
     */
    public void startScanRfid(){
        if (null == mReader) {
            showShortToast("未检测到RFID设备");
        }else {
            dataList.clear();
            sjcx_btn_search.setText("查询");
            readRFID();
        }

    }
    /**
     * Clearing loopFlag ends ReadRFIDThread's loop once its current sleep finishes; the reader is
     * stopped before the final query so no further reads are posted during it.
     */
    public void stopScanRfid(){
        loopFlag = false;
        mReader.stopInventory();
        searchDataList();
        sjcx_btn_search.setText("扫描");
    }

    /**
     * strTemp[0] arrives as strTID and is the key used to avoid duplicate rows; strEPC_TID carries
     * the EPC, and strUser is not read.
     */
    private void addEPCToList(String strTID, String strEPC_TID, String strUser) {
        if (!TextUtils.isEmpty(strEPC_TID)) {
            String barcode = mReader.convertUiiToEPC(strEPC_TID);
            String barcode2 = "";
            String barcode3 = "";
            String barcode4 = "";
            // An EPC of at least 24 characters yields a barcode from its first ten, so
            // "0123456789ABCDEFGHIJKLMN" gives "0123456789"; a shorter EPC leaves the barcode
            // empty.
            if (barcode.length() >= 24) {
                barcode2 = barcode.substring(0, 10);
                barcode3 = barcode.substring(10, 17);
                barcode4 = barcode.substring(17, 23);
            }
            // A tag whose TID is already listed is ignored, so repeated reads during loop
            // inventory add neither rows nor requests; blanked TIDs are all the empty string, so
            // only the first one is kept.
            if (checkRFIDIsExist(strTID) == -1) {
                QueryBusoperDetailBean item = new QueryBusoperDetailBean();
                item.setBarcode(barcode2);
                item.setRfid(strTID);
                // Mileage starts at "0" until searchDataList returns a value for this barcode.
                item.setMilcage("0");
                dataList.add(item);
                queryBusoperDetailListAdapter.notifyDataSetChanged();
                //调用网络接口
                searchDataList();
            }
        }
    }
    /**
     * Linear search by RFID that returns the first matching index or -1; a null RFID always
     * returns -1.
     */
    public int checkRFIDIsExist(String strRfid) {
        int isExist = -1;
        if (strRfid == null) {
            return isExist;
        } else {
            QueryBusoperDetailBean temp;
            for (int i = 0; i < dataList.size(); i++) {
                temp = dataList.get(i);
                if (strRfid.equals(temp.getRfid())) {
                    isExist = i;
                    break;
                }
            }
            return isExist;
        }
    }

    private void readRFID() {
        int intReadType = inventoryFlag;
        switch (intReadType) {
            case 0:
                // Single-read mode passes an empty TID, so only one tag with an empty TID can ever
                // be listed.
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    String EPC = mReader.convertUiiToEPC(strUII);
                    addEPCToList("", EPC, "N/A");
                } else {
                    showShortToast("read failed");
                }
                break;
            //循环读取
            case 1:
                // If inventory fails to start, the reader is stopped and no polling thread is
                // created.
                if (mReader.startInventoryTag(0, 0)) {
                    loopFlag = true;
                    // The thread sleeps iBetween milliseconds between polls of the reader buffer.
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    /**
     * Runs until loopFlag is cleared by stopScanRfid; it never touches views or dataList itself
     * and hands each read to the main-thread handler.
     */
    class ReadRFIDThread extends Thread {
        private int mBetween = 80;
        HashMap<String, String> map;
        public ReadRFIDThread(int iBetween) {
            mBetween = iBetween;
        }

        public void run() {
            String strTid="";
            String strResult[] = null;
            while (loopFlag) {
                // A null result means nothing was read this round; the loop just sleeps and polls
                // again.
                strResult = mReader.readTagFromBuffer();
                if (strResult != null) {
                    strTid = strResult[0];
                    // A TID equal to either zero string is sent as empty, so addEPCToList sees an
                    // empty TID for it.
                    if( !strTid.equals("0000000000000000")&&!strTid.equals("000000000000000000000000")){
                        strTid+="@";
                    }else{
                        strTid="@";
                    }
                    android.os.Message msg = handler.obtainMessage();
                    // Builds "tid@epc@user"; for tid T1, EPC E1 and user data U1 the message is
                    // "T1@E1@U1".
                    msg.obj = strTid+strResult[1]+"@"+strResult[2];
                    handler.sendMessage(msg);
                }
                try {
                    // An interrupt is only logged; the loop keeps running while loopFlag stays
                    // true.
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
        // The reader is set up on every resume and torn down in onPause, so it is only in use
        // while the page is visible.
        initUHF("rfid_distance_min", LogTag);
    }
    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        HankookLog.info(LogTag, "退出页面");
        // Cancels any query still tagged with this activity, so a late response is not applied
        // after the page is left.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
