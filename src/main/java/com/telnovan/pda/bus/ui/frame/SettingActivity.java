/*
 * Shows and edits the device settings: agent name, device id, server address, device code, app
 * version and two RFID power limits kept in the local config table through SysConfigDao. Tapping
 * an info row opens its editor. The RFID limits must be whole numbers from 5 to 30 and are
 * rewritten as config rows. A new server address is saved only after that server answers
 * successfully, and the version row starts an app update check. The backup button uploads every
 * file in the log folder and, on success, moves every file except today's log into the backup
 * folder. Every request is tagged with the activity and cancelled in onPause.
 */
package com.telnovan.pda.bus.ui.frame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;
import com.telnovan.pda.bus.dialog.InputServerIPDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.utils.UpdateAppUtil;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    final String LogTag = "[系统设置]";
    private TextView setting_tv_info_kunnrname;
    private TextView setting_tv_info_imei;
    private TextView setting_tv_info_serverip;
    private TextView setting_tv_info_devcd;
    private TextView setting_tv_info_curver;
    private Button setting_btn_updatecode;
    private Button setting_btn_rzbackup;
    private TextView setting_tv_info_rfidmax;
    private TextView setting_tv_info_rfidmin;
    /**
     * One DAO instance is shared by initView, both RFID dialogs and the server check, and each
     * batch of database work ends with closeDBManager.
     */
    SysConfigDao sysConfigDao = new SysConfigDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        initView();
    }

    private void initView() {
        // The bottom title view comes from the base activity; here it shows the settings screen
        // label.
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_xtsz);

        setting_tv_info_kunnrname = (TextView) findViewById(R.id.setting_tv_info_kunnrname);
        setting_tv_info_kunnrname.setText(UserBean.getKunnrname(this));

        setting_tv_info_imei = (TextView) findViewById(R.id.setting_tv_info_imei);
        setting_tv_info_imei.setText(getImie());
        setting_tv_info_imei.setOnClickListener(this);

        setting_tv_info_serverip = (TextView) findViewById(R.id.setting_tv_info_serverip);
        setting_tv_info_serverip.setText(URL.CONFIGIP);

        setting_tv_info_devcd = (TextView) findViewById(R.id.setting_tv_info_devcd);
        setting_tv_info_devcd.setText(UserBean.getDevicecd(this));

        setting_tv_info_curver = (TextView) findViewById(R.id.setting_tv_info_curver);
        setting_tv_info_curver.setText(getCurrentVersion());
        setting_tv_info_rfidmax=(TextView) findViewById(R.id.setting_tv_info_rfidmax);
        setting_tv_info_rfidmin=(TextView) findViewById(R.id.setting_tv_info_rfidmin);
        // Config values are looked up by code and kept in the entity's name field, which is why
        // the editors below call setName before they reinsert a row.
        String rfidmax = sysConfigDao.queryConfigName("rfid_distance_max");
        String rfidmin = sysConfigDao.queryConfigName("rfid_distance_min");
        // The database is closed only after both values have been read, and before they are shown.
        sysConfigDao.closeDBManager();
        setting_tv_info_rfidmax.setText(rfidmax);
        setting_tv_info_rfidmin.setText(rfidmin);

        // These text rows act as buttons, and onClick decides which editor each one opens.
        setting_tv_info_serverip.setOnClickListener(this);
        setting_tv_info_rfidmax.setOnClickListener(this);
        setting_tv_info_rfidmin.setOnClickListener(this);
        setting_tv_info_curver.setOnClickListener(this);
        setting_btn_updatecode = (Button) findViewById(R.id.setting_btn_updatecode);
        setting_btn_updatecode.setOnClickListener(this);

        setting_btn_rzbackup = (Button) findViewById(R.id.setting_btn_rzbackup);
        setting_btn_rzbackup.setOnClickListener(this);
    }

    /**
     * 日志备份
     */
    private void rzbackupSave() {
        HankookLog.info(LogTag, "日志备份");
        // Lists the log folder. If the folder is missing, fileList stays empty and the upload is
        // still sent with no files.
        File file = new File(URL.LogPath);
        List<File> fileList = new ArrayList<>();
        if (file.exists()) {
            File[] flist = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                fileList.add(flist[i]);
                HankookLog.info(LogTag, "日志备份" + " " + flist[i].getName());

            }
        }


        // The upload names the device by the session MAC and the agent by its kunnr code, sent as
        // jgdm.
        OkGo.<BaseResponseBean>post(URL.URL_Setting_UploadLog)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("jgdm", UserBean.getKunnr(this))
                .params("apptype", URL.APP_NAME)
                .addFileParams("logfile", fileList)
                .execute(new JsonCallback<BaseResponseBean>() {

                    @Override
                    public void onBefore(BaseRequest request) {
                        // The progress dialog reuses the login dialog text resource.
                        showProgressDialog(getResources().getString(R.string.dialog_text_login));
                    }

                    @Override
                    public void onSuccess(BaseResponseBean result, Call call, Response response) {
                        ResultBean rs = result.rs;
                        if ("success".equals(rs.status)) {
                            HankookLog.info(LogTag, "日志备份成功！");

                            // Log files are moved only after the server confirms the upload, so a
                            // failed backup leaves every file in place for the next attempt.
                            backLogFiles();
                            showShortToast("日志备份成功！");
                        } else {
                            showShortToast("日志备份失败！");
                            HankookLog.info(LogTag, "日志备份失败！");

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

    private void backLogFiles() {
        File file = new File(URL.LogPath);
        if (file.exists()) {
            File[] flist = file.listFiles();
            File bakfile = new File(URL.LogPathBak);
            if (!bakfile.exists()) {
                bakfile.mkdirs();
            }
            // Builds the stem of today's log name from URL.Mac and getCurrentDate8. A file whose
            // name contains this stem is still being written and stays in place; every other file
            // moves to LogPathBak.
            String today = (URL.Mac + "_" + DateUtil.getCurrentDate8() + "_log");
            for (int i = 0; i < flist.length; i++) {
                File f = flist[i];
                if (!f.getName().contains(today)) {
                    // The result of renameTo is not checked, so a file that fails to move stays in
                    // LogPath and is uploaded again by the next backup.
                    f.renameTo(new File(URL.LogPathBak + "/" + f.getName()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_tv_info_serverip:
                //服务器地址
                openServerIP();
                break;
            case R.id.setting_tv_info_rfidmax:
                //RFID最远
                final BaseDialog dialog = new BaseDialog(this, 2, 2);
                dialog.show();
                // The input is filled in with the value currently shown, so the user edits the
                // existing limit.
                dialog.setInputType(2, this.setting_tv_info_rfidmax.getText().toString());
                dialog.setDialogTitle("RFID远距离功率[5-30]");
                dialog.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputResult = dialog.getInputMessage();
                        // Parsing failures such as empty or non-numeric input reach the catch
                        // block and show the same range toast, and the dialog stays open. Any
                        // exception from the database steps below also lands there.
                        try {
                            int ir= Integer.parseInt(inputResult);
                            // The bounds are inclusive: 5 and 30 are accepted, while 4 or 31 shows
                            // the toast and keeps the dialog open.
                            if(ir<5||ir>30){
                                showShortToast("请输入5-30的数字！");
                                return;
                            }
                            HankookLog.info(LogTag, "设置RFID远距离功率：" +ir);
                            // The existing entity is read first, then its row is deleted and
                            // reinserted with the new value, so the row's other fields carry over.
                            SysConfigEntity sysConfig = (SysConfigEntity) sysConfigDao.queryConfigEntity("rfid_distance_max");
                            sysConfigDao.delete("code", "rfid_distance_max");
                            sysConfig.setName(inputResult);
                            sysConfigDao.insert(sysConfig);
                            sysConfigDao.closeDBManager();
                            // The label changes only after the database write has succeeded.
                            setting_tv_info_rfidmax.setText(dialog.getInputMessage());
                            dialog.dismiss();
                        } catch (Exception E) {
                            showShortToast("请输入5-30的数字！");
                        }
                    }
                });
                break;
            case R.id.setting_tv_info_rfidmin:
                //RFID最近
                final BaseDialog dialog2 = new BaseDialog(this, 2, 2);
                dialog2.show();
                // Works the same way as the far-distance editor, but on the rfid_distance_min row
                // and its label.
                dialog2.setInputType(2, this.setting_tv_info_rfidmin.getText().toString());
                dialog2.setDialogTitle("RFID近距离功率[5-30]");

                dialog2.setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputResult = dialog2.getInputMessage();
                        try {
                            int ir= Integer.parseInt(inputResult);
                            if(ir<5||ir>30){
                                showShortToast("请输入5-30的数字！");
                                return;
                            }
                            HankookLog.info(LogTag, "设置RFID近距离功率：" +ir);
                            SysConfigEntity sysConfig = (SysConfigEntity) sysConfigDao.queryConfigEntity("rfid_distance_min");
                            sysConfigDao.delete("code", "rfid_distance_min");
                            sysConfig.setName(inputResult);
                            sysConfigDao.insert(sysConfig);
                            sysConfigDao.closeDBManager();
                            setting_tv_info_rfidmin.setText(dialog2.getInputMessage());
                            dialog2.dismiss();
                        } catch (Exception E) {
                            showShortToast("请输入5-30的数字！");
                        }
                           }
                });
                break;
            case R.id.setting_btn_updatecode:
                //更新代码
                updateCodeList(LogTag, true);
                break;
            case R.id.setting_btn_rzbackup:
                //日志备份
                rzbackupSave();
                break;
            case R.id.setting_tv_info_curver:
                // Tapping the version row starts the app update check.
                new UpdateAppUtil(this, true).Start();
                break;
        }

    }

    private void openServerIP() {

        final InputServerIPDialog dialog = new InputServerIPDialog(SettingActivity.this);
        dialog.show();
        // The dialog starts out showing the address currently in use.
        dialog.setOldIP(this.setting_tv_info_serverip.getText().toString());
        dialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputResult = dialog.getInputResult();
                // A null result means the dialog could not read a usable address; the dialog stays
                // open for another try.
                if (inputResult != null) {
                    checkServerStatus(inputResult, dialog);
                    // This is logged as soon as the check is sent, before the server has answered.
                    HankookLog.info(LogTag, "服务器设置为：" + inputResult);
                } else {
                    showLongToast("请正确输入服务器地址");
                }
            }
        });
    }

    /**
     * 检查服务器状态
     */
    private void checkServerStatus(final String serverip, final InputServerIPDialog dialog) {
        // The candidate server is probed with a GET carrying the device id. Nothing changes
        // locally unless it answers "success" with an entity.
        OkGo.<BaseResponseBean>get(URL.getNewServiceUrl(serverip))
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
                        if ("success".equals(rs.status)) {
                            JsonObject jb = rs.entity;
                            if (!jb.isJsonNull()) {
                                //服务器可用
                                saveUserSession(jb);

                                // URL.setUrl switches the app's request addresses to the new
                                // server, and then the address is stored in the serverip config
                                // row.
                                URL.setUrl(serverip);

                                SysConfigEntity sysConfig = (SysConfigEntity) sysConfigDao.queryConfigEntity("serverip");
                                sysConfig.setName(serverip);
                                sysConfigDao.delete("code", "serverip");
                                sysConfigDao.insert(sysConfig);

                                sysConfigDao.closeDBManager();
                                setting_tv_info_serverip.setText(serverip);
                                dialog.dismiss();
                            } else {
                                showLongToast("数据访问错误！");
                            }
                        } else {
                            // The server's error text is shown and the dialog stays open, so the
                            // user can correct the address.
                            showLongToast(rs.errmsg);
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
    protected void onPause() {
        // Cancels pending requests tagged with this activity: log uploads and server checks.
        OkGo.getInstance().cancelTag(this);
        HankookLog.info(LogTag, "退出页面");
        super.onPause();
    }
}
