/*
 * Shows stock-count records for a chosen month and warehouse, and the scanned items of any one
 * record. The warehouse spinner is filled from the local warehouse table, and the month field
 * holds yyyy-MM text that can be stepped one month at a time or picked in a dialog. The search
 * posts the device identity, the warehouse code and the month without its dash, then fills the
 * list with date, storage and record-code rows. Tapping a row posts that row's record code alone
 * to a detail endpoint and shows material, barcode and date in a ListDialog. Both requests are
 * tagged with this activity and cancelled in onPause.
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
import com.telnovan.pda.bus.adapter.QueryInventoryReportListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryInventoryReportBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.dialog.ListDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.DrawableClickListener;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 盘库查询：按月份和仓库查询盘点记录，点击记录查看盘点明细。
 */
public class BusQueryKcpdActivity extends BaseActivity implements View.OnClickListener {
    private QueryInventoryReportListAdapter queryInventoryReportListAdapter;
    /**
     * Backing list for queryInventoryReportListAdapter; searchDataList clears and refills this
     * same instance, and the adapter is then notified.
     */
    private List<QueryInventoryReportBean> queryList = new ArrayList<QueryInventoryReportBean>();
    private Button sjcx_btn_search;
    private ListView sjcx_lv_datalist;
    private Spinner sp_changku;
    private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    /**
     * Month field in yyyy-MM form; searchDataList reads it and sends it with the dash removed.
     */
    private TextView et_cxyf;
    private String LogTag = "[数据查询]->[盘库查询]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_kcpd);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView first, so sp_changku exists before initSwarePinnerCode gives it an adapter.
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_kcpd);
        et_cxyf = (TextView) findViewById(R.id.et_cxyf);
        sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
        sp_changku = (Spinner) findViewById(R.id.sp_changku);

        // Seeds the field with the current time formatted as yyyy-MM, so a search works without
        // any input.
        et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));
        // Touches are split by area: the text opens a month picker, the left drawable steps back a
        // month and the right one forward. Returning true consumes the touch, while top and bottom
        // return false and are not handled here.
        et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf) {
            @Override
            public boolean onTextContentClick() {
                // The picker starts from the field's current text in the same yyyy-MM pattern and
                // writes its result back into et_cxyf.
                DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(BusQueryKcpdActivity.this,
                        3, et_cxyf.getText().toString(), "yyyy-MM");
                dateTimePickDialogUtil.dateTimePicKDialog(et_cxyf);
                return true;
            }

            @Override
            public boolean onBottomDrawableClick() {
                return false;
            }

            @Override
            public boolean onRightDrawableClick() {
                //增加一个月。
                String setTime = DateUtil.AddMonth(et_cxyf.getText().toString(), "yyyy-MM");
                et_cxyf.setText(setTime);
                return true;
            }

            @Override
            public boolean onTopDrawableClick() {
                return false;
            }

            @Override
            public boolean onLeftDrawableClick() {
                String setTime = DateUtil.BackMonth(et_cxyf.getText().toString(), "yyyy-MM");
                et_cxyf.setText(setTime);
                return true;
            }

        });
        queryInventoryReportListAdapter = new QueryInventoryReportListAdapter(this, queryList);
        sjcx_lv_datalist.setAdapter(queryInventoryReportListAdapter);
        sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row comes from the adapter, which holds queryList, so its inventorycd
                // matches the record shown at that position.
                QueryInventoryReportBean inventoryReportBean = (QueryInventoryReportBean) queryInventoryReportListAdapter.getItem(position);
                // Only the record code selects the detail; the warehouse and month filters are not
                // sent again.
                searchDetail(inventoryReportBean.getInventorycd());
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
            // Each warehouse row becomes a code and name pair, the same way as on the stock
            // screen.
            SwareHouseEntity swareHouseEntity = (SwareHouseEntity) queryList.get(i);
            spinnerItems.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_changku.setAdapter(adapter);
    }

    /**
     * 查询明细
     */
    private void searchDetail(String inventorycd) {
        // Sends the device MAC, device code and kunnr from UserBean, plus the record code.
        OkGo.post(URL.URL_Search_QueryKcpdDetail)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("inventorycd", inventorycd)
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
                                List<Map<String, String>> dataList2 = new ArrayList<Map<String, String>>();
                                Map<String, String> map;
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonElement jsonElement = dataList.get(i);
                                    JsonObject jsonObj = jsonElement.getAsJsonObject();
                                    // This endpoint uses lower-case keys (matrn, barcode,
                                    // cradate), unlike the upper-case keys of the stock endpoints.
                                    String matrncd = jsonObj.get("matrn").getAsString();
                                    jsonObj.get("descr").getAsString();
                                    String barcode = jsonObj.get("barcode").getAsString();
                                    String cradate = jsonObj.get("cradate").getAsString();
                                    map = new HashMap<String, String>();
                                    // The matrn column shows the short description from
                                    // getMatrnShortDesc instead of the raw material code.
                                    map.put("matrn", getMatrnShortDesc(matrncd));
                                    map.put("barcode", barcode);
                                    // The count time comes as yyyyMMddHHmmss and is shown as
                                    // yyyy-MM-dd.
                                    map.put("cradate", DateUtil.changeTimeFormater(cradate, "yyyyMMddHHmmss", "yyyy-MM-dd"));
                                    dataList2.add(map);
                                }
                                // The three map keys fill tv_matrn, tv_barcode and tv_cradate in
                                // order; this dialog uses the kccxdetail row layout.
                                new ListDialog(BusQueryKcpdActivity.this, R.layout.dlg_listdlg_item_kccxdetail, new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
                                        new String[]{"规格:150", "条码:150", "盘点日期:150"}, dataList2, new String[]{"matrn", "barcode", "cradate"}).show();
                            }
                        } else {
                            // A failure status with no errmsg shows nothing.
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
    public void onClick(View view) {
        // Only the search button has this activity as its click listener.
        if (view.getId() == R.id.sjcx_btn_search) {//查询
            searchDataList();
        }
    }

    /**
     * 按月份查询盘库记录
     */
    public void searchDataList() {
        // Logs the month text as shown and the warehouse's shown value and code.
        HankookLog.info(LogTag, "查询条件: "
                + " month:" + et_cxyf.getText().toString()
                + ";swhcd:" + getSpinnerValue(sp_changku) + "-" + getSpinnerCode(sp_changku));
        // Cleared before sending, so rows from the previous month or warehouse never stay behind;
        // the redraw happens in onSuccess.
        queryList.clear();
        OkGo.post(URL.URL_Search_QueryKcpd)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("swhcd", getSpinnerCode(sp_changku))
                .params("month", et_cxyf.getText().toString().replaceAll("-", ""))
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
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonElement jsonElement = dataList.get(i);
                                    JsonObject jsonObj = jsonElement.getAsJsonObject();
                                    // Each record must have inventoryDate, storage and
                                    // inventoryCd; storage is read as an int and stored as text,
                                    // so 3 becomes "3".
                                    String inventorydate = jsonObj.get("inventoryDate").getAsString();
                                    int storage = jsonObj.get("storage").getAsInt();
                                    // inventoryCd is kept on the bean because a row tap sends it
                                    // back as the detail key.
                                    String inventorycd = jsonObj.get("inventoryCd").getAsString();

                                    QueryInventoryReportBean queryInventoryReportBean = new QueryInventoryReportBean();
                                    queryInventoryReportBean.setStorage(storage + "");
                                    queryInventoryReportBean.setInventorycd(inventorycd);
                                    queryInventoryReportBean.setInventorydate(inventorydate);
                                    queryList.add(queryInventoryReportBean);
                                }
                            }
                        } else {
                            if (rs.errmsg != null) {
                                showLongToast(rs.errmsg);
                            }
                        }
                        // Redraws after both outcomes, so a failed search still shows the cleared
                        // list.
                        queryInventoryReportListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        // Runs after success or error, closing the dialog opened in onBefore.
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
