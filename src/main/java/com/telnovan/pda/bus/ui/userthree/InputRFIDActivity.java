/*
 * Runs an RFID inventory, keeps each distinct tag read once, groups the reads by a material code
 * cut from the EPC, and posts the collected tag list to the server. The scan button switches
 * between startScanRfid and stopScanRfid. In loop mode, ReadRFIDThread polls mReader and hands
 * each read to handler as one "@"-joined string, which is split back into PC, EPC and RSSI for
 * addEPCToList. rfidList and ltggDataList are shared state: both are cleared when a new scan
 * starts and after a successful upload. The reader is set up in onResume and released in onPause.
 */
package com.telnovan.pda.bus.ui.userthree;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusRkScanListBean;
import com.telnovan.pda.bus.adapter.BusRkScanListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.databinding.ActivityInputRfidBinding;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * RFID 录入
 */
public class InputRFIDActivity extends BaseActivity implements View.OnClickListener {

    private String LogTag = "RFID录入";
    private ActivityInputRfidBinding binding;
    private Handler handler;
    /**
     * Decides whether the next scan-button press starts or stops scanning.
     */
    private boolean Scaning = false;//是否正在扫描
    /**
     * 0 selects a single-tag read and 1 selects the continuous loop; nothing in this class changes
     * it, so readRFID always takes the loop path.
     */
    private int inventoryFlag = 1;
    private BusRkScanListAdapter adapter;
    /**
     * One row per material code, with the number of distinct tags seen for that code.
     */
    private List<BusRkScanListBean> ltggDataList = new ArrayList<>();  //入库扫描list
    /**
     * Each entry is "PC:EPC"; the list is used to reject duplicates and is also what gets
     * uploaded.
     */
    private List<String> rfidList = new ArrayList<>(); //rfid PC:EPC list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_rfid);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
    }

    private void initView() {
        binding.title.btnQuick1.setOnClickListener(this);
        binding.title.btnQuick2.setOnClickListener(this);
        binding.title.bottomTvDepart.setText(UserBean.getKunnralias(this));
        binding.title.bottomTvDevcd.setText(UserBean.getDevicecd(this));
        binding.tvCompanyCode.setText(UserBean.getKunnr(this));
        binding.tvCompanyName.setText(UserBean.getKunnralias(this));
        binding.tvData.setText(DateUtil.getCurrentDate());

        // Upload stays disabled until a scan has been stopped.
        binding.btnUpload.setEnabled(false);
        binding.btnUpload.setOnClickListener(this);

        binding.btnScan.setOnClickListener(this);

        adapter = new BusRkScanListAdapter(this, ltggDataList);
        binding.lvScanlist.setAdapter(adapter);

        // Created on the UI thread, so addEPCToList runs there and may change the adapter and
        // views; the reader thread never touches them directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String str = msg.obj + "";
                // An empty PC gives a leading separator, e.g. "@E2AB@-60" splits into "", "E2AB"
                // and "-60".
                String[] tempdatas = str.split("@");
                addEPCToList(tempdatas[0], tempdatas[1], tempdatas[2]);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan://开始/停止扫描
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

    /*循环读rfid*/
    class ReadRFIDThread extends Thread {
        /**
         * The 80 ms default is always replaced by the constructor's interval.
         */
        private int mBetween = 80;
        HashMap<String, String> map;

        public ReadRFIDThread(int interval) {
            mBetween = interval;
        }

        @Override
        public void run() {
            // The loop ends only when stopScanRfid clears loopFlag, after the current sleep.
            while (loopFlag) {
                String strData = "";
                // A null result means the buffer held no tag, and the thread just sleeps.
                String[] res = mReader.readTagFromBuffer();
                if (res != null) {
                    String strEPC = res[0];
                    // An all-zero first field is dropped so the message starts with "@"; otherwise
                    // {"3000","E2AB","-55"} becomes "3000@E2AB@-55".
                    if (strEPC.equals("0000000000000000")
                            || strEPC.equals("000000000000000000000000")) {
                        strEPC = "@";
                    } else {
                        strEPC = strEPC + "@";
                    }
                    strData = strEPC + res[1] + "@" + res[2];
                    Message msg = handler.obtainMessage();
                    msg.obj = strData;
                    handler.sendMessage(msg);
                }
                try {
                    // The interval paces both the buffer polls and the number of messages sent to
                    // the UI thread.
                    Thread.sleep(mBetween);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*将读到的EPC加入列表*/
    private void addEPCToList(String strPC, String strEPC, String strRSSI) {
        // Reads with an empty EPC are ignored.
        if (!TextUtils.isEmpty(strEPC)) {
            strEPC = mReader.convertUiiToEPC(strEPC);
            String material = "";
            String criclebar = "";//不需要
            String po = "";
            // Fields are cut at fixed positions only when the converted EPC has at least 24
            // characters: the material is characters 10 to 16. A shorter EPC leaves the material
            // empty, so all such tags share the row keyed by "".
            if (strEPC.length() >= 24) {
                criclebar = strEPC.substring(0, 10);
                material = strEPC.substring(10, 17);
                po = strEPC.substring(17, 23);
            }
            // The duplicate key includes the PC, so the same EPC read with a different PC counts
            // as a new tag.
            int isexist = checkRFIDIsExist(strPC + ":" + strEPC);
            if (isexist == -1) {
                rfidList.add(strPC + ":" + strEPC);
                // The label shows the distinct-tag count, e.g. three tags give "上传(3)".
                binding.btnUpload.setText("上传(" + rfidList.size() + ")");
                int isexitLtgg = checkLtggIsExist(material);
                if (isexitLtgg == -1) {
                    BusRkScanListBean map = new BusRkScanListBean(strEPC, material, getMatrnShortDesc(material), "1", "");
                    ltggDataList.add(map);
                } else {//已存在，扫描量加一
                    BusRkScanListBean map = ltggDataList.get(isexitLtgg);
                    String temp = map.getShaomiaoliang();
                    // The count is kept as text, so it is parsed and rewritten, e.g. "4" becomes
                    // "5".
                    map.setShaomiaoliang(String.valueOf(Integer.parseInt(temp) + 1));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void readRFID() {
        if (inventoryFlag == 0) {
            // Single-tag path: one blocking read with no background thread and no PC value.
            String rid = mReader.inventorySingleTag();
            if (!TextUtils.isEmpty(rid)) {
                String epc = mReader.convertUiiToEPC(rid);
                addEPCToList("", epc, "N/A");
            } else {
                showShortToast("read failed");
            }
        } else if (inventoryFlag == 1) {
            boolean res = mReader.startInventoryTag((byte) 0, (byte) 0);
            if (res) {
                // Set before the thread starts so its loop condition holds on the first check.
                loopFlag = true;
                new ReadRFIDThread(iBetween).start();
            } else {
                // If the inventory fails to start, no thread is created and the reader is told to
                // stop.
                mReader.stopInventory();
            }
        }
    }

    public int checkRFIDIsExist(String epcpowerstr) {
        if (null == epcpowerstr) {
            return -1;
        }

        // Linear search that returns the index of the match, or -1 when there is none or the key
        // is null.
        for (int i = 0; i < rfidList.size(); i++) {
            if (epcpowerstr.equals(rfidList.get(i))) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 判断物料是否存在
     *
     * @param material
     * @return -1的时候不在集合中
     */
    public int checkLtggIsExist(String material) {
        if (null == material) {
            return -1;
        }
        // Returns the first row whose getLtgg() equals the material, or -1.
        for (int i = 0; i < ltggDataList.size(); i++) {
            if (material.equals(ltggDataList.get(i).getLtgg())) {
                return i;
            }
        }

        return -1;
    }

    public void startScanRfid() {
        if (null == mReader) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Each new scan starts from empty lists, so results from an earlier scan that was not
        // uploaded are discarded.
        ltggDataList.clear();
        rfidList.clear();
        binding.btnUpload.setEnabled(false);
        HankookLog.info(LogTag, "开始扫描..");
        binding.btnScan.setText(R.string.ltrk_btn_tzsm);
        readRFID();
    }

    public void stopScanRfid() {
        // Clearing the shared flag is what ends ReadRFIDThread.
        loopFlag = false;
        if (mReader != null) {
            mReader.stopInventory();
        }
        binding.btnUpload.setEnabled(true);
        binding.btnScan.setText("开始扫描");
        String strrfid = listToString(rfidList);
        HankookLog.info(LogTag, "停止扫描.." + strrfid);
    }

    public void uploadSave() {
        String strrfid = listToString(rfidList);
        String remark = binding.etBeizhu.getText().toString().trim();
        // Tagging the request with this activity lets onPause cancel it through cancelTag.
        OkGo.post(URL.URL_INPUT_RFID)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfidlist", strrfid)
                .params("smemo", remark)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onSuccess(BaseResponseBean genericResponseBean, Call call, Response response) {
                        ResultBean rs = genericResponseBean.rs;
                        // Only the "success" status resets the screen. Any other status shows
                        // errmsg and keeps both lists, so the same tags can be sent again.
                        if ("success".equals(rs.status)) {
                            String save = rs.msg;
                            BaseDialog dialog = new BaseDialog(InputRFIDActivity.this);
                            dialog.show();
                            dialog.setDialogMessage(save);
                            //重置界面
                            binding.btnUpload.setText(R.string.ltrk_btn_upload);
                            binding.btnUpload.setEnabled(false);
                            binding.btnScan.setText(R.string.ltrk_btn_kssm);
                            ltggDataList.clear();
                            rfidList.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                                HankookLog.info(LogTag, rs.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Request failures leave the scanned data in place.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onAfter(BaseResponseBean genericResponseBean, Exception e) {
                        // Closes the progress dialog opened in onBefore.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reader is set up again each time the screen comes to the foreground, matching its
        // release in onPause.
        initUHF("rfid_distance_max", LogTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        destoyUHF(LogTag);
        // Cancels a pending upload so its callbacks do not run after the screen has been left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
    }
}
