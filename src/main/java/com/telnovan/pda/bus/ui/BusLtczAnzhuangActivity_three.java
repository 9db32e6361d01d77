/*
 * Handles installing a tire on a bus. It shows the bus and position passed in the intent extras,
 * reads an RFID tag, decodes the tag's EPC into barcode, pattern and production date, and after
 * the user confirms, posts the installation. Pressing scan calls startScanRfid, which runs
 * readRFID; that starts a ReadRFIDThread, which polls the reader and posts "rfid@epc" messages to
 * a main-thread handler. The handler fills the views and stops the scan. When URL.hasC4050UHF is
 * false, a fixed message goes through the same handler instead. The reader is set up in onResume
 * and released in onPause, which also cancels this screen's pending requests.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.ui.userzero.OutWareHouseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class BusLtczAnzhuangActivity_three extends BaseActivity implements View.OnClickListener {

    private TextView tv_rfid, tv_barcode, tv_ltgg, tv_scrq, tv_cjh;
    private TextView tv_cphm_t,tv_cphm;
    private TextView tv_ltggms, tv_azwz, tv_azwzms;
    private Button btn_anzhuang, btn_scan;
    private EditText tv_tirecode;
    private TextView tv_buscode;
    /**
     * 1 makes readRFID start continuous inventory with a polling thread; 0 makes it do a single
     * synchronous read.
     */
    private int inventoryFlag = 1;

    private Handler handler;
    private BaseDialog alertDlg = null;

    private RfidBusInfoBean busInfoBean;
    private String LogTag = "[轮胎操作]->[轮胎安装]";
    /**
     * Holds the EPC from the latest handled scan, or the raw one without the reader, and is sent
     * as "epc" on save; it stays empty until the first scan.
     */
    private String epcStr = "";
    Bundle bundle;

    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
        alertDlg = new BaseDialog(this);
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_anzhuang);

        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_ltggms = (TextView) findViewById(R.id.tv_ltggms);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        // The plate-number views are hidden, but tv_cphm is still filled from the bus info and its
        // text is posted as "busno".
        tv_cphm.setVisibility(View.GONE);
        tv_cphm_t = (TextView) findViewById(R.id.tv_cphm_t);
        tv_cphm_t.setVisibility(View.GONE);
        tv_azwz = (TextView) findViewById(R.id.tv_azwz);
        tv_azwzms = (TextView) findViewById(R.id.tv_azwzms);

        tv_cjh = (TextView) findViewById(R.id.tv_cjh);
        tv_cjh.setText("车架号");

        TextView view = (TextView) findViewById(R.id.btn_quick1);
        view.setOnClickListener(this);
        view.setText(R.string.activitylabel_bus_ltck);

        btn_anzhuang = (Button) findViewById(R.id.btn_anzhuang);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_anzhuang.setOnClickListener(this);
        btn_scan.setOnClickListener(this);

        tv_buscode = (TextView) findViewById(R.id.tv_buscode);
        tv_tirecode = (EditText) findViewById(R.id.tv_tirecode);
        tv_tirecode.setHint("请输入轮胎花纹深度");

        //获取前面所需要的数据  车牌号码
         bundle = getIntent().getExtras();
        busInfoBean = bundle.getParcelable("rfidbusinfo");

        if (null != busInfoBean) {
            tv_buscode.setText(busInfoBean.getCustom_busno());

            tv_cphm.setText(busInfoBean.getBusno());

        }
        // The "azwz" extra is shown in two views; the text of tv_azwz is what anzhangSave sends as
        // "tireposition".
        String azwz = bundle.getString("azwz");
        tv_azwz.setText(bundle.getString("azwz"));
        tv_azwzms.setText(azwz);

        // Bound to the main looper so that results posted from ReadRFIDThread update the views on
        // the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String str = String.valueOf(msg.obj);
                // split keeps leading empty strings, so "@x@y" gives temp[0] = "" and temp[1] =
                // "x". A message with no "@" has no temp[1] and throws here.
                String[] temp = "".concat(str).split("@");
                tv_rfid.setText(temp[0]);
                String epc = "";
                if (URL.hasC4050UHF) {
                    epc = mReader.convertUiiToEPC(temp[1]);
                } else {
                    epc = temp[1];
                }
                String barcode = "",mattn="",producdate="";
                // For an EPC of at least 24 characters, characters 0–9 are the barcode, 10–16 the
                // pattern, and 17–22 the date. For example, "…CCDDEE…" in positions 17–22 gives
                // "20CC-DD-EE". A shorter EPC leaves all three fields empty.
                if (epc.length() >= 24) {
                    barcode = epc.substring(0, 10);
                    mattn = epc.substring(10, 17);
                    producdate = "20" + epc.substring(17, 19) + "-" + epc.substring(19, 21) + "-" + epc.substring(21, 23);
                }
               epcStr=epc;
                HankookLog.info(LogTag,"扫描标签  RFID:" + temp[0] + ";"+"EPC" + temp[1]);

                tv_barcode.setText(barcode);
                tv_ltggms.setText(getMatrnShortDesc(mattn));
                tv_ltgg.setText(mattn);
                tv_scrq.setText(producdate);
                // The install button is enabled after any handled message, even one whose EPC was
                // too short to decode.
                btn_anzhuang.setEnabled(true);
                // Clearing loopFlag ends the polling thread, but messages already queued before
                // that are still handled and overwrite the fields.
                if (URL.hasC4050UHF) {
                    BusLtczAnzhuangActivity_three.this.stopScanRfid();
                }

            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                if (URL.hasC4050UHF) {
                    startScanRfid();
                } else {
                    // Without the reader, a fixed "rfid@epc" string is sent through the same
                    // handler, so the decoding and display steps run unchanged.
                    Message msg = handler.obtainMessage();
                    msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
                    handler.sendMessage(msg);
                }
                break;
            case R.id.btn_quick1:
                HankookLog.info(LogTag, "快捷键进入[轮胎出库]");
                startActivity(OutWareHouseActivity.class);
                break;
            case R.id.btn_anzhuang:
                // The save runs only from the dialog's OK listener, after the dialog has been
                // dismissed.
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
            default:
                break;
        }
    }

    private void selectDetail(String tirebarcode) {
        PostRequest request = OkGo.<BaseResponseBean>post(URL.URL_Search_ZbmDetail).tag(this);
        request.params("rfid", tirebarcode);
        request.params("mac", UserBean.getDevicemac(this));
        request.params("rfiddevcd", UserBean.getDevicecd(this));
        request.params("kunnr", UserBean.getKunnr(this));

        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showProgressDialog(getResources().getString(R.string.dialog_text));
            }

            @Override
            public void onSuccess(BaseResponseBean data, Call call, Response response) {
                ResultBean resultBean = data.rs;
                // TextUtils.isEmpty guards the null case before equals is called. Any status other
                // than "success" shows msg as a toast, while success has no further effect.
                if (TextUtils.isEmpty(resultBean.status) || !resultBean.status.equals("success")) {
                    showShortToast(resultBean.msg);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean data, Exception e) {
                clearProgressDialog();
            }
        });
    }

    private void anzhangSave() {
        // Every value is read from the views at call time, so it reflects the last handled scan
        // and any text the user typed.
        HankookLog.info(LogTag,"安装保存  RFID:"
                + tv_rfid.getText().toString() + ";"+"busno:" + tv_cphm.getText().toString()
                + ";"+"tireposition:" + tv_azwz.getText().toString() + "号位");
        PostRequest request = OkGo.<BaseResponseBean>post(URL.URL_Oper_Install_three).tag(this);
        request.params("mac", UserBean.getDevicemac(this));
        request.params("rfiddevcd", UserBean.getDevicecd(this));
        request.params("kunnr", UserBean.getKunnr(this));
        request.params("busno", tv_cphm.getText().toString());
        request.params("tireposition", tv_azwz.getText().toString());
        // busInfoBean is used here without the null check that initView makes, so the save needs
        // the "rfidbusinfo" extra.
        request.params("buscd", busInfoBean.getBus_cd());
        request.params("custombusno", busInfoBean.getCustom_busno());
        request.params("rfid", tv_rfid.getText().toString());
        request.params("epc", epcStr);
        // "vin" comes from the "cphm" extra, whereas "busno" comes from tv_cphm, which shows the
        // bean's bus number.
        request.params("vin", bundle.getString("cphm"));
        request.params("treaddepth", tv_tirecode.getText().toString().trim());

        request.params("barcode", tv_barcode.getText().toString());

        request.params("matrn", tv_ltgg.getText().toString());
        // Removing the dashes turns "20CC-DD-EE" into "20CCDDEE"; an empty date stays empty.
        request.params("producdate", tv_scrq.getText().toString().replaceAll("-", ""));

        request.execute(new JsonCallback<BaseResponseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponseBean data, Call call, Response response) {
                ResultBean resultBeanNew = data.rs;
                // Putting the literal first avoids a NullPointerException when status is null. On
                // success the screen closes; on failure a dialog appears only when errmsg is
                // non-null, otherwise nothing is shown.
                if ("success".equals(resultBeanNew.status)) {
                    BusLtczAnzhuangActivity_three.this.finish();
                    HankookLog.info(LogTag, "安装成功！");
                } else {
                    if (resultBeanNew.errmsg != null) {
                        alertDlg.show();
                        alertDlg.setDialogMessage(resultBeanNew.errmsg);
                        HankookLog.info(LogTag, "安装失败！" + resultBeanNew.errmsg);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showShortToast(R.string.service_404);
            }

            @Override
            public void onAfter(BaseResponseBean data, Exception e) {
                clearProgressDialog();
            }
        });
    }

    /**
     * 开始扫描
     */
    public void startScanRfid() {
        // mReader is checked here, so without a reader no views are cleared and no scan starts.
        if (mReader == null) {
            showShortToast("未检测到RFID设备！");
            return;
        }
        // Clears the previous tag's data before reading; the install button keeps its current
        // enabled state.
        tv_rfid.setText("");
        tv_barcode.setText("");
        tv_ltgg.setText("");
        tv_ltggms.setText("");
        tv_scrq.setText("");
        btn_scan.setText("正在扫描，请靠近轮胎...");
        readRFID();
    }

    /**
     * 停止扫描
     */
    public void stopScanRfid() {
        // Clearing loopFlag makes ReadRFIDThread exit after its current sleep; stopInventory then
        // halts the reader's inventory.
        loopFlag = false;
        btn_scan.setText("扫描");
        mReader.stopInventory();
    }


    /**
     * RFID扫描
     */
    private void readRFID() {
        switch (inventoryFlag) {
            case 0:
                String result = mReader.inventorySingleTag();
                if (!TextUtils.isEmpty(result)) {
                    String EPC = mReader.convertUiiToEPC(result);
                } else {
                    showShortToast("read failed");
                }
                break;
            case 1:
                // loopFlag is set before the thread starts so that its loop does not exit at once.
                // If inventory fails to start, it is stopped and no thread runs.
                boolean res = mReader.startInventoryTag((byte) 0, (byte) 0);
                if (res) {
                    loopFlag = true;
                    // iBetween gives the polling interval in milliseconds, replacing the thread's
                    // 80 ms default.
                    new ReadRFIDThread(iBetween).start();
                } else {
                    mReader.stopInventory();
                }
                break;
        }
    }

    class ReadRFIDThread extends Thread {
        private int mBetween = 80;

        public ReadRFIDThread(int sleepTime) {
            this.mBetween = sleepTime;

        }

        @Override
        public void run() {
            String result = "";
            while (loopFlag) {
                result = "";
                String res[] = mReader.readTagFromBuffer();
                // A null result means nothing to post on this pass; the thread only sleeps and
                // checks loopFlag again.
                if (res != null) {

                    String epctxt = res[0];
                    // A 16- or 24-character all-zero first field is sent as empty. The message is
                    // "<field0>@<res[1]>@<res[2]>", and the handler reads the first two parts.
                    if (!epctxt.equals("0000000000000000")
                            && !epctxt.equals("000000000000000000000000")) {
                        result = result + epctxt + "@";
                    } else {
                        result = result + "@";
                    }
                    Message msg = handler.obtainMessage();
                    msg.obj = result + res[1] + "@" + res[2];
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
        // Pairs with destoyUHF in onPause, so the reader is set up again each time the screen
        // returns to the foreground.
        initUHF("rfid_distance_min",LogTag);
    }

    @Override
    protected void onPause() {
        destoyUHF(LogTag);
        // Both requests are made with tag(this), so cancelling by this tag stops their callbacks
        // from running after the screen is left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag,"退出页面");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // alertDlg is created in onCreate and may still be showing from a failed save, so it is
        // dismissed before the activity goes.
        if (alertDlg != null) {
            alertDlg.dismiss();
        }
        super.onDestroy();
    }
}
