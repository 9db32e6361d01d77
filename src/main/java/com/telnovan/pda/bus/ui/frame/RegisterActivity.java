/*
 * Registers this device with the server. The screen first loads the list of agents (kunnr codes)
 * into the spinner, then checks the form and posts the device identity, the chosen agent, the
 * credentials and the captcha to the registration endpoint. Both requests are tagged with the
 * activity so that onPause can cancel them through OkGo. Each request shows a progress dialog in
 * onBefore, and its onAfter callback clears it. On success the returned entity is stored as the
 * user session and MainActivity replaces this screen; a server error message appears in a dialog
 * whose OK button closes the screen.
 */
package com.telnovan.pda.bus.ui.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设备注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_user;
    private EditText et_pwd;
    private EditText et_pwd2;
    private EditText et_captcha;
    private Button btn_cancel;
    private Button btn_login;
    private Spinner sp_kunnr;//代理商
    /**
     * The adapter is built directly on codelist, so items later appended to that list show up once
     * notifyDataSetChanged is called.
     */
    private ArrayAdapter<SpinnerItem> kunnrAdapter;//代理商
    private List<SpinnerItem> codelist = new ArrayList<>();
    private String LogTag = "[设备注册]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    private void initView() {
        et_user = (EditText) findViewById(R.id.et_user);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        et_captcha = (EditText) findViewById(R.id.et_captcha);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_login = (Button) findViewById(R.id.btn_login);
        sp_kunnr = (Spinner) findViewById(R.id.sp_kunnr);
        btn_login.setOnClickListener(RegisterActivity.this);
        btn_cancel.setOnClickListener(RegisterActivity.this);

        // Runs after sp_kunnr has been looked up, because the spinner adapter is attached to it
        // right away.
        initSwarePinnerCode();
    }

    private void initSwarePinnerCode() {
        // The prompt entry has an empty code and stays at index 0. registeSave treats an empty
        // code as "no agent chosen", so leaving the prompt selected blocks registration.
        codelist.add(new SpinnerItem("", "请选择代理商"));
        kunnrAdapter = new ArrayAdapter<SpinnerItem>(RegisterActivity.this, android.R.layout.simple_spinner_item, codelist);
        kunnrAdapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_kunnr.setAdapter(kunnrAdapter);

        // Only the device id from getImie is sent; the server decides which agents this device may
        // choose.
        OkGo.<BaseResponseBean>post(URL.URL_Setting_DownloadKunnr)
                .tag(this)
                .params("mac", getImie())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean result, Call call, Response response) {

                        ResultBean rs = result.rs;
                        // Any status other than "success" is ignored without a message, and the
                        // spinner keeps only the prompt entry.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (!dataList.isJsonNull()) {
                                // Entries are appended after the prompt. For example, two agents
                                // returned give three spinner items, with the prompt still first.
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject jb = dataList.get(i).getAsJsonObject();
                                    // Each array element must be an object holding string fields
                                    // kunnr and kunnrName; the code becomes the spinner value and
                                    // the name is its label.
                                    SpinnerItem item = new SpinnerItem(
                                            jb.get("kunnr").getAsString(),
                                            jb.get("kunnrName").getAsString());
                                    codelist.add(item);
                                }
                                kunnrAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or parse error the user sees the generic service message,
                        // and the spinner keeps only the prompt entry.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean t, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    /**
     * 注册
     */
    private void registeSave() {
        // The checks run in a fixed order, and the first failing one shows its toast and returns,
        // so the user sees only one problem at a time.
        if ("".equals(getSpinnerCode(sp_kunnr))) {
            showLongToast("请选择代理商！");
            return;
        }
        if (TextUtils.isEmpty(et_captcha.getText().toString())) {
            showLongToast("请输入验证码！");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            showLongToast("请输入密码！");
            return;
        }
        if (TextUtils.isEmpty(et_pwd2.getText().toString())) {
            showLongToast("请输入重复密码！");
            return;
        }
        // The two passwords are compared exactly as typed, with no trimming, so a trailing space
        // on only one of them counts as a mismatch.
        if (!et_pwd.getText().toString().equals(et_pwd2.getText().toString())) {
            showLongToast("两次输入密码不一致！");
            return;
        }

        // The log line records URL.Mac, while the request itself sends the value from getImie.
        HankookLog.info(LogTag, "设备注册："
                + getSpinnerCode(sp_kunnr) + ":" + getSpinnerValue(sp_kunnr) + "   MAC:" + URL.Mac);
        // Sends the device id, the user name and password, the phone and app details from URL, the
        // selected agent code and the captcha.
        OkGo.<BaseResponseBean>post(URL.URL_LOGIN_Regist)
                .tag(this)
                .params("mac", getImie())
                .params("devuser", et_user.getText().toString())
                .params("devpwd", et_pwd.getText().toString())
                .params("phoneos", URL.PHONE_OS)
                .params("phonesysver", URL.ANDROID_VERSION)
                .params("phonebrand", URL.PHONE_MANUFACTURER)
                .params("phonedisp", URL.ANDROID_DISPLAY)
                .params("appversion", URL.AppVersion)
                .params("appname", URL.APP_NAME)
                .params("kunnr", getSpinnerCode(sp_kunnr))
                .params("captcha", et_captcha.getText().toString())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean result, Call call, Response response) {


                        ResultBean rs = result.rs;
                        if ("success".equals(rs.status)) {
                            JsonObject jb = rs.entity;
                            showLongToast("注册成功！");
                            HankookLog.info(LogTag, "设备注册成功！");
                            // Only a non-null entity is taken as a completed binding. It is saved
                            // as the session before MainActivity starts, and finish removes this
                            // screen from the back stack.
                            if (!jb.isJsonNull()) {
                                //绑定成功
                                saveUserSession(jb);
                                startActivity(MainActivity.class);
                                finish();
                            } else {
                                showLongToast("数据访问错误！");
                            }
                        } else {
                            // When the server reports a failure without an errmsg, nothing is
                            // shown and the form stays open for another try.
                            if (rs.errmsg != null) {
                                final BaseDialog dialog = new BaseDialog(RegisterActivity.this);
                                dialog.show();
                                dialog.setDialogMessage(rs.errmsg);
                                dialog.setOnOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Confirming the error closes both the dialog and this
                                        // screen, so the user has to open the registration screen
                                        // again to retry.
                                        finish();
                                    }
                                });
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

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in initView reach this switch; cancel leaves without
        // sending anything.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_login:
                registeSave();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cancels every OkGo request tagged with this activity, which covers the agent list load
        // and the registration post.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
