/*
 * Shows two tires of one bus side by side and, after the user confirms, submits their two
 * positions to the exchange endpoint. The launching screen passes the two position numbers and the
 * bus record as intent extras. initView reads them, fills the header and calls queryTireInfo,
 * which loads each tire's details into one of two parallel sets of labels. The adjust button opens
 * a confirmation dialog whose OK handler calls tiaozhengSave, and a success response closes the
 * screen. Both requests are tagged with the activity, so onPause can cancel whatever is still in
 * flight.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

//轮胎操作 轮胎调整
public class TireAdjustActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Prefix put in front of every log line written by this screen, so its entries can be grouped
     * by page.
     */
    private String LogTag = "[轮胎操作]->[轮胎调整]";
    /**
     * Bus record parsed from the "rfidbusinfo" extra. Both requests read its custom bus number and
     * bus code, so it must be non-null by the time queryTireInfo runs.
     */
    private RfidBusInfoBean busInfoBean;
    private TextView tv_cphm;
    /**
     * Labels without a suffix belong to the tire at the first position (extra "azwz"). The
     * matching labels ending in 2 hold the tire at the second position (extra "azwz2").
     */
    private TextView tv_rfid;
    private TextView tv_barcode;
    private TextView tv_ltgg;
    private TextView tv_scrq;
    private TextView tv_azwz;
    private TextView tv_azwzms;
    private TextView tv_azrq;
    private TextView tv_rfid2;
    private TextView tv_barcode2;
    private TextView tv_ltgg2;
    private TextView tv_scrq2;
    private TextView tv_azwz2;
    private TextView tv_azwzms2;
    private TextView tv_azrq2;
    /**
     * Opens the confirmation dialog; the exchange request is sent only from that dialog's OK
     * handler.
     */
    private Button btn_tiaozheng;
    private TextView tv_buscode;
    private TextView tv_tirecode2;
    private TextView tv_tirecode1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tire_adjust);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // Must run after setContentView because it looks up views. It also starts the network
        // query, so the tire details fill in asynchronously.
        initView();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_tiaozheng);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_azwz = (TextView) findViewById(R.id.tv_azwz);
        tv_azwzms = (TextView) findViewById(R.id.tv_azwzms);
        tv_azrq = (TextView) findViewById(R.id.tv_azrq);

        tv_rfid2 = (TextView) findViewById(R.id.tv_rfid2);
        tv_barcode2 = (TextView) findViewById(R.id.tv_barcode2);
        tv_ltgg2 = (TextView) findViewById(R.id.tv_ltgg2);
        tv_scrq2 = (TextView) findViewById(R.id.tv_scrq2);
        tv_azwz2 = (TextView) findViewById(R.id.tv_azwz2);
        tv_azwzms2 = (TextView) findViewById(R.id.tv_azwzms2);
        tv_azrq2 = (TextView) findViewById(R.id.tv_azrq2);

        btn_tiaozheng = (Button) findViewById(R.id.btn_tiaozheng);
        btn_tiaozheng.setOnClickListener(this);
        tv_buscode = (TextView) findViewById(R.id.tv_buscode);

        tv_tirecode2 = (TextView) findViewById(R.id.tv_tirecode2);
        tv_tirecode1 = (TextView) findViewById(R.id.tv_tirecode1);

        // Position numbers arrive as plain strings and are used as-is for display, for logging and
        // as request parameters.
        String s = getIntent().getStringExtra("azwz");
        String s2 = getIntent().getStringExtra("azwz2");
        busInfoBean = FastJsonUtil.json2Bean(getIntent().getStringExtra("rfidbusinfo"), RfidBusInfoBean.class);

        if (busInfoBean != null) {
            tv_buscode.setText(busInfoBean.getCustom_busno());
            tv_cphm.setText(busInfoBean.getBusno());
        }

        // Each description label starts out holding the raw position number. onSuccess replaces it
        // only when the matching row has a non-null POSITIONNAME.
        tv_azwz.setText(s);
        tv_azwzms.setText(s);

        tv_azwz2.setText(s2);
        tv_azwzms2.setText(s2);
        HankookLog.info(LogTag, "车牌号码:"+tv_cphm.getText().toString()+";安装位置:"+tv_azwz.getText().toString()+"号位 <--->"+tv_azwz2.getText().toString()+"号位");
        // Called last because its parameters are read back from the labels set above. Calling it
        // earlier would send whatever the labels held before.
        queryTireInfo();

    }

    private void queryTireInfo() {
        // Posts the device identity, the customer number, the bus identifiers and both positions
        // joined by a comma, so positions 3 and 4 are sent as "3,4". onSuccess then assigns each
        // returned row to a set of labels by its TIREPOSITION.
        OkGo.<BaseResponseBean>post(URL.URL_Oper_QueryTireList)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", tv_cphm.getText().toString())
                .params("custombusno", busInfoBean.getCustom_busno())
                .params("buscd", busInfoBean.getBus_cd())
                .params("tirepositionlist", tv_azwz.getText().toString() + "," + tv_azwz2.getText().toString())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // The progress dialog opened here is cleared in onAfter, which runs after
                        // both success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // Comparing against the constant keeps a null status from throwing. Any
                        // other status shows errmsg if present and leaves the labels as they were.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            // An empty array leaves both sets of labels as they were.
                            if (dataList != null && !dataList.isJsonNull()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject asJsonObject = dataList.get(i).getAsJsonObject();
                                    // A row whose TIREPOSITION equals the first position fills the
                                    // unsuffixed labels, and every other row fills the labels
                                    // ending in 2. If several rows fail to match, the last one
                                    // wins. RFID, BARCODE, MATRN, PRODUCDATE and CRADATE are read
                                    // without checks, so each row must carry them as non-null
                                    // values.
                                    if (asJsonObject.get("TIREPOSITION").getAsString().equals(tv_azwz.getText().toString())) {
                                        tv_rfid.setText(asJsonObject.get("RFID").getAsString());
                                        tv_barcode.setText(asJsonObject.get("BARCODE").getAsString());
                                        String matrn = asJsonObject.get("MATRN").getAsString();
                                        tv_ltgg.setText(getMatrnShortDesc(matrn));
                                        String producdate = asJsonObject.get("PRODUCDATE").getAsString();
                                        // An 8-character value is taken as yyyyMMdd and
                                        // reformatted with dashes, so 8 digits become 10
                                        // characters. Any other length is shown unchanged.
                                        if (producdate != null && producdate.length() == 8) {
                                            tv_scrq.setText(DateUtil.changeTimeFormater(producdate, "yyyyMMdd", "yyyy-MM-dd"));
                                        } else
                                            tv_scrq.setText(producdate);
                                        String cradate = asJsonObject.get("CRADATE").getAsString();
                                        // Only a 14-character yyyyMMddHHmmss value is reformatted
                                        // to "yyyy-MM-dd HH:mm:ss"; other lengths are displayed as
                                        // received.
                                        if (cradate != null && cradate.length() == 14) {
                                            tv_azrq.setText(DateUtil.changeTimeFormater(cradate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                                        } else
                                            tv_azrq.setText(asJsonObject.get("CRADATE").getAsString());
                                        // The custom tire number and position name are optional. A
                                        // missing or JSON-null field leaves its label untouched,
                                        // so the description keeps the position number set in
                                        // initView.
                                        if (asJsonObject.has("CUSTOMTIRENO") && !asJsonObject.get("CUSTOMTIRENO").isJsonNull()) {
                                            tv_tirecode1.setText(asJsonObject.get("CUSTOMTIRENO").getAsString());
                                        }
                                        if(asJsonObject.has("POSITIONNAME") && !asJsonObject.get("POSITIONNAME").isJsonNull()){
                                            tv_azwzms.setText(asJsonObject.get("POSITIONNAME").getAsString());
                                        }
                                        HankookLog.info(LogTag, "调整位置1  RFID:"+tv_rfid.getText().toString()+";tireposition:"+tv_azwz.getText().toString()+"号位");
                                    } else {
                                        // Same field handling as the first branch, applied to the
                                        // labels ending in 2.
                                        tv_rfid2.setText(asJsonObject.get("RFID").getAsString());
                                        tv_barcode2.setText(asJsonObject.get("BARCODE").getAsString());
                                        String matrn = asJsonObject.get("MATRN").getAsString();
                                        tv_ltgg2.setText(getMatrnShortDesc(matrn));
                                        String producdate = asJsonObject.get("PRODUCDATE").getAsString();
                                        if (producdate != null && producdate.length() == 8) {
                                            tv_scrq2.setText(DateUtil.changeTimeFormater(producdate, "yyyyMMdd", "yyyy-MM-dd"));
                                        } else
                                            tv_scrq2.setText(producdate);
                                        String cradate = asJsonObject.get("CRADATE").getAsString();
                                        if (cradate != null && cradate.length() == 14) {
                                            tv_azrq2.setText(DateUtil.changeTimeFormater(cradate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                                        } else
                                            tv_azrq2.setText(asJsonObject.get("CRADATE").getAsString());
                                        if (asJsonObject.has("CUSTOMTIRENO") && !asJsonObject.get("CUSTOMTIRENO").isJsonNull()) {
                                            tv_tirecode2.setText(asJsonObject.get("CUSTOMTIRENO").getAsString());
                                        }
                                        if(asJsonObject.has("POSITIONNAME") && !asJsonObject.get("POSITIONNAME").isJsonNull()){
                                            tv_azwzms2.setText(asJsonObject.get("POSITIONNAME").getAsString());
                                        }
                                        HankookLog.info(LogTag, "调整位置2  RFID:"+tv_rfid2.getText().toString()+";tireposition2:"+tv_azwz2.getText().toString()+"号位");
                                    }
                                }
                            }
                        } else if (rs.errmsg != null) {
                            // A failure status with a null errmsg produces no message at all.
                            showLongToast(rs.errmsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Every failure reported to onError shows the same service_404 text,
                        // whatever the exception was.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception t) {
                        // Runs whichever path the request took, so the progress dialog is cleared
                        // on success and on error alike.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tiaozheng:
                // Nothing is sent until OK is pressed. The OK handler dismisses this dialog before
                // calling tiaozhengSave, so it is gone before the request's progress dialog
                // appears.
                final BaseDialog dialog = new BaseDialog(this, 2);
                dialog.show();
                dialog.setDialogMessage("确认调整这两个位置轮胎吗?");
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tiaozhengSave();
                    }
                });


                break;
            default:
                break;
        }

    }

    private void tiaozhengSave() {
        HankookLog.info(LogTag, "调整保存");
        // Sends the two positions as separate parameters, unlike the comma list used by
        // queryTireInfo, together with the same device and bus identifiers. The bus number and
        // positions are read from the labels, so they match what the user saw.
        OkGo.<BaseResponseBean>post(URL.URL_Oper_Exchange)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", tv_cphm.getText().toString())
                .params("custombusno", busInfoBean.getCustom_busno())
                .params("buscd", busInfoBean.getBus_cd())
                .params("tireposition", tv_azwz.getText().toString())
                .params("tireposition2", tv_azwz2.getText().toString())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            showLongToast("调整成功！");
                            // finish only schedules closing, so the log line below still runs
                            // inside this callback.
                            finish();
                            HankookLog.info(LogTag, "调整成功");
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                            // On a failure status the screen stays open, so the user can confirm
                            // again with the same two positions.
                            HankookLog.info(LogTag, "调整失败!"+rs.errmsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception t) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Cancels every pending query or exchange request made with this activity as its tag
        // whenever the screen is paused.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
