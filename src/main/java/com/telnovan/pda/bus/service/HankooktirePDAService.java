/*
 * Runs in the background: when created it passes the device ID to the log helper, then starts a
 * PDAServiceThread and an UploadFileThread. The upload thread wakes every six hours while the
 * static URL.service_status flag holds. On each pass it reads every file in the URL.LogPath
 * directory except the current day's log for this device, and passes each file's base name and
 * text to FileUploadTask, which uploads that file as the settings screen's log backup does and
 * moves it to the backup folder once the server confirms it. The counters and lastservciestatus
 * are shared fields of the service, and CheckServiceAsyncTask sets lastservciestatus when it
 * finishes. Destroying or stopping the service broadcasts an intent to PhoneReceiver.
 */
package com.telnovan.pda.bus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.receiver.PhoneReceiver;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HankooktirePDAService extends Service {

    private static final String tag = "HankooktirePDAService";
    private static String LogTag = "后台服务";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The device ID is handed to the log helper before either thread is started.
        HankookLog.settmac(getImieStatus(getApplicationContext()));
        PDAServiceThread pdaServiceThread = new PDAServiceThread();
        pdaServiceThread.start();
        final UploadFileThread uploadFileThread = new UploadFileThread();
        uploadFileThread.start();
    }

    public void FileUploadTask(final String callcode, final String result) {

        try {
            ArrayList<File> list = new ArrayList<File>();
            list.add(new File(URL.LogPath + callcode + ".txt"));
            OkGo.<BaseResponseBean>post(URL.URL_Setting_UploadLog)
                    .tag(this)
                    .params("mac", UserBean.getDevicemac(this))
                    .params("jgdm", UserBean.getKunnr(this))
                    .params("apptype", URL.APP_NAME)
                    .addFileParams("logfile", list)
                    .execute(new JsonCallback<BaseResponseBean>() {
                        @Override
                        public void onSuccess(BaseResponseBean data, Call call, Response response) {
                            if ("success".equals(data.rs.status)) {
                                moveLogFile(callcode);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void moveLogFile(String date) {

        // The source name is the date plus ".txt" under URL.LogPath, so a date "X" gives LogPath +
        // "X.txt".
        String oldPath = URL.LogPath + date + ".txt";//源文件

        //日志备份目录
        File logFileBack = new File(URL.LogPathBak);
        // mkdirs also creates any missing parent directories of the backup path.
        if (!logFileBack.exists()) {
            logFileBack.mkdirs();

        }
        String newPath = logFileBack.getPath() + "/" + date + ".txt";//目标文件
        File log = new File(oldPath);
        File logNew = new File(newPath);
        String rfiddevcd = HankooktirePDAService.getImieStatus(getApplicationContext());
        //获取当前最新输出的文件
        String latestlog = rfiddevcd + "_" + DateUtil.getCurrentDate() + "_log.txt";
        // The name compared is "<date>.txt", while latestlog has the form
        // "<deviceId>_<currentDate>_log.txt", so a file is kept in place only when the two names
        // match exactly.
        if (!log.getName().equals(latestlog)) {
            log.renameTo(logNew);
        }


    }


    class CheckServiceAsyncTask extends AsyncTask<String, Integer, String> {
        public CheckServiceAsyncTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Looper.prepare();
            Looper.loop();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty result sets lastservciestatus to false; any other text sets it to
            // true.
            if (!TextUtils.isEmpty(s)) {
                lastservciestatus = true;
            } else {
                lastservciestatus = false;
            }

        }
    }

    public void sleeping(int sleep) {
        try {
            Thread td = new Thread();
            td.sleep(sleep);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    int okCount = 0;
    int errCount = 0;
    int repeatCount = 0;
    int badCount = 0;
    boolean lastservciestatus = true;


    public class PDAServiceThread extends Thread {

        @Override
        public void run() {


        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return startId;
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case yields false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public class UploadFileThread extends Thread {

        @Override
        public void run() {

            // The flag is checked once per pass, so a change made while the thread sleeps takes
            // effect only after the six-hour wait.
            while (URL.service_status) {

                String path = URL.LogPath;//本地路径

                File localSoftwareFile = null;
                localSoftwareFile = new File(path);

                File[] files = localSoftwareFile.listFiles();
                // listFiles returns null when the path is not a readable directory; run then
                // returns, and this thread does no further uploads.
                if (files == null) {
                    return;
                }
                String IMIE = HankooktirePDAService.getImieStatus(getApplicationContext());

                // Today's log files are named "<deviceId>_<yyyyMMdd>_log_<n>.txt" (HankookLog), as
                // the settings screen's backup also expects.
                String latestlog = IMIE + "_" + DateUtil.getCurrentDate8() + "_log";

                for (int i = 0; i < files.length; i++) {
                    File uploadFile = files[i];
                    //如果是最新的文件跳过上传;
                    if (uploadFile.getName().contains(latestlog)) {
                        continue;
                    } else {
                        StringBuffer content = new StringBuffer();
                        try {
                            // Lines are joined back with "\r\n", so non-empty content always ends
                            // in that pair. If reading fails partway, whatever was read so far is
                            // still passed on.
                            BufferedReader readLocal = new BufferedReader(new InputStreamReader(new FileInputStream(uploadFile), "UTF-8"));
                            //直到读完为止
                            String readString = null;
                            while ((readString = readLocal.readLine()) != null) {
                                content.append(readString + "\r\n");
                            }
                            readLocal.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String fname = uploadFile.getName();

                        // The callcode is the name up to its first dot, so "abc_log.txt" gives
                        // "abc_log". A name with no dot makes indexOf return -1, and substring
                        // then throws, which ends the thread.
                        FileUploadTask(fname.substring(0, fname.indexOf(".")), content.toString());

                    }

                }

                try {
                    // 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours between passes.
                    sleep(6 * 60 * 60 * 1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Service localService = this;
        // stopForeground(true) also removes the foreground notification, if one is shown, before
        // the broadcast goes out.
        localService.stopForeground(true);
        // The intent names PhoneReceiver explicitly, so only that receiver gets the
        // "android.intent.relodingservice" action.
        Intent localIntent2 = new Intent(this, PhoneReceiver.class);
        localIntent2.setAction("android.intent.relodingservice");
        sendBroadcast(localIntent2);
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        // The "android.intent.restartservice" broadcast is sent before the stop request is passed
        // on to the base class.
        Intent localIntent = new Intent(this, PhoneReceiver.class);
        localIntent.setAction("android.intent.restartservice");
        sendBroadcast(localIntent);
        return super.stopService(name);
    }

    public static String getImieStatus(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null; callers put the result
        // straight into file names.
        String imei = phoneMgr.getDeviceId();   //获取imei
        return imei;


    }


}
