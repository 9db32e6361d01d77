/*
 * Shows stock for one warehouse and location. The warehouse spinner is filled from the local
 * warehouse table, and each warehouse selection refills the location spinner from the local stock
 * table, filtered by that warehouse's code. The search button posts the device identity and both
 * spinner codes to the server, then fills a list of material and quantity rows. Tapping a row
 * sends a second request that also carries that row's material, and shows the returned barcode and
 * date rows in a ListDialog. Both requests carry this activity as their tag so onPause can cancel
 * them.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryGgListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryGgListBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.dialog.ListDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BusQueryKccxActivity extends BaseActivity implements View.OnClickListener {
    private QueryGgListAdapter queryGgListAdapter;
    /**
     * Backing list shared with queryGgListAdapter; it is always changed in place (clear, add) and
     * then notifyDataSetChanged, because assigning a new list would leave the adapter showing the
     * old one.
     */
    private List<QueryGgListBean> queryList = new ArrayList<QueryGgListBean>();
    private Button sjcx_btn_search;
    private ListView sjcx_lv_datalist;
    private Spinner sp_changku, sp_kuwei;
    /**
     * Both DAOs take the activity as context when the field is set up; every query through them is
     * followed by closeDBManager.
     */
    private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    private StockDao stockDao = new StockDao(this);
    /**
     * Prefix written in front of every log line from this screen, so entries can be traced to it.
     */
    private String LogTag = "[数据查询]->[库存查询]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_kccx);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView must come first: it finds sp_changku and attaches its selection listener, so
        // when initSwarePinnerCode sets the adapter the spinner's first selection already triggers
        // changeKuweiCode.
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        // bottom_tv_tittle is a field inherited from BaseActivity.
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_kccx);
        sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
        sp_changku = (Spinner) findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
        // The adapter holds the same queryList instance that searchDataList clears and fills.
        queryGgListAdapter = new QueryGgListAdapter(this, queryList);
        sjcx_lv_datalist.setAdapter(queryGgListAdapter);
        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Every warehouse change builds a new location adapter, so any earlier location
                // choice is dropped and the spinner starts again at its first entry.
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes queryList directly, which relies on the list and the
                // adapter holding the same rows in the same order; the row's getLtgg value becomes
                // the matrn parameter of the detail request.
                searchDetailList(queryList.get(position).getLtgg());
            }
        });
    }

    private void initSwarePinnerCode() {
        //查询
        List<BaseEntity> queryList = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        //查询的到数据，创建到spinner上。
        //spinner 赋值
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        for (int i = 0; i < queryList.size(); i++) {
            // Each row is cast to SwareHouseEntity, and its code and name are paired in a
            // SpinnerItem so a selection carries both.
            SwareHouseEntity swareHouseEntity = (SwareHouseEntity) queryList.get(i);
            spinnerItems.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
        }

        // A plain ArrayAdapter draws each SpinnerItem through its toString in simple_spinner_item,
        // and drop_down_item is used for the opened list.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_changku.setAdapter(adapter);
    }

    private void changeKuweiCode() {
        String swhcd = getSpinnerCode(sp_changku);
        // Loads only the stock rows whose swarehousecode equals the selected warehouse code, which
        // is quoted into the where text.
        List<BaseEntity> queryList = stockDao.queryList(" swarehousecode='" + swhcd + "' ");
        stockDao.closeDBManager();
        //查询的到数据，创建到spinner上。
        //spinner 赋值
        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
        // When no rows come back, the location spinner gets an empty adapter rather than keeping
        // the previous warehouse's locations.
        if (queryList != null && queryList.size() > 0) {
            for (int i = 0; i < queryList.size(); i++) {
                StockEntity stockEntity = (StockEntity) queryList.get(i);
                spinnerItems.add(new SpinnerItem(stockEntity.getCode(), stockEntity.getName()));
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_kuwei.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sjcx_btn_search) {//查询
            searchDataList();
        }
    }

    /**
     * 查询库存列表
     */
    public void searchDataList() {
        // Logs both the shown value and the code of each spinner, so the log shows exactly which
        // filters were sent.
        HankookLog.info(LogTag, "查询条件: swhcd:" + getSpinnerValue(sp_changku) + "-" + getSpinnerCode(sp_changku)
                + ";loctcd:" + getSpinnerValue(sp_kuwei) + "-" + getSpinnerCode(sp_kuwei));
        // Cleared before the request, so rows from an earlier search are never mixed with the new
        // result; the view is redrawn in onSuccess.
        queryList.clear();
        // Sends the device MAC, device code and kunnr from UserBean, plus the selected warehouse
        // and location codes.
        OkGo.post(URL.URL_Search_QueryKucun)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("loctcd", getSpinnerCode(sp_kuwei))
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // 当该方法执行，说明已经联网查询数据，此时可以显示加载框
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        // The constant comes first in the equals check, so a null status falls
                        // into the error branch instead of throwing.
                        ResultBean rs = responseBean.rs;
                        //为true,说明后台查询结果无异常。
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (dataList.isJsonNull() || dataList.size() <= 0) {
                                showLongToast("暂无数据!");
                            } else {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonElement jsonElement = dataList.get(i);
                                    JsonObject jsonObj = jsonElement.getAsJsonObject();
                                    // Each row must have MATRN and SL; SL is read as an int and
                                    // turned into text, so 12 becomes "12", and getMatrnShortDesc
                                    // supplies the description column.
                                    String matrncd = jsonObj.get("MATRN").getAsString();
                                    String sl = jsonObj.get("SL").getAsInt() + "";
                                    queryList.add(new QueryGgListBean(matrncd, getMatrnShortDesc(matrncd), sl));
                                }
                            }
                        } else {
                            // A failure status with no errmsg shows nothing, and the list just
                            // stays empty.
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                            }
                        }
                        // Runs for both success and failure status, so the list cleared at the
                        // start of the search is always redrawn.
                        queryGgListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport or parse failures all show the same service_404 message.
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        // onAfter runs after either onSuccess or onError, so the progress dialog
                        // opened in onBefore is always closed.
                        clearProgressDialog();
                    }
                });
    }

    public void searchDetailList(String matrn) {
        // Same filters as the list search, plus the material of the tapped row.
        OkGo.post(URL.URL_Search_QueryKucunDetail)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("loctcd", getSpinnerCode(sp_kuwei))
                .params("matrn", matrn)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // 当该方法执行，说明已经联网查询数据，此时可以显示加载框
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean rs = responseBean.rs;
                        //为true,说明后台查询结果无异常。
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (dataList.isJsonNull() || dataList.size() <= 0) {
                                showLongToast("暂无数据!");
                            } else {
                                // Each row becomes a map keyed matrn, barcode and cradate; these
                                // keys are passed in the same order as the three view ids given to
                                // ListDialog, which pairs them up.
                                List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
                                Map<String, String> map;
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonElement jsonElement = dataList.get(i);
                                    JsonObject jsonObj = jsonElement.getAsJsonObject();
                                    String matrn = jsonObj.get("MATRN").getAsString();
                                    String barcode = jsonObj.get("BARCODE").getAsString();
                                    String cradate = jsonObj.get("CRADATE").getAsString();
                                    map = new HashMap<String, String>();
                                    map.put("matrn", matrn);
                                    map.put("barcode", barcode);
                                    // Server time in yyyyMMddHHmmss form is cut down to
                                    // yyyy-MM-dd; the hour, minute and second digits are dropped.
                                    map.put("cradate", DateUtil.changeTimeFormater(cradate, "yyyyMMddHHmmss", "yyyy-MM-dd"));
                                    dataList2.add(map);
                                }
                                // The dialog is built only when rows exist, and this screen's list
                                // is not touched.
                                new ListDialog(BusQueryKccxActivity.this, R.layout.dlg_listdlg_item_rkcxdetail, new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
                                        new String[]{"条码:250", "入库日期:200"}, dataList2, new String[]{"matrn", "barcode", "cradate"}).show();
                            }
                        } else {
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        HankookLog.info(LogTag, "退出页面");
        // 如果请求没回来或者回来了，取消直接不做处理，这个设置是按照某个tag取消
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
