/*
 * Runs a tire check for one bus with an RFID reader. The intent extras supply the bus and its tire
 * count, and the count picks a 4/6-position or a 10-position layout. Each resume opens the reader
 * and asks the server which positions have installed tires and which were already scanned, then
 * paints them. Starting a scan launches ReadRFIDThread, which polls the reader and posts tag
 * strings to the main-thread handler. addEPCToList matches each new tag to an installed tire by
 * TID and uploads that tire at once. Stopping submits every collected tag in rfidList and resets
 * the screen state.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.RfidTireInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮胎检查
 */
public class BusLtjcDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the plate number, or the upper-cased bus code when no plate was passed;
     * queryTiresByCphm logs its text.
     */
    private TextView tv_cphm;
    /**
     * Shows the custom tire number or the barcode of the tire that was last uploaded successfully;
     * customTireno sets it, and it is hidden when neither value exists.
     */
    private TextView btn_quick1;
    private TextView btn_quick2;
    /**
     * Toggles between start and stop. The onClick handler uses Scaning to decide which action
     * applies, and the label shows the number of collected tags while scanning.
     */
    private Button ltjc_btn_startscan;
    private Button ltjc_btn_upload;
    private ImageView iv_bus;

    /**
     * Holds the positions, as strings such as "1" to "10", of installed tires whose STATUS is "1".
     * The changeTireChecked method paints these positions with the finished drawable.
     */
    private List<String> finishedList = new ArrayList<String>();//已安装轮胎位置(inner)
    /**
     * Holds the positions the server reports as already scanned. addEPCToList will not upload a
     * tire whose position is in this list. A successful uploadSave clears it.
     */
    private List<String> scanedList = new ArrayList<String>();
    private String cphm;
    /**
     * Supplies bus_cd for all three server requests, and busno and custom_busno for the per-tire
     * upload. It must be present in the extras, or the first request fails.
     */
    private RfidBusInfoBean busInfoBean;
    /**
     * Holds the installed tires from the last query. checkLtjcIsExist returns an index into this
     * list, and uploadScanRfid takes that same index, so the list must not be reloaded while a
     * per-tire upload is pending.
     */
    private List<RfidTireInfoBean> tireList = new ArrayList<RfidTireInfoBean>();
    /**
     * Both marking methods compare this value with the requested position. When they match, it is
     * reset to -1 and no checked drawable is applied.
     */
    private int currentSelTire = -1;
    private int secondSelTire = -1;

    /**
     * Comes from the "clxh" extra. A value of 4, 6 or 10 selects a layout; the initial 4 is always
     * overwritten in initView.
     */
    private int BusTireNumber = 4;
    private String LogTag = "[轮胎检查]->[检查详情]";
    /**
     * Holds every tag accepted in this session as "TID:EPC". It is seeded from the server's scan
     * list and used for duplicate checks. uploadSave joins and submits it, and its size appears in
     * the stop label.
     */
    private List<String> rfidList = new ArrayList<String>();
    /**
     * Holds only the single "TID:EPC" entry of the tire currently being uploaded. It is cleared
     * before each newly seen tag is handled.
     */
    private List<String> scanList = new ArrayList<String>();
    private RelativeLayout relTyre;
    private ImageButton ib_tire1;
    private ImageButton ib_tire2;
    private ImageButton ib_tire3;
    private ImageButton ib_tire4;
    private ImageButton ib_tire5;
    private ImageButton ib_tire6;
    /**
     * Is true between a start tap and the following stop tap on the scan button.
     */
    private boolean Scaning = false;

    private RelativeLayout relTyre10;
    private ImageButton ib10_tire1;
    private ImageButton ib10_tire2;
    private ImageButton ib10_tire3;
    private ImageButton ib10_tire4;
    private ImageButton ib10_tire5;
    private ImageButton ib10_tire6;
    private ImageButton ib10_tire7;
    private ImageButton ib10_tire8;
    private ImageButton ib10_tire9;
    private ImageButton ib10_tire10;

    /**
     * Is created on the main thread in initView. Reader results are therefore handled there,
     * alongside the lists that the network callbacks also change.
     */
    private Handler handler;
    /**
     * 1 selects continuous inventory through ReadRFIDThread; 0 selects a single synchronous read
     * in readRFID.
     */
    private int inventoryFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_ltjc_detail);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // Must run after setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        // bottom_tv_tittle is declared in BaseActivity.
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltjc);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        iv_bus = (ImageView) findViewById(R.id.iv_bus);

        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
        btn_quick1.setText("");
        ltjc_btn_startscan = (Button) findViewById(R.id.ltjc_btn_startscan);
        ltjc_btn_upload = (Button) findViewById(R.id.ltjc_btn_upload);
        // Starts disabled; uploading is offered only through the stop tap on the scan button.
        ltjc_btn_upload.setEnabled(false);
        ltjc_btn_upload.setOnClickListener(this);
        ltjc_btn_startscan.setOnClickListener(this);
        relTyre = (RelativeLayout) findViewById(R.id.rel_tyre);
        relTyre10 = (RelativeLayout) findViewById(R.id.rel_tyre10);
        ib_tire1 = (ImageButton) findViewById(R.id.ib_tire1);
        ib_tire2 = (ImageButton) findViewById(R.id.ib_tire2);
        ib_tire3 = (ImageButton) findViewById(R.id.ib_tire3);
        ib_tire4 = (ImageButton) findViewById(R.id.ib_tire4);
        ib_tire5 = (ImageButton) findViewById(R.id.ib_tire5);
        ib_tire6 = (ImageButton) findViewById(R.id.ib_tire6);
        ib_tire1.setOnClickListener(this);
        ib_tire2.setOnClickListener(this);
        ib_tire3.setOnClickListener(this);
        ib_tire4.setOnClickListener(this);
        ib_tire5.setOnClickListener(this);
        ib_tire6.setOnClickListener(this);

        ib10_tire1 = (ImageButton) findViewById(R.id.ib10_tire1);
        ib10_tire2 = (ImageButton) findViewById(R.id.ib10_tire2);
        ib10_tire3 = (ImageButton) findViewById(R.id.ib10_tire3);
        ib10_tire4 = (ImageButton) findViewById(R.id.ib10_tire4);
        ib10_tire5 = (ImageButton) findViewById(R.id.ib10_tire5);
        ib10_tire6 = (ImageButton) findViewById(R.id.ib10_tire6);
        ib10_tire7 = (ImageButton) findViewById(R.id.ib10_tire7);
        ib10_tire8 = (ImageButton) findViewById(R.id.ib10_tire8);
        ib10_tire9 = (ImageButton) findViewById(R.id.ib10_tire9);
        ib10_tire10 = (ImageButton) findViewById(R.id.ib10_tire10);

        // The extras must exist. A null bundle, a missing buscode when cphm is empty, or a
        // non-numeric clxh throws here.
        Bundle extras = getIntent().getExtras();
        cphm = extras.getString("cphm");
        String buscode = extras.getString("buscode");
        // Prefers the plate. For example, an empty cphm with buscode "ab12" shows "AB12".
        if (TextUtils.isEmpty(cphm)) {
            tv_cphm.setText(buscode.toUpperCase());
        } else {
            tv_cphm.setText(cphm);
        }

        // For example, a clxh of "6" gives 6, which selects the shared 4/6 layout with positions 5
        // and 6 visible.
        BusTireNumber = Integer.parseInt(extras.getString("clxh"));

        busInfoBean = (RfidBusInfoBean) extras.getParcelable("rfidbusinfo");

        // Values other than 4, 6 and 10 match no case, so both layouts keep their inflated
        // visibility. The marking methods choose the 10-position buttons whenever relTyre is not
        // visible.
        switch (BusTireNumber) {
            case 4:
            case 6:
                relTyre.setVisibility(View.VISIBLE);
                relTyre10.setVisibility(View.GONE);
                if(BusTireNumber == 4){
                    iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus4));
                    ib_tire5.setVisibility(View.GONE);
                    ib_tire6.setVisibility(View.GONE);
                }else{
                    iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus6));
                    ib_tire5.setVisibility(View.VISIBLE);
                    ib_tire6.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                relTyre10.setVisibility(View.VISIBLE);
                relTyre.setVisibility(View.GONE);
                iv_bus.setImageDrawable(getResources().getDrawable(R.drawable.bus10));
                break;
        }

        // message format: TID@UII@extra
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String[] Values = (msg.obj + "").split("@");
                addEPCToList(Values[0], Values[1], Values[2]);
            }
        };


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is opened on every resume because onPause releases it. The query below also
        // reruns on every resume.
        initUHF("rfid_distance_max", LogTag);
        //业务查询
        queryTiresByCphm();
    }

    /**
     * Clears finishedList, rfidList and tireList before refilling them, so repeated resumes do not
     * stack duplicate entries.
     */
    private void queryTiresByCphm() {
        finishedList.clear();
        rfidList.clear();
        tireList.clear();
        HankookLog.info(LogTag, "车牌号码：" + tv_cphm.getText().toString());
        // Sends the device and user identifiers from UserBean with the bus code. The request is
        // tagged with this activity so that onDestroy can cancel it.
        PostRequest request = OkGo.post(URL.URL_Search_Querytiremessage).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("buscd", busInfoBean.getBus_cd());
        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                ResultBean rs = baseResponseBean.rs;
                String status = rs.status;
                if ("success".equals(status)) {
                    JsonObject jsonObj = rs.entity;
                    // The entity may be missing or JSON null on success; then nothing is loaded
                    // and the screen keeps its cleared state.
                    if (jsonObj != null && !jsonObj.isJsonNull()) {
                        Log.e("onSuccess: ", "没有返回");
                        JsonObject installlist = jsonObj.getAsJsonObject("installlist");
                        JsonObject scanlist = jsonObj.getAsJsonObject("scanlist");
                        // Loads only installlist entries with STATUS "1". STATUS and TIREPOSITION
                        // must exist on every entry, because they are read without a has() guard.
                        if (installlist != null && !installlist.isJsonNull()) {
                            JsonArray jsonArray = installlist.getAsJsonArray("innerList");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObj2 = jsonArray.get(i).getAsJsonObject();
                                String Tstatus = jsonObj2.get("STATUS").getAsString();
                                if ("1".equals(Tstatus)) {
                                    finishedList.add(jsonObj2.get("TIREPOSITION").getAsString());
                                    RfidTireInfoBean rfidTireInfoBean = new RfidTireInfoBean();
                                    // The optional fields are copied only when they are present
                                    // and not JSON null; otherwise the bean keeps its default for
                                    // that field.
                                    if (jsonObj2.has("CUSTOM_TIRENO") && !jsonObj2.get("CUSTOM_TIRENO").isJsonNull())
                                        rfidTireInfoBean.setCustomTireno(jsonObj2.get("CUSTOM_TIRENO").getAsString());
                                    if (jsonObj2.has("TIREPOSITION") && !jsonObj2.get("TIREPOSITION").isJsonNull())
                                        rfidTireInfoBean.setTireposition(jsonObj2.get("TIREPOSITION").getAsString());
                                    if (jsonObj2.has("BARCODE") && !jsonObj2.get("BARCODE").isJsonNull())
                                        rfidTireInfoBean.setBarcode(jsonObj2.get("BARCODE").getAsString());
                                    if (jsonObj2.has("RFID") && !jsonObj2.get("RFID").isJsonNull())
                                        rfidTireInfoBean.setRfid(jsonObj2.get("RFID").getAsString());
                                    tireList.add(rfidTireInfoBean);
                                }
                            }
                            HankookLog.info(LogTag, "已安装轮胎位：" + listToString(finishedList));
                            // Paints the finished and unchecked states before the scanned
                            // positions are drawn over them. Reversing the order would wipe the
                            // checked marks.
                            changeTireChecked(-1);
                            // The scan list is read only when installlist is present, because this
                            // block is nested inside it.
                            if (scanlist != null && !scanlist.isJsonNull()) {
                                JsonArray jsonArrayScan = scanlist.getAsJsonArray("innerList");
                                for (int i = 0; i < jsonArrayScan.size(); i++) {
                                    JsonObject jsonObj2 = jsonArrayScan.get(i).getAsJsonObject();
                                    if (jsonObj2.has("TIREPOSITION") && !jsonObj2.get("TIREPOSITION").isJsonNull()) {
                                        scanedList.add(jsonObj2.get("TIREPOSITION").getAsString());
                                        // Builds the same "TID:EPC" form that addEPCToList uses,
                                        // so tags scanned earlier count as duplicates. RFIDTID and
                                        // RFIDEPC must exist on any entry that has a position.
                                        rfidList.add(jsonObj2.get("RFIDTID").getAsString() + ":" + jsonObj2.get("RFIDEPC").getAsString());
                                        // For example, a position of "3" paints tire button 3 of
                                        // the visible layout as checked.
                                        changeTireisChecked(Integer.parseInt(jsonObj2.get("TIREPOSITION").getAsString()));
                                    }

                                }
                                HankookLog.info(LogTag, "已扫描轮胎位：" + listToString(scanedList));
                            }

                        }
                    }
                } else {
                    // A non-success status shows the server's errmsg when there is one; otherwise
                    // nothing is shown.
                    if (rs.errmsg != null) {
                        showLongToast(rs.errmsg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any transport or parse error produces the same generic message.
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                // Runs after both success and error, so the progress dialog is always dismissed.
                clearProgressDialog();
            }
        });
    }

    /**
     * 开始扫描
     */
    public void startScanRfid() {
        // mReader comes from BaseActivity, where initUHF sets it. Null means no reader is
        // available, and the scan is not started.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Upload stays disabled while scanning.
        ltjc_btn_upload.setEnabled(false);
        HankookLog.info(LogTag, "开始扫描..");
        // The label switches to the stop text; the next tap on this button submits.
        ltjc_btn_startscan.setText(R.string.ltrk_btn_tzsm);
        readRFID();
    }

    //扫描上传
    public void uploadScanRfid(final int pos) {
        // pos indexes tireList, and the success callback reads it again, so tireList must stay
        // unchanged until the response arrives. Only scanList, holding this one tag, is sent with
        // the tire's barcode, position and custom number.
        Log.e("uploadScanRfid: ",""+pos);
        String spout = listToString(scanList);
        HankookLog.info(LogTag, "扫描.." + spout);
        PostRequest request = OkGo.post(URL.URL_Search_Savetiremessage).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("buscd", busInfoBean.getBus_cd())
                .params("busno", busInfoBean.getBusno())
                .params("custombusno", busInfoBean.getCustom_busno())
                .params("isscanend", 1)
                .params("barcode", tireList.get(pos).getBarcode())
                .params("tireposition", tireList.get(pos).getTireposition())
                .params("customtireno", tireList.get(pos).getCustomTireno())
                .params("rfidlist", spout);
        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog(getResources().getString(R.string.dialog_text_login));
            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                String status = baseResponseBean.rs.status;
                if ("success".equals(status)) {
                    // Shows the running tag count; for example, three accepted tags give
                    // "结束扫描(3)".
                    ltjc_btn_startscan.setText("结束扫描(" + rfidList.size() + ")");
                    // Marks the uploaded tire's position as checked, then shows its number in
                    // btn_quick1.
                    changeTireisChecked(Integer.parseInt(tireList.get(pos).getTireposition()));
                    customTireno(tireList.get(pos).getTireposition());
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

    //保存上传
    public void uploadSave() {
        // Clears loopFlag before stopping inventory, so ReadRFIDThread leaves its loop instead of
        // polling a stopped reader.
        loopFlag = false;
        mReader.stopInventory();
        // Submits every tag collected in this session, joined by listToString, with ischecked set
        // to 1.
        String spout = listToString(rfidList);
        PostRequest request = OkGo.post(URL.URL_Search_Updtiremessage).tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("buscd", busInfoBean.getBus_cd())
                .params("ischecked", 1)
                .params("rfidlist", spout);
        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog(getResources().getString(R.string.dialog_text_login));
            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                ResultBean rs = baseResponseBean.rs;
                String status = rs.status;
                if ("success".equals(status)) {
                    String msg = rs.msg;
                    ltjc_btn_upload.setText(R.string.ltrk_btn_upload);
                    ltjc_btn_upload.setEnabled(false);
                    ltjc_btn_startscan.setText(R.string.ltrk_btn_kssm);
                    // After success the scanned state starts over. tireList and finishedList are
                    // kept, so the finished marks are repainted below.
                    rfidList.clear();
                    scanedList.clear();
                    btn_quick1.setText("");
                    btn_quick1.setVisibility(View.GONE);
                    changeTireChecked(-1);
                } else {
                    // On failure rfidList is kept, so a later submit resends the same tags.
                    if (rs.errmsg != null) {
                        showLongToast(rs.errmsg);
                        HankookLog.info(LogTag, rs.errmsg);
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

    /**
     * Runs on the main thread for each tag the reader reports. A tag is accepted only if it is
     * new, its TID equals the RFID of an installed tire, and that tire's position is not yet in
     * scanedList. Each accepted tag is added to rfidList and uploaded individually.
     */
    private void addEPCToList(String TID, String uii, String tmp) {
        Log.e("addEPCToList: ",TID);

        // Reads with an empty UII are dropped.
        if (!TextUtils.isEmpty(uii)) {
            String epc = mReader.convertUiiToEPC(uii);
            if (epc.length() >= 24) {
                String userData1 = epc.substring(0, 10);
                String UserData2 = epc.substring(10, 17);
                String UserData3 = epc.substring(17, 23);
            }
            // Skips tags already in rfidList, so the same tag read again on later polls is not
            // uploaded twice. Unmatched tags never enter rfidList and are checked again on every
            // read.
            if (checkRFIDIsExist(TID + ":" + epc) == -1) {
                scanList.clear();
                if (!TextUtils.isEmpty(epc)) {
                    // Matching uses the TID alone, so a tire's RFID field must hold the TID for
                    // the tire to be found.
                    int tireIndex = checkLtjcIsExist(TID);
                    Log.e("addEPCToList: ", ""+tireIndex);
                    if (tireIndex != -1) {
                        // With no scanned positions yet, every matched tire is uploaded. Otherwise
                        // tires whose position is already in scanedList are skipped.
                        if(scanedList == null || scanedList.size() == 0){
                            rfidList.add(TID + ":" + epc);
                            scanList.add(TID + ":" + epc);
                            uploadScanRfid(tireIndex);
                        }else {
                            if(scanedList.contains(tireList.get(tireIndex).getTireposition())){

                            }else{
                                rfidList.add(TID + ":" + epc);
                                scanList.add(TID + ":" + epc);
                                uploadScanRfid(tireIndex);
                            }
                        }

                    }

                }
            }
        }
    }

    /**
     * Returns the index of the first entry equal to ffid. It returns -1 when there is no match or
     * ffid is null.
     */
    public int checkRFIDIsExist(String ffid) {
        if (ffid == null) return -1;
        int index = -1;

        for (int i = 0; i < rfidList.size(); i++) {
            String nrfid = rfidList.get(i);
            if (ffid.equals(nrfid)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Returns the index of the first installed tire whose RFID equals ffid, or -1. Tires with no
     * RFID never match, because equals(null) is false.
     */
    public int checkLtjcIsExist(String ffid) {
        Log.e("checkLtjcIsExist: ",""+tireList.size());
        Log.e("ffid: ",ffid);
        if (ffid == null) return -1;
        int index = -1;

        for (int i = 0; i < tireList.size(); i++) {
            String nrfid = tireList.get(i).getRfid();
            Log.e("checkLtjcIsExist: ", tireList.get(i).getRfid());
            if (ffid.equals(nrfid)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Case 0 reads one tag synchronously and passes its EPC straight to addEPCToList. Case 1
     * starts continuous inventory and hands polling to ReadRFIDThread.
     */
    private void readRFID() {
        switch (inventoryFlag) {
            case 0:
                String strUII = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(strUII)) {
                    String strEPC = mReader.convertUiiToEPC(strUII);
                    addEPCToList("", strEPC, "N/A");
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1:
                Log.e("B", "点击了");
                // loopFlag is set before the thread starts so its loop runs. iBetween comes from
                // BaseActivity and sets the poll interval. If starting fails, inventory is stopped
                // and no thread is started.
                if (mReader.startInventoryTag((byte) 0, (byte) 0)) {
                    loopFlag = true;
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ltjc_btn_startscan:
                // Scaning flips on each tap, so taps alternate between starting and stopping.
                if (!Scaning) {
                    Scaning = true;
                    startScanRfid();
                } else {
                    Scaning = false;
                    // Stopping with collected tags submits them through uploadSave, which also
                    // stops the reader loop. Without tags, only the label and the tire markings
                    // reset.
                    if (rfidList.size() > 0) {
                        uploadSave();
                    } else {
                        rfidList.clear();
                        ltjc_btn_startscan.setText(R.string.ltrk_btn_kssm);
                        changeTireChecked(-1);
                    }
                }

                break;
            case R.id.ltjc_btn_upload:
                uploadSave();
                break;
        }
    }

    /**
     * Polls the reader buffer until loopFlag is cleared, posting each result to the handler. It
     * never touches views or the lists directly.
     */
    class ReadRFIDThread extends Thread {
        HashMap<String, String> map;
        /**
         * Poll delay in milliseconds. The constructor always replaces the default of 80.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int iBetween) {
            this.mBetween = iBetween;
        }


        @Override
        public void run() {
            Log.e("run: ", "运行了");
            while (loopFlag) {
                // res holds the TID, the UII and a third field in that order. A null result means
                // the buffer is empty, so the loop only sleeps.
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    String TID = res[0];
                    // an all-zero TID is sent as empty, keeping the separator
                    if (TID.equals("0000000000000000") ||
                            TID.equals("000000000000000000000000")) {
                        TID = "@";
                    } else {
                        TID = TID + "@";
                    }
                    // Builds "TID@UII@extra" for the handler. The separator after the TID stays in
                    // place even when the TID itself is sent as empty.
                    Message msg = handler.obtainMessage();
                    msg.obj = TID + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }

                try {
                    // An interrupt is only logged; the loop ends only when loopFlag becomes false.
                    sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scans tireList for the first position ending with pos. It shows that tire's custom number,
     * or its barcode if there is no custom number, or hides the label if it has neither. With
     * endsWith, pos "1" matches "1" and would also match "11". If nothing matches, the label ends
     * hidden, because each non-matching entry hides it on the way.
     */
    private void customTireno(String pos) {
        if (tireList == null || tireList.size() == 0) return;
        for (int i = 0; i < tireList.size(); i++) {
            if (tireList.get(i).getTireposition().endsWith(pos)) {
                if (TextUtils.isEmpty(tireList.get(i).getCustomTireno())) {
                    if (!TextUtils.isEmpty(tireList.get(i).getBarcode())) {
                        btn_quick1.setText(tireList.get(i).getBarcode());
                        btn_quick1.setVisibility(View.VISIBLE);
                    }else{
                        btn_quick1.setText("");
                        btn_quick1.setVisibility(View.GONE);
                    }
                } else {
                    btn_quick1.setText(tireList.get(i).getCustomTireno());
                    btn_quick1.setVisibility(View.VISIBLE);
                }
                return;
            } else {
                btn_quick1.setText("");
                btn_quick1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Repaints every position of the visible layout as finished or unchecked from finishedList,
     * then marks pos as checked. A pos of -1 only repaints. Positions 5 and 6 are painted even
     * when hidden for a 4-tire bus.
     */
    private void changeTireChecked(int pos) {
        if (relTyre.getVisibility() == View.VISIBLE) {
            if (finishedList.contains("1")) {
                ib_tire1.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire1.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("2")) {
                ib_tire2.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire2.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("3")) {
                ib_tire3.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire3.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("4")) {
                ib_tire4.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire4.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("5")) {
                ib_tire5.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire5.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("6")) {
                ib_tire6.setBackgroundResource(R.drawable.finished);
            } else {
                ib_tire6.setBackgroundResource(R.drawable.uncheck);
            }

        } else {
            if (finishedList.contains("1")) {
                ib10_tire1.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire1.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("2")) {
                ib10_tire2.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire2.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("3")) {
                ib10_tire3.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire3.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("4")) {
                ib10_tire4.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire4.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("5")) {
                ib10_tire5.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire5.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("6")) {
                ib10_tire6.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire6.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("7")) {
                ib10_tire7.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire7.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("8")) {
                ib10_tire8.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire8.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("9")) {
                ib10_tire9.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire9.setBackgroundResource(R.drawable.uncheck);
            }
            if (finishedList.contains("10")) {
                ib10_tire10.setBackgroundResource(R.drawable.finished);
            } else {
                ib10_tire10.setBackgroundResource(R.drawable.uncheck);
            }
        }

        //再次选择相同的轮胎，将其状态改为未选择
        if (currentSelTire == pos) {
            currentSelTire = -1;
        } else {
            // Positions outside 1 to 6, or 1 to 10, match no case and leave the repaint as it is.
            if (pos != -1) {
                if (relTyre.getVisibility() == View.VISIBLE) {
                    switch (pos) {
                        case 1:
                            ib_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                    }

                } else {
                    switch (pos) {
                        case 1:
                            ib10_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib10_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib10_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib10_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib10_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib10_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            ib10_tire7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            ib10_tire8.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            ib10_tire9.setBackgroundResource(R.drawable.checked);
                            break;
                        case 10:
                            ib10_tire10.setBackgroundResource(R.drawable.checked);
                            break;
                    }

                }
            }

        }

    }

    /**
     * Marks one position as checked without repainting the others, so checked marks build up over
     * the finished states until changeTireChecked repaints.
     */
    private void changeTireisChecked(int pos) {
        //再次选择相同的轮胎，将其状态改为未选择
        if (currentSelTire == pos) {
            currentSelTire = -1;
        } else {
            if (pos != -1) {
                if (relTyre.getVisibility() == View.VISIBLE) {
                    switch (pos) {
                        case 1:
                            ib_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                    }

                } else {
                    switch (pos) {
                        case 1:
                            ib10_tire1.setBackgroundResource(R.drawable.checked);
                            break;
                        case 2:
                            ib10_tire2.setBackgroundResource(R.drawable.checked);
                            break;
                        case 3:
                            ib10_tire3.setBackgroundResource(R.drawable.checked);
                            break;
                        case 4:
                            ib10_tire4.setBackgroundResource(R.drawable.checked);
                            break;
                        case 5:
                            ib10_tire5.setBackgroundResource(R.drawable.checked);
                            break;
                        case 6:
                            ib10_tire6.setBackgroundResource(R.drawable.checked);
                            break;
                        case 7:
                            ib10_tire7.setBackgroundResource(R.drawable.checked);
                            break;
                        case 8:
                            ib10_tire8.setBackgroundResource(R.drawable.checked);
                            break;
                        case 9:
                            ib10_tire9.setBackgroundResource(R.drawable.checked);
                            break;
                        case 10:
                            ib10_tire10.setBackgroundResource(R.drawable.checked);
                            break;
                    }

                }
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the reader whenever the screen leaves the foreground; onResume opens it again.
        destoyUHF(LogTag);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending requests tagged with this activity, so their callbacks do not update
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onDestroy();
        destoyUHF(LogTag);
    }
}
