/*
 * Signs a user in: it checks that the name and password fields are filled, sends them with device
 * details to the login URL through OkGo, and acts on the parsed response. A success status with a
 * non-null entity stores the session and opens MainActivity in place of this screen. A failure
 * status with a message shows a one-button BaseDialog whose OK closes this screen. The request is
 * tagged with the activity so onPause can cancel it, and the progress dialog opened in onBefore is
 * cleared in onAfter on both paths.
 */
package com.telnovan.pda.bus.ui.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_user, et_pwd;
    private Button btn_cancel, btn_login;
    String LogTag = "[用户登录]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    private void initView() {
        et_user = (EditText) findViewById(R.id.et_user);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }


    //获取登录数据并提交服务器
    private void login() {
        // The two checks run in order and return at the first empty field, so with both fields
        // empty only the user name prompt appears.
        if (TextUtils.isEmpty(et_user.getText().toString())) {
            showLongToast("请输入用户名！");
            return;
        }
        if (TextUtils.isEmpty(et_pwd.getText().toString())) {
            showLongToast("请输入密码！");
            return;
        }
        // Tagging the request with this activity ties it to the cancelTag call in onPause.
        OkGo.get(URL.URL_LOGIN_UserPwd)
                .tag(this)
                .params("mac", getImie())
                .params("devuser", et_user.getText().toString())
                .params("devpwd", et_pwd.getText().toString())
                .params("phoneos", URL.PHONE_OS)
                .params("phonesysver", URL.ANDROID_VERSION)
                .params("phonebrand", URL.PHONE_MANUFACTURER)
                .params("phonedisp", URL.ANDROID_BUILD)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
                        ResultBean rs = baseResponseBean.rs;
                        if ("success".equals(rs.status)) {
                            JsonObject entity = rs.entity;
                            HankookLog.info(LogTag, "登录成功！");
                            // A JSON null entity is reported as a data access error even though
                            // the status is success.
                            if (!entity.isJsonNull()) {
                                saveUserSession(entity);
                                startActivity(MainActivity.class);
                                // finish removes the login screen, so pressing back in
                                // MainActivity does not return here.
                                finish();
                            } else {
                                showLongToast("数据访问错误！");
                            }
                        } else {
                            // A failure status without errmsg shows nothing and leaves the user on
                            // this screen.
                            if (rs.errmsg != null) {
                                // The one-argument constructor gives a message dialog with only
                                // the OK button; show() comes before the setters because the
                                // dialog's views exist only after it is created.
                                final BaseDialog dialog = new BaseDialog(LoginActivity.this);
                                dialog.show();
                                dialog.setDialogMessage(rs.errmsg);
                                dialog.setOnOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Confirming the error closes the login screen as well as
                                        // the dialog, so the user cannot retry from here.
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
                    public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
                        // Runs after either onSuccess or onError, so the progress dialog is closed
                        // on both paths.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }


    @Override
    protected void onPause() {
        // Cancelling the tagged requests here stops their callbacks from reaching this screen
        // after it leaves the foreground; a login still in progress is dropped.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
