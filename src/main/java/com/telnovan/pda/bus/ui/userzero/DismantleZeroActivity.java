/*
 * Shows one tire mounted on a vehicle and lets the user record its removal. The vehicle arrives as
 * JSON in the "rfidbusinfo" intent extra and the position in "tirePos". initView fills the vehicle
 * fields, then queryTireInfo asks the server for the tire at that position and fills the tire
 * fields, and querySmemo loads remark choices from shared preferences. The remove button opens a
 * confirmation dialog whose OK runs caixieSave, which posts the removal using the RFID shown on
 * screen and closes the page on success. Both requests are tagged with the activity and cancelled
 * in onPause.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DismantleZeroActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_tirecode, tv_buscode;
    /**
     * Position passed in by the caller; both requests send this value unchanged, even when the
     * server reports a different TIREPOSITION for display.
     */
    private String tirePos;
    private TextView tv_ltgg, tv_rfid,tv_barcode, tv_scrq, tv_cphm, tv_azwz, tv_azrq;
    /**
     * Parsed from the intent; its custom bus number and bus code are sent with both requests.
     */
    private RfidBusInfoBean busInfoBean;
    private Spinner sp_removetype, sp_smemo;
    private EditText et_smemo;
    /**
     * Prefix for every HankookLog entry written by this screen.
     */
    private String LogTag = "[轮胎操作]->[轮胎拆卸]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismantle_zero);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    private void initView() {

        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_caixie);

        tv_rfid = (TextView) findViewById(R.id.tv_rfid);
        tv_barcode = (TextView) findViewById(R.id.tv_barcode);
        tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
        tv_scrq = (TextView) findViewById(R.id.tv_scrq);
        tv_cphm = (TextView) findViewById(R.id.tv_cphm);
        tv_azwz = (TextView) findViewById(R.id.tv_tire_pos);
        tv_azrq = (TextView) findViewById(R.id.tv_azrq);
        sp_removetype = (Spinner) findViewById(R.id.sp_removetype);
        sp_smemo = (Spinner) findViewById(R.id.sp_smemo);
        et_smemo = (EditText) findViewById(R.id.et_smemo);

        ((Button)findViewById(R.id.btn_caixie)).setOnClickListener(this);

        // Three fixed removal types, each built from a lowercase code string and a Chinese text;
        // the selection feeds the removetype parameter through getSpinnerValue.
        List<SpinnerItem> spinnerItems = new ArrayList<>();
        spinnerItems.add(new SpinnerItem("beijian", "备件"));
        spinnerItems.add(new SpinnerItem("baofei", "报废"));
        spinnerItems.add(new SpinnerItem("weixiu", "维修"));

        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_removetype.setAdapter(arrayAdapter);

        tv_buscode = (TextView) findViewById(R.id.tv_buscode);
        tv_tirecode = (TextView) findViewById(R.id.tv_tirecode);

        // tirePos and busInfoBean must be read before queryTireInfo, which sends them; tv_cphm is
        // also filled first because the query reads the plate number from that view.
        tirePos = getIntent().getStringExtra("tirePos");
        busInfoBean = FastJsonUtil.json2Bean(getIntent().getStringExtra("rfidbusinfo"), RfidBusInfoBean.class);
        // When parsing yields null, the two vehicle text fields simply stay empty.
        if(busInfoBean!=null){
            tv_buscode.setText(busInfoBean.getCustom_busno());
            tv_cphm.setText(busInfoBean.getBusno());
        }
        tv_azwz.setText(tirePos);

        // Starts an asynchronous request; initView returns before its result arrives, so the tire
        // fields fill in later from onSuccess.
        queryTireInfo();
        querySmemo();

    }

    private void querySmemo() {
        // The remark list is one string stored under key "caixie", with entries separated by ';'.
        String smemoStr = SharedPreferencesUtil.getString(this, "caixie", "");
        List<SpinnerItem> spinnerItems = new ArrayList<>();
        String[] strings = smemoStr.split(";");
       // Each entry gets its index as code, e.g. "A;B" gives ("0","A") and ("1","B"). With nothing
       // stored, split returns one empty string, so the spinner still holds a single blank entry;
       // split also drops trailing empty entries, so "A;B;" yields two items.
       for (int i=0; i< strings.length; i++){
            spinnerItems.add(new SpinnerItem(i+"", strings[i]));
       }
        ArrayAdapter<SpinnerItem> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_smemo.setAdapter(arrayAdapter);
    }

    private void queryTireInfo() {
        // Asks for the tires at tirePos on this vehicle, identifying the device by MAC address and
        // RFID device code, plus the customer number from UserBean. The progress dialog shown in
        // onBefore is cleared in onAfter.
        OkGo.<BaseResponseBean>post(URL.URL_Oper_QueryTireList).tag(this)
                .params("mac", UserBean.getDevicemac(this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(this), new boolean[0])
                .params("busno", tv_cphm.getText().toString().trim(), new boolean[0])
                .params("custombusno", busInfoBean.getCustom_busno(), new boolean[0])
                .params("buscd", busInfoBean.getBus_cd(), new boolean[0])
                .params("tirepositionlist", tirePos, new boolean[0])
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean s, Call call, Response response) {
                        ResultBean resultBean = s.rs;
                        if ("success".equals(resultBean.status)) {
                            JsonArray dataList = resultBean.dataList;
                            if (dataList != null&&!dataList.isJsonNull()) {
                                // Only the first record of dataList is read.
                                JsonObject jsonObject = dataList.get(0).getAsJsonObject();
                                // Fields are filled only when the record's STATUS is "1";
                                // otherwise the tire fields stay empty and a later removal sends
                                // an empty rfid.
                                if("1".equals(jsonObject.get("STATUS").getAsString())){
                                    tv_rfid.setText(jsonObject.get("RFID").getAsString());
                                    tv_barcode.setText(jsonObject.get("BARCODE").getAsString());
                                    String matrn = jsonObject.get("MATRN").getAsString();
                                    // The material number is displayed through getMatrnShortDesc
                                    // rather than as received.
                                    tv_ltgg.setText(getMatrnShortDesc(matrn));
                                    String scrq = jsonObject.get("PRODUCDATE").getAsString();
                                    // An 8-character production date is converted from yyyyMMdd to
                                    // yyyy-MM-dd; a value of any other length is shown as
                                    // received.
                                    if( scrq!= null && scrq.length() == 8)
                                        tv_scrq.setText(DateUtil.changeTimeFormater(scrq, "yyyyMMdd", "yyyy-MM-dd"));
                                    else
                                        tv_scrq.setText(scrq);
                                    String azrq = jsonObject.get("CRADATE").getAsString();
                                    // Same rule for the mounting time: 14 characters are converted
                                    // from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss, anything else is
                                    // shown as received.
                                    if( azrq != null && azrq.length()==14 )
                                        tv_azrq.setText(DateUtil.changeTimeFormater(azrq, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                                    else
                                        tv_azrq.setText(jsonObject.get("CRADATE").getAsString());

                                    // The custom tire number and position are optional in the
                                    // response and are checked with has and isJsonNull; the fields
                                    // above are read without such checks.
                                    if(jsonObject.has("CUSTOMTIRENO")&&!jsonObject.get("CUSTOMTIRENO").isJsonNull()){
                                        tv_tirecode.setText(jsonObject.get("CUSTOMTIRENO").getAsString());
                                    }
                                    if(jsonObject.has("TIREPOSITION")&&!jsonObject.get("TIREPOSITION").isJsonNull()){
                                        // Replaces only the displayed position; tirePos, which the
                                        // removal sends, keeps the intent value.
                                        tv_azwz.setText(jsonObject.get("TIREPOSITION").getAsString());
                                    }
                                }
                            }
                        }else{
                            // A failed status that carries no errmsg gives the user no message.
                            if (resultBean.errmsg != null)
                                showLongToast(resultBean.errmsg);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any request failure shows the same fixed service_404 message.
                        showShortToast(R.string.service_404);
                    }
                    @Override
                    public void onAfter(BaseResponseBean s, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_caixie){
            // Only the OK button starts the save, and it dismisses the dialog first so the dialog
            // is gone while the progress dialog runs.
            final BaseDialog baseDialog = new BaseDialog(this, 2);
            baseDialog.show();
            baseDialog.setDialogMessage("确认拆卸此轮胎吗?");
            baseDialog.setOnOkClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    baseDialog.dismiss();
                    caixieSave();
                }
            });
        }

    }

    private void caixieSave() {
        // Posts the removal. rfid and busno come from the text views, so this relies on
        // queryTireInfo having filled tv_rfid; usechk is always 0.
        OkGo.<BaseResponseBean>post(URL.URL_Oper_Uninstall).tag(this)
                .params("mac", UserBean.getDevicemac(DismantleZeroActivity.this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(DismantleZeroActivity.this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(DismantleZeroActivity.this), new boolean[0])
                .params("rfid", tv_rfid.getText().toString().trim(), new boolean[0])
                .params("busno", tv_cphm.getText().toString().trim(), new boolean[0])
                .params("custombusno", busInfoBean.getCustom_busno(), new boolean[0])
                .params("buscd", busInfoBean.getBus_cd(), new boolean[0])
                .params("tireposition", tirePos, new boolean[0])
                .params("usechk", 0, new boolean[0])
                .params("removetype", getSpinnerValue(sp_removetype), new boolean[0])
                .params("smemo", getSpinnerValue(sp_smemo)+et_smemo.getText().toString(), new boolean[0])
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }
                    @Override
                    public void onSuccess(BaseResponseBean s, Call call, Response response) {
                        ResultBean resultBean = s.rs;
                        if ("success".equals(resultBean.status)) {
                            // On success the activity finishes, returning to the screen that
                            // started it.
                            showLongToast("拆卸成功！");
                            finish();
                        } else {
                            // Only failures that carry an errmsg are shown and logged.
                            if (resultBean.errmsg != null) {
                                showLongToast(resultBean.errmsg);
                                HankookLog.info(LogTag, "拆卸失败！"+resultBean.errmsg);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }
                    @Override
                    public void onAfter(BaseResponseBean s, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Cancels any tire query or removal still tagged with this activity, so leaving the screen
        // mid-request drops it; returning to the screen does not re-run queryTireInfo, which is
        // only called from onCreate.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
