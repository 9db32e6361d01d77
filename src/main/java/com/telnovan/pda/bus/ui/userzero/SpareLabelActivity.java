/*
 * Reads a spare RFID tag with the handheld reader, shows the fields packed into its EPC, and on
 * confirmation posts the tag's rfid and EPC to the server to enable it. Pressing scan calls
 * startScanRfid, which clears the screen and starts a read. In continuous mode, ReadRFIDThread
 * polls the reader buffer on its own thread and hands each hit to handler. handler fills the views
 * on the UI thread, enables the save button, stops scanning and rejects tags whose EPC marker is
 * not a lone E. The reader is set up in onResume and released in onPause.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 备用标签
 */

public class SpareLabelActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_anzhuang;
    private TextView btn_quick1, btn_quick2;
    private Button btn_scan;
    Handler handler;
    private TextView tv_rfid, tv_barcode, tv_ltgg, tv_ltggms, tv_scrq, tv_epc;

    /**
     * Selects the read mode in readRFID: 0 reads one tag once, and 1 starts continuous inventory
     * with a polling thread. Nothing in this class changes it, so scans run in mode 1.
     */
    int inventoryFlag = 1;
    private boolean Scaning = false;
    /**
     * One dialog shared by scan rejections and server results; it is created in onCreate and
     * dismissed in onDestroy.
     */
    BaseDialog alertDlg = null;
    String LogTag = "[备用标签]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spare_label);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");

        initView();

        alertDlg = new BaseDialog(this);
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_backuptag);

        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_epc = (TextView) findViewById(R.id.tv_epc);

        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
        btn_quick1.setVisibility(View.VISIBLE);
        btn_quick1.setText(R.string.activitylabel_bus_ltck);
        btn_quick1.setOnClickListener(this);

        btn_anzhuang.setOnClickListener(this);
        btn_scan.setOnClickListener(this);

        // Created on the thread running onCreate, so messages sent from ReadRFIDThread are handled
        // on the UI thread, where the views can be changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj has the form TID@res[1]@res[2], with the TID part left empty as
                // ReadRFIDThread decides. strs[0] is therefore the TID and strs[1] the value
                // converted to an EPC.
                String strresult = String.valueOf(msg.obj);
                strresult += "";
                String[] strs = strresult.split("@");
                tv_rfid.setText(strs[0]);
                String epc = mReader.convertUiiToEPC(strs[1]);
                String barcode = "";
                String ltgg = "";
                String scrq = "";
                String ETag = "";
                // Fields are cut from fixed positions of an EPC of at least 24 characters: 10 for
                // the barcode, 7 for the spec code, and 6 as yymmdd turned into a 20yy-mm-dd date.
                // Everything from index 23 is the marker, so a 24-character EPC has its last
                // character as marker, while a longer one has several. Shorter EPCs leave every
                // field and the marker empty.
                if (epc.length() >= 24) {
                    barcode = epc.substring(0, 10);
                    ltgg = epc.substring(10, 17);
                    scrq = "20" + epc.substring(17, 19) + "-" + epc.substring(19, 21) + "-" + epc.substring(21, 23);
                    ETag = epc.substring(23);
                }
                HankookLog.info(LogTag, "扫描标签  RFID:" + strs[0] + ";EPC" + strs[1]);
                tv_epc.setText(epc);
                tv_barcode.setText(barcode);
                tv_ltgg.setText(ltgg);
                tv_ltggms.setText(getMatrnShortDesc(ltgg));
                tv_scrq.setText(scrq);
                // Enabled as soon as any tag is read, before the marker check. Scanning stops on
                // the first tag handled, so one scan press shows one tag.
                btn_anzhuang.setEnabled(true);

                //停止扫描
                stopScanRfid();

                // Only a marker of exactly E is accepted. Anything else, including the empty
                // marker from a short EPC, shows the warning, and its OK button clears the fields
                // and starts a new scan.
                if (!"E".equals(ETag)) {
                    alertDlg.show();
                    alertDlg.setDialogMessage("该条码不是标准的备用标签，请另换标签继续扫描！");
                    alertDlg.setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDlg.hide();
                            clearmsg();
                            //开启扫描
                            startScanRfid();
                        }
                    });
                    HankookLog.info(LogTag, "该条码不是标准的备用标签，请另换标签继续扫描！TID:"+ strs[0]+";EPC:"+epc);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                startScanRfid();
                break;
            case R.id.btn_anzhuang:

                // The save runs only from this dialog's OK button, and the dialog is dismissed
                // before the request starts.
                BaseDialog dialog1 = new BaseDialog(this, 2);
                dialog1.show();
                dialog1.setDialogMessage("确认启用该备用标签吗?");
                dialog1.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        anzhangSave();
                    }
                });
                break;
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
        }
    }

    /**
     * 贴胎保存
     */
    private void anzhangSave() {
        // Sends whatever the rfid and EPC views currently hold, so it depends on a scan having
        // filled them. The progress dialog is shown in onBefore and removed in onAfter, whatever
        // the outcome.
        HankookLog.info(LogTag, "粘贴保存  RFID:" + tv_rfid.getText().toString() + ";epc:" + tv_epc.getText().toString());
        //提交胎信息到服务器
        OkGo.<BaseResponseBean>post(URL.URL_BackUp_Tag)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", tv_rfid.getText().toString())
                .params("epc", tv_epc.getText().toString())
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean t, Call call, Response response) {

                        ResultBean rs = t.rs;
                        // On success the server's msg is shown if present, otherwise a default
                        // message. clearmsg then empties the fields and disables the save button
                        // until the next scan.
                        if ("success".equals(rs.status)) {
                            if (rs.msg != null) {
                                alertDlg.show();
                                alertDlg.setDialogMessage(rs.msg);
                                HankookLog.info(LogTag, rs.msg);
                            } else {
                                alertDlg.show();
                                alertDlg.setDialogMessage("启用备用标签成功！");
                                HankookLog.info(LogTag, "启用备用标签成功！");
                            }
                            clearmsg();
                        } else {
                            // A failure without errmsg shows nothing and leaves the fields in
                            // place for another try.
                            if (rs.errmsg != null) {
                                alertDlg.show();
                                alertDlg.setDialogMessage(rs.errmsg);
                                HankookLog.info(LogTag, "启用备用标签失败！" + rs.errmsg);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean t, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 清空文本
     */
    private void clearmsg() {
        tv_epc.setText("");
        tv_rfid.setText("");
        tv_barcode.setText("");
        tv_ltgg.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        btn_anzhuang.setEnabled(false);
    }

    /**
     * 开始读取RFID
     */
    public void startScanRfid() {
        // Without a reader there is nothing to scan, so the screen is left as it is.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        clearmsg();

        btn_scan.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }

    /**
     * 停止读取RFID
     */
    public void stopScanRfid() {
        // Clearing loopFlag ends ReadRFIDThread's loop after its current sleep; the reader's
        // inventory is stopped right after.
        loopFlag = false;
        btn_scan.setText("扫描");

        mReader.stopInventory();
    }

    private void readRFID() {
        // Mode 0 reads a single tag on the calling thread. Mode 1 starts continuous inventory and,
        // only if the reader accepts, a polling thread that waits iBetween milliseconds between
        // reads. If the start fails, inventory is stopped and no thread runs.
        if (inventoryFlag == 0) {
            // 单步操作
            String uii = mReader.inventorySingleTag();
            if (!TextUtils.isEmpty(uii)) {
                mReader.convertUiiToEPC(uii);
            } else {
                showShortToast("read failed");
            }
        } else if (inventoryFlag == 1) {
            // 连续操作
            boolean result = mReader.startInventoryTag(0, 0);
            if (result) {
                loopFlag = true;
                new ReadRFIDThread(iBetween).start();
            } else {
                mReader.stopInventory();
            }
        }
    }

    class ReadRFIDThread extends Thread {
        HashMap<String, String> map;
        /**
         * Pause between buffer reads in milliseconds; the constructor always replaces the default
         * of 80.
         */
        private int mBetween = 80;

        public ReadRFIDThread(int between) {
            mBetween = between;
        }

        @Override
        public void run() {
            String strTid;
            String strResult;
            String[] res = null;
            while (loopFlag) {

                // A null result means nothing was read, and the loop just sleeps. Each hit is
                // packed as TID@res[1]@res[2] and sent to handler, which splits it on @.
                res = mReader.readTagFromBuffer();
                if (res != null) {
                    strTid = res[0];
                    // an all-zero TID counts as no TID
                    if (!strTid.equals("0000000000000000") && !strTid.equals("000000000000000000000000")) {
                        strResult = strTid + "@";
                    } else {
                        strResult = "@";
                    }
                    Message msg = handler.obtainMessage();
                    msg.obj = strResult + res[1] + "@" + res[2];
                    handler.sendMessage(msg);
                }
                // An interrupt is only logged, and the loop carries on while loopFlag stays true.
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
        // The reader is set up on every resume and released on every pause, so scanning only works
        // while the screen is in the foreground.
        initUHF("rfid_distance_min", LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        // Cancels requests started with tag(this), such as the enable request, when the screen is
        // paused.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The shared dialog is dismissed before the activity is destroyed; the null check covers
        // an onCreate that never reached its creation.
        if (alertDlg != null)
            alertDlg.dismiss();
        super.onDestroy();
    }
}
