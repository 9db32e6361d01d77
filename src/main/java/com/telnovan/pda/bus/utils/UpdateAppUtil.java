/*
 * Checks the server for another build of this app and, when the server's version string differs
 * from the installed versionName, offers to download and install it. Start sends a GET request
 * through OkGo carrying device and app parameters, and the progress dialog pd stays up from
 * onBefore until onAfter. A success status fills the shared versionInfoBean, which
 * showUpdataDialog and the download thread read afterwards. The download runs on a worker thread
 * that streams the file into a fixed Update folder under external storage, reports percent to a
 * horizontal ProgressDialog and then opens the package installer. Failures are posted to handler,
 * which shows a toast.
 */
package com.telnovan.pda.bus.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.Constants;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.dialog.HankookProgressDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateAppUtil {



    //　요청결과에 대한 상수값===============================================================
    private static final String Result_Root = "rs";
    /**
     * Status in rs.status that marks a usable version entity; any other status is handled like
     * "already the latest version".
     */
    private static final String Result_Status_Success = "success";
    public static final String Result_Status_Error = "error";

    //services contact path
    private static final String UpdateAPK = Environment.getExternalStorageDirectory().getPath() + "/hankooktire/busrfid/Update/";
    /**
     * Message code the download thread posts on failure. handler matches the literal 3, so the two
     * values must stay equal.
     */
    private static int DOWN_ERROR = 3;
    /**
     * Start's success callback writes one shared instance, and later calls overwrite it.
     * showUpdataDialog and the download thread read it after that.
     */
    private VersionInfo versionInfoBean = new VersionInfo();

    private Context context = null;
    /**
     * Gates only the "already latest" toasts; the network-error toast in onError is shown
     * regardless.
     */
    private boolean isShowMessage = false;
    private boolean showPD = false;

    /**
     * Created on the first Start and reused by later calls. It is shown in onBefore and dismissed
     * in onAfter.
     */
    HankookProgressDialog pd = null;

    String LogTag = "[版本更新]";


    private class VersionInfo {
        private String description;
        private String Name;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }


        private String version;
        private String url;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A Handler built with no Looper binds to the thread that constructs this object, so the
     * failed-download toast runs there and not on the worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    Toast.makeText(context, "下载新版本失败", Toast.LENGTH_LONG).show();
            }
        }
    };

    public UpdateAppUtil(Context context, boolean isShowMessage) {
        this.context = context;
        this.isShowMessage = isShowMessage;
    }

    public UpdateAppUtil(Context context, boolean isShowMessage, boolean showPD) {
        this.context = context;
        this.isShowMessage = isShowMessage;
        this.showPD = showPD;
    }

    public UpdateAppUtil(Context context) {
        this(context, false);
    }

    /**
     * Returns the installed versionName. If the package lookup fails it returns the literal
     * "VersionName", which will not equal the server's version, so the update dialog is offered.
     */
    private String getVersionName() {
        // 获取packagemanager的实例

        PackageManager packageManager = context.getPackageManager();


        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = "VersionName";
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }

    public void Start() {

        if (pd == null) {
            pd = new HankookProgressDialog(context);
            pd.setCancelable(false);
        }

        HankookLog.info(LogTag, "检查系统版本信息..");

        OkGo.<BaseResponseBean>get(URL.URL_UPDATEAPK)
                .tag(this) // 请求的 tag, 主要用于取消对应的请求
                .params("mac", Constants.MAC)
                .params("userid", UserBean.getDeviceid(context))
                .params("devjid", UserBean.getDeviceid(context))
                .params("devos", com.telnovan.pda.bus.http.URL.PHONE_OS)
                .params("devver", com.telnovan.pda.bus.http.URL.PHONE_VERSION_RELEASE)
                .params("devbrand", com.telnovan.pda.bus.http.URL.PHONE_BRAND)
                .params("appsys", com.telnovan.pda.bus.http.URL.APP_NAME)
                .params("apptype", com.telnovan.pda.bus.http.URL.APP_TYPE)
                .params("appversion", com.telnovan.pda.bus.http.URL.AppVersion)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        pd.show();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean data, Call call, Response response) {
                        ResultBean rs = data.rs;

                        if (Result_Status_Success.equals(rs.status)) {
                            JsonObject jObj = rs.entity;
                            // These keys, including the spelling "appFliepath" below, must match
                            // the server's JSON exactly.
                            versionInfoBean.setVersion(jObj.get("appVersion").getAsString());
                            versionInfoBean.setName(jObj.get("appFilename").getAsString());

                            // The download URL is Service_URL with the entity's relative path
                            // appended. For example, a path of "/apk/a.apk" gives Service_URL +
                            // "/apk/a.apk".
                            versionInfoBean.setUrl(URL.Service_URL + jObj.get("appFliepath").getAsString());
                            versionInfoBean.setDescription(jObj.get("appDescr").getAsString());

                            // Plain string equality, so "1.2" and "1.2.0" count as different. A
                            // server version that is older than the installed one also opens the
                            // dialog.
                            if (versionInfoBean.getVersion().equals(getVersionName())) {
                                // 版本号一致，不需要更新
                                if (isShowMessage)
                                    Toast.makeText(context, "您目前使用的版本已是最新版本!", Toast.LENGTH_SHORT).show();
                                HankookLog.info(LogTag, "您目前使用的版本已是最新版本!");
                            } else {
                                // 版本号不一致，显示更新对话框
                                showUpdataDialog();
                            }
                        } else {
                            // A non-success status is reported to the user as "already latest",
                            // and only when isShowMessage is set.
                            if (isShowMessage)
                                Toast.makeText(context, "您目前使用的版本已是最新版本!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, R.string.service_404, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter(BaseResponseBean data, Exception e) {
                        // onAfter runs after both success and error, so the check dialog closes in
                        // either case.
                        pd.dismiss();
                    }

                });
    }

    /**
     * The dialog is not cancellable, so only OK closes it. OK starts the download with the file
     * name from versionInfoBean and then dismisses the dialog.
     */
    private void showUpdataDialog() {
        HankookLog.info(LogTag, versionInfoBean.getDescription());
        final BaseDialog dlg = new BaseDialog(context, 1);
        dlg.show();

        dlg.setDialogTitle("发现新版本");
        dlg.setDialogMessage(versionInfoBean.getDescription());
        dlg.setCancelable(false);

        //确认按钮
        dlg.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                downLoadApk(versionInfoBean.getName());
                dlg.dismiss();
            }
        });
    }

    private void downLoadApk(final String name) {
        // A local dialog separate from the field pd. It is created on the caller's thread, and the
        // worker thread only updates and dismisses it.
        final ProgressDialog pd;
        //创建进度条
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载新版本");
        pd.setCancelable(false);
        pd.show();
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(versionInfoBean.getUrl(), pd, name);
                    // Waits three seconds after the download finishes before the installer is
                    // launched.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    // Every exception lands here, including the invalid-name IOException from
                    // getFileFromServer. The dialog closes and DOWN_ERROR is posted to handler.
                    pd.dismiss();
                    Message message = new Message();
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //安装apk
    private void installApk(File file) {
        // Opens the APK through a file Uri with the package-archive MIME type.
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 设置启动为新任务标识
        context.startActivity(intent);
    }

    /**
     * Downloads path into the Update folder as fileName and returns that file. It returns null
     * without connecting when external storage is not mounted.
     */
    private static File getFileFromServer(String path, ProgressDialog pd, String fileName) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            java.net.URL url = new java.net.URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            float contentLength = conn.getContentLength();
            // The bar runs on a 0–100 percent scale, not in bytes.
            pd.setMax(100);  //进度条的最大值

            InputStream is = conn.getInputStream();

            File file = new File(UpdateAPK);

            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
            File file2 = new File(UpdateAPK + fileName);
            // A name such as "../x.apk" resolves outside the folder and is rejected before
            // anything is written. The trailing separator stops a sibling folder such as "UpdateX"
            // from passing the prefix test.
            String baseDir = file.getCanonicalPath() + File.separator;
            if (!file2.getCanonicalPath().startsWith(baseDir)) {
                is.close();
                throw new IOException("Invalid file name: " + fileName);
            }

            //输出流
            FileOutputStream fos = new FileOutputStream(file2);
            BufferedInputStream bis = new BufferedInputStream(is);

            byte[] buffer = new byte[1024];
            int len;
            float total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Example: after 512000 of 1024000 bytes, 512000 / 1024000 * 100 = 50.
                pd.setProgress((int) (total / contentLength * 100)); //获取当前下载量
            }

            fos.close();
            bis.close();
            is.close();

            return file2;
        } else {
            return null;
        }
    }
}
