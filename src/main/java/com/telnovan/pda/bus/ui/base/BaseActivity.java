/*
 * Base class of the app's screens. It holds the UHF reader (mReader, null when there is none) with
 * the scan-loop flag and poll interval the screens' reader threads use, and offers toasts, the
 * progress dialog, spinner and JSON value helpers, the session writer, the code-table download and
 * two ways of starting a screen (by class, or by intent action with extras).
 */
package com.telnovan.pda.bus.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.MatrnDao;
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.dao.TirepositionDao;
import com.telnovan.pda.bus.db.entity.MatrnEntity;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.db.entity.TirePositionEntity;
import com.telnovan.pda.bus.dialog.HankookProgressDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.service.HankooktirePDAService;
import com.telnovan.pda.bus.utils.SaveInfoUtil;
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.database.DaoInterface;
import com.rscja.deviceapi.RFIDWithUHF;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BaseActivity extends AppCompatActivity {

    protected RFIDWithUHF mReader;
    /**
     * Keeps a screen's ReadRFIDThread polling; read on that thread, so volatile.
     */
    protected volatile boolean loopFlag = false;
    /**
     * Pause between reader buffer polls, in milliseconds.
     */
    protected int iBetween = 80;
    protected TextView bottom_tv_tittle;
    /**
     * Tag access password (8 hex digits).
     */
    protected String pwdStr = "00000000";

    private HankookProgressDialog progressDialog;

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.dialog_text));
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new HankookProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void clearProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Code of the selected SpinnerItem, "" when nothing is selected.
     */
    public String getSpinnerCode(Spinner sp) {
        SpinnerItem item = (SpinnerItem) sp.getSelectedItem();
        return item == null ? "" : item.getCode();
    }

    /**
     * Value of the selected SpinnerItem, "" when nothing is selected.
     */
    public String getSpinnerValue(Spinner sp) {
        SpinnerItem item = (SpinnerItem) sp.getSelectedItem();
        return item == null ? "" : item.getValue();
    }

    /**
     * Text of a member; "" when it is missing or JSON null. An object or array gives its JSON.
     */
    public String getVale(JsonObject jo, String key) {
        JsonElement element = jo == null ? null : jo.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * Number of a member; 0 when it is missing, JSON null or not a number.
     */
    public int getValeInt(JsonObject jo, String key) {
        try {
            return jo.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getMatrnShortDesc(String matrn) {
        return SaveInfoUtil.getMatrnShortDesc(this, matrn);
    }

    /**
     * Comma-joined items, "" for an empty list.
     */
    public String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * Opens the UHF reader with the antenna power stored under configCode in sys_config. mReader
     * stays null when the device has no reader or anything fails.
     */
    public void initUHF(String configCode, String logTag) {
        if (!URL.hasC4050UHF) {
            return;
        }
        try {
            RFIDWithUHF reader = RFIDWithUHF.getInstance();
            if (reader.init()) {
                reader.setPower(Integer.valueOf(new SysConfigDao(this).queryConfigName(configCode)));
                mReader = reader;
                HankookLog.info(logTag, "RFID初始化成功");
            } else {
                HankookLog.info(logTag, "RFID初始化失败");
            }
        } catch (Exception e) {
            mReader = null;
            HankookLog.info(logTag, "RFID初始化失败：" + e.getMessage());
        }
    }

    /**
     * Stops any scan and releases the reader; does nothing more when it is already released.
     */
    public void destoyUHF(String logTag) {
        loopFlag = false;
        if (mReader != null) {
            mReader.stopInventory();
            mReader.free();
            mReader = null;
            HankookLog.info(logTag, "RFID已释放");
        }
    }

    public String getImie() {
        return HankooktirePDAService.getImieStatus(this);
    }

    /**
     * Stores the login entity as the session: SharedPreferences "config", read back by UserBean.
     */
    public void saveUserSession(JsonObject entity) {
        String[] keys = {"deviceid", "devicecd", "devicemac", "kunnr", "kunnrname", "kunnralias", "devname", "usechk"};
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.putString(key, getVale(entity, key));
        }
        editor.commit();
        UserBean.setDeviceid(getVale(entity, "deviceid"));
        UserBean.setDevicecd(getVale(entity, "devicecd"));
        UserBean.setDevicemac(getVale(entity, "devicemac"));
        UserBean.setKunnr(getVale(entity, "kunnr"));
        UserBean.setKunnrname(getVale(entity, "kunnrname"));
        UserBean.setKunnralias(getVale(entity, "kunnralias"));
        UserBean.setDevname(getVale(entity, "devname"));
        UserBean.setUsechk(getVale(entity, "usechk"));
    }

    /**
     * Downloads the code data and replaces the local swarehouse, stock, matrn and tireposition
     * tables; the removal reasons are stored ";"-joined under "caixie". Reply entity:
     * {"swarehouse":[{"code","name"}], "stock":[{"swarehousecode","code","name"}],
     *  "matrn":[{"matrn","descr","shortdescr"}], "tireposition":[{"busmodel","position","name"}],
     *  "caixie":["reason", ...]}
     * A missing list leaves its table as it is.
     */
    public void updateCodeList(final String logTag, final boolean showMessage) {
        HankookLog.info(logTag, "更新代码...");
        OkGo.post(URL.URL_Setting_DowloadData)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        if (showMessage) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean rs = responseBean.rs;
                        if ("success".equals(rs.status)) {
                            JsonObject data = rs.entity;
                            replaceTable(new SwarehouseDao(BaseActivity.this), data.getAsJsonArray("swarehouse"), SwareHouseEntity.class);
                            replaceTable(new StockDao(BaseActivity.this), data.getAsJsonArray("stock"), StockEntity.class);
                            replaceTable(new MatrnDao(BaseActivity.this), data.getAsJsonArray("matrn"), MatrnEntity.class);
                            replaceTable(new TirepositionDao(BaseActivity.this), data.getAsJsonArray("tireposition"), TirePositionEntity.class);
                            JsonArray caixie = data.getAsJsonArray("caixie");
                            if (caixie != null) {
                                StringBuilder reasons = new StringBuilder();
                                for (JsonElement reason : caixie) {
                                    if (reasons.length() > 0) {
                                        reasons.append(";");
                                    }
                                    reasons.append(reason.getAsString());
                                }
                                SharedPreferencesUtil.putString(BaseActivity.this, "caixie", reasons.toString());
                            }
                            HankookLog.info(logTag, "更新代码成功");
                            if (showMessage) {
                                showShortToast("更新代码成功");
                            }
                        } else {
                            HankookLog.info(logTag, "更新代码失败：" + rs.errmsg);
                            if (showMessage) {
                                showLongToast(rs.errmsg == null ? "更新代码失败" : rs.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        HankookLog.info(logTag, "更新代码失败：" + e);
                        if (showMessage) {
                            showShortToast(R.string.service_404);
                        }
                    }

                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    private void replaceTable(DaoInterface dao, JsonArray rows, Class<? extends BaseEntity> cls) {
        if (rows == null) {
            return;
        }
        Gson gson = new Gson();
        dao.deleteAll();
        for (JsonElement row : rows) {
            dao.insert(gson.fromJson(row, cls));
        }
    }

    public String getCurrentVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.putExtras(extras);
        startActivity(intent);
    }
}
