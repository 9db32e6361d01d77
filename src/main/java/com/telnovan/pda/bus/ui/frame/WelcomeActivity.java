/*
 * Startup screen that logs the device in automatically with the value from getImie() and chooses
 * the next screen from the server's answer. onCreate stores the app version and device id in the
 * shared URL fields, then calls macLogin against the saved serverip setting (URL.CONFIGIP when
 * none is saved). On success the user session is
 * saved, the working address becomes the current base URL and is written to the sys-config table,
 * and MainActivity opens. Known error codes route to registration or login instead. Network
 * failures retry a few times while switching between the WiFi and 3G base URLs. Once retries run
 * out, the user can type a new address in openServerIPDlg, which calls macLogin again with
 * isSetting true.
 */
package com.telnovan.pda.bus.ui.frame;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.Constants;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;
import com.telnovan.pda.bus.dialog.InputServerIPDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity{
    private String LogTag="[欢迎界面]";
    /**
     * Shared by every macLogin call of this activity instance and never reset, so the retry budget
     * is spent only once. After three failed retries, later failures go straight to the error
     * message, including those of addresses typed into the server dialog.
     */
    private int currentRetryCount = 0;  //请求重试次数
    /**
     * The counter starts at 0 and retries are allowed while it is below 3, so a failing start
     * makes four requests in all: the first one plus retries at counts 1, 2 and 3.
     */
    protected int RetryCount=3; //总共可重试请求的次数
    /**
     * Created in onCreate before the first request is sent, so the success callback can always
     * write the server address through it.
     */
    private SysConfigDao sysConfigDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入韩泰巴士RFID扫描系统..");
        //创建数据库处理对象
        sysConfigDao=new SysConfigDao(this);
        // Version and device id are put in the shared URL fields before macLogin. URL.Mac is only
        // logged here, while the request sends its own getImie() value.
        URL.AppVersion=getCurrentVersion();
        //获取Mac码
        URL.Mac = getImie();
        Constants.MAC = URL.Mac;
        //获取服务器配置的地址
        String savedIP = sysConfigDao.queryConfigName("serverip");
        macLogin(savedIP != null ? savedIP : URL.CONFIGIP,false);
    }

    /**
     * 自动校验登录
     **/
    public void macLogin(final String serverIP, final boolean isSetting)   {
        // serverIP is used only to build the request URL and, on success, to become the current
        // base URL. isSetting is true only when the address came from the input dialog, and it
        // turns the final failure dialog into a toast.
        HankookLog.info(LogTag, "Mac 自动登录..."+ URL.Mac);
        // Tagging the request with this activity lets onPause cancel it through cancelTag when the
        // screen is left.
        OkGo.get(URL.getNewServiceUrl(serverIP))
                .tag(this)
                .params("mac",getImie())
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // The progress dialog shown here is removed in onAfter, which runs after
                        // both success and error.
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean rs = responseBean.rs;
                        // Only the exact status "success" counts; any other status falls through
                        // to the error-code checks below.
                        if ("success".equals(rs.status)) {
                            JsonObject data = rs.entity; //获取用户信息
                            // An entity that is JSON null stops here with a toast: nothing is
                            // saved, nothing is opened, and this screen stays.
                            if(data.isJsonNull()) {
                                showLongToast("数据访问错误！");
                                return;
                            }
                            // 保存当前用户信息数据
                            saveUserSession(data);
                            HankookLog.info(LogTag, "登录成功！Mac:"+ UserBean.getDevicemac(WelcomeActivity.this)
                                    +";DeviceCd:"+ UserBean.getDevicecd(WelcomeActivity.this));
                            // The next screen is started before the address is saved; finish()
                            // runs only after the config row has been written.
                            startActivity(MainActivity.class);
                            // Makes the address that just worked the current base URL for later
                            // requests.
                            URL.setUrl(serverIP);
                            //保存配置数据
                            SysConfigEntity configEntity=(SysConfigEntity) sysConfigDao.queryConfigEntity("serverip");
                            // An existing serverip row is updated by deleting it by its code
                            // column and inserting the changed entity again. Only this branch
                            // closes the DB manager.
                            if(configEntity!=null){
                                configEntity.setName(serverIP);
                                sysConfigDao.delete("code","serverip");
                                sysConfigDao.insert(configEntity);
                                sysConfigDao.closeDBManager();
                            }
                            else{
                               sysConfigDao.insert(new SysConfigEntity("0", "serverip", serverIP, "basecode"));
                            }
                            finish();
                            return;
                        } else if ("ERR_100001".equals(rs.errcode)) {
                            showLongToast(rs.errmsg);
                            HankookLog.info(LogTag, "登录失败！" + rs.errmsg);
                            startActivity(RegisterActivity.class);
                            finish();
                        }else if ("ERR_100005".equals(rs.errcode)) {
                            showLongToast(rs.errmsg);
                            HankookLog.info(LogTag, "登录失败！" + rs.errmsg);
                            startActivity(LoginActivity.class);
                            finish();
                        }else if ("ERR_100003".equals(rs.errcode)) {
                            showLongToast(rs.errmsg);
                            HankookLog.info(LogTag, "登录失败！" + rs.errmsg);
                            startActivity(RegisterActivity.class);
                            finish();
                        }
                        else if(rs.errmsg!=null){
                            HankookLog.info(LogTag, "登录失败！" + rs.errmsg);
                            final BaseDialog dialog = new BaseDialog(WelcomeActivity.this);
                            dialog.show();
                            dialog.setDialogMessage(rs.errmsg);
                            dialog.setOnOkClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        HankookLog.info(LogTag, "登录失败！");
                        if(e !=null)    {
                            // Retry path: the counter is raised first, then integer division picks
                            // the base URL. Count 1 gives 1/2 = 0 and IP_WIFI, while counts 2 and
                            // 3 give 1 and IP_3G.
                            if (currentRetryCount < RetryCount)
                            {
                                currentRetryCount++;
                                if(currentRetryCount / 2 == 0)   {
                                    URL.setUrl(URL.IP_WIFI);
                                }else   {
                                    URL.setUrl(URL.IP_3G);
                                }
                                // Every retry goes to URL.CONFIGIP with isSetting false, even when
                                // the failing call came from the input dialog with another
                                // address.
                                macLogin(URL.CONFIGIP, false);
                            } else {
                                //验证URL
                                if(!isSetting)   {
                                    final BaseDialog dialog = new BaseDialog(WelcomeActivity.this, BaseDialog.TYPE_BTN_ALL);
                                    dialog.show();
                                    dialog.setDialogMessage(getResources().getString(R.string.service_404));
                                    dialog.setCancelBtnText("设置服务地址");
                                    dialog.setOnOkClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    dialog.setCancelClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openServerIPDlg();
                                            dialog.dismiss();
                                        }
                                    });
                                } else     {
                                    showLongToast(R.string.service_404);
                                }
                            }
                        }
                        else     {
                            //验证URL
                            if(!isSetting)   {
                                final BaseDialog dialog = new BaseDialog(WelcomeActivity.this, BaseDialog.TYPE_BTN_ALL);
                                dialog.show();
                                dialog.setDialogMessage(getResources().getString(R.string.service_404));
                                dialog.setCancelBtnText("设置服务地址");
                                dialog.setOnOkClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.setCancelClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openServerIPDlg();
                                        dialog.dismiss();
                                    }
                                });
                            } else     {
                                showLongToast(R.string.service_404);
                            }
                        }
                    }

                    @Override
                    public void onAfter(BaseResponseBean s, Exception e) {
                        // Runs for both outcomes, so the progress dialog from onBefore is always
                        // cleared.
                        clearProgressDialog();
                    }
                });
    }
    /**
     * 打开服务器IP地址设置输入框
     **/
    private void openServerIPDlg() {
        //启动IP地址输入窗口
        final InputServerIPDialog inputDialog = new InputServerIPDialog(this);
        inputDialog.show();
        // The input is prefilled with the configured default address.
        inputDialog.setOldIP(URL.CONFIGIP);
        inputDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str_input_ip = inputDialog.getInputResult();
                // A null result only asks the user to re-enter. A non-null one is tried with
                // isSetting true, so its failure ends in a toast and not in another launch dialog.
                if(str_input_ip!=null) {
                    macLogin(str_input_ip,true);
                    HankookLog.info(LogTag,"服务器设置为：" + str_input_ip);
                }
                else{
                    showLongToast("请正确输入服务器地址");
                }
            }
        });
        inputDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the address entry closes both the dialog and this screen.
                inputDialog.dismiss();
                finish();
            }
        });
    }
    /**
     * 离开页面时取消本页面的请求
     **/
    @Override
    protected void onPause() {
        // Cancels every request tagged with this activity, including retries queued by onError, so
        // pending login attempts stop when the screen is left.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
