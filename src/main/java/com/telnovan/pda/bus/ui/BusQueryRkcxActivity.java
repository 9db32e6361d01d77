/*
 * Lists stock received in a chosen month, one row per material, and lets the user open per-barcode
 * detail for a row. The warehouse and location spinners each start with an empty-code entry
 * labelled 全部 (all), and choosing a warehouse reloads the locations from StockDao. searchDataList
 * posts the filters and fills queryList, the adapter's backing list. Tapping a row calls
 * searchDetailList, which reuses the current filters plus that row's value and shows the result in
 * a ListDialog without touching queryList. onPause cancels all requests tagged with this activity.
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

public class BusQueryRkcxActivity extends BaseActivity implements View.OnClickListener {

    private ListView sjcx_lv_datalist;

    /**
     * Shared by the adapter and the item-click handler, which looks up tapped positions here, so
     * the list must only change together with notifyDataSetChanged.
     */
    private List<QueryGgListBean> queryList = new ArrayList<>();

    private QueryGgListAdapter queryGgListAdapter;

    private TextView et_cxyf;
    private Spinner sp_changku;
    private Spinner sp_kuwei;

    private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    private StockDao stockDao = new StockDao(this);
    private String LogTag = "[数据查询]->[入库查询]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_rkcx);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView registers the warehouse selection listener before initSwarePinnerCode sets the
        // adapter, so the first automatic selection already fills the location spinner.
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_rkcx);
        et_cxyf = (TextView) findViewById(R.id.et_cxyf);
        Button sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
        queryGgListAdapter = new QueryGgListAdapter(this, queryList);
        sjcx_lv_datalist.setAdapter(queryGgListAdapter);
        et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));
        // Stepping the month with an arrow empties the shown rows at once, so rows of the old
        // month never appear under the new month; picking a month through the dialog does not
        // clear them.
        et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf) {
            public boolean onLeftDrawableClick() {
                et_cxyf.setText(DateUtil.BackMonth(et_cxyf.getText().toString(), "yyyy-MM"));
                queryList.clear();
                queryGgListAdapter.notifyDataSetChanged();
                return true;
            }

            public boolean onRightDrawableClick() {
                et_cxyf.setText(DateUtil.AddMonth(et_cxyf.getText().toString(), "yyyy-MM"));
                queryList.clear();
                queryGgListAdapter.notifyDataSetChanged();
                return true;
            }

            public boolean onTextContentClick() {
                // 选择年月对话框
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BusQueryRkcxActivity.this, 3, et_cxyf.getText().toString(), "yyyy-MM");
                dateTimePicKDialog.dateTimePicKDialog(et_cxyf);
                return true;
            }

            public boolean onTopDrawableClick() {
                return false;
            }

            public boolean onBottomDrawableClick() {
                return false;
            }
        });

        // The tapped row's getLtgg value is sent as the matrn parameter of the detail query;
        // position i indexes queryList directly, which holds because the adapter was built on that
        // same list.
        sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                searchDetailList(queryList.get(i).getLtgg());
            }
        });

        sp_changku = (Spinner) findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initSwarePinnerCode() {
        List<BaseEntity> swareHouseEntities = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> swareHouseEntityList = new ArrayList<>();
        // The empty-code entry sits at position 0 and is selected first, so by default swhcd is
        // sent empty, and changeKuweiCode first runs with an empty warehouse code.
        swareHouseEntityList.add(new SpinnerItem("", "全部"));
        for (int i = 0; i < swareHouseEntities.size(); i++) {
            SwareHouseEntity swareHouseEntity = (SwareHouseEntity) swareHouseEntities.get(i);
            swareHouseEntityList.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, swareHouseEntityList);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        //绑定Adapter到控件
        sp_changku.setAdapter(arrayAdapter);
    }

    private void changeKuweiCode() {
        String code = getSpinnerCode(sp_changku);
        // With the empty warehouse entry selected, the filter compares swarehousecode with an
        // empty string, so only locations stored with an empty warehouse code follow the leading
        // entry.
        List<BaseEntity> stockEntities = stockDao.queryList(" swarehousecode='" + code + "' ");
        stockDao.closeDBManager();
        List<SpinnerItem> stockEntityList = new ArrayList<>();
        // The empty-code location entry always comes first, even when no stock rows match, so this
        // spinner never ends up without items.
        stockEntityList.add(new SpinnerItem("", "全部"));
        if (stockEntities != null && stockEntities.size() > 0) {
            for (int i = 0; i < stockEntities.size(); i++) {
                StockEntity stockEntity = (StockEntity) stockEntities.get(i);
                stockEntityList.add(new SpinnerItem(stockEntity.getCode(), stockEntity.getName()));
            }
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stockEntityList);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        //绑定Adapter到控件
        sp_kuwei.setAdapter(arrayAdapter);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sjcx_btn_search:
                searchDataList();
        }
    }

    /**
     * Clears the rows and posts the filters with usechk fixed at 0 and the month text in yyyy-MM
     * form sent as yyyyMM.
     */
    public void searchDataList() {
        queryList.clear();
        HankookLog.info(LogTag, "查询条件:  month:" + et_cxyf.getText().toString());
        OkGo.<BaseResponseBean>post(URL.URL_Search_Queryruku).tag(this).
                params("mac", UserBean.getDevicemac(this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(this), new boolean[0])
                .params("swhcd", getSpinnerCode(sp_changku), new boolean[0])
                .params("loctcd", getSpinnerCode(sp_kuwei), new boolean[0])
                .params("usechk", 0, new boolean[0])
                .params("month", et_cxyf.getText().toString().replaceAll("-", ""), new boolean[0])
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        ResultBean resultBean = responseBean.rs;
                        if ("success".equals(resultBean.status)) {
                            JsonArray result = resultBean.dataList;
                            if (!result.isJsonNull() && result.size() > 0) {
                                // Each row is parsed on its own inside try/catch: a row whose
                                // MATRN, DESCR or SL is missing or cannot be read is skipped,
                                // while the remaining rows still load.
                                for (int i = 0; i < result.size(); i++) {
                                    try {
                                        JsonObject jobj = result.get(i).getAsJsonObject();
                                        String code = jobj.get("MATRN").getAsString();
                                        String name = jobj.get("DESCR").getAsString();
                                        // SL is read as an int and appended to an empty string to
                                        // give the text that QueryGgListBean stores.
                                        String sl = "" + jobj.get("SL").getAsInt();
                                        queryList.add(new QueryGgListBean(code, name, sl));
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                showLongToast("暂无数据!");
                            }
                        } else {
                            if (resultBean.errmsg != null) {
                                showLongToast(resultBean.errmsg);
                            }
                        }
                        // Notified after any response, so an error status or an empty result still
                        // redraws the cleared list.
                        queryGgListAdapter.notifyDataSetChanged();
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


    /**
     * Reads the spinners and month as they are when the row is tapped, not as they were for the
     * search that produced the row, so changing the filters in between changes the scope of the
     * detail.
     */
    public void searchDetailList(String matno) {
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryrukuDetail).tag(this).
                params("mac", UserBean.getDevicemac(this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(this), new boolean[0])
                .params("swhcd", getSpinnerCode(sp_changku), new boolean[0])
                .params("loctcd", getSpinnerCode(sp_kuwei), new boolean[0])
                .params("matrn", matno, new boolean[0])
                .params("month", et_cxyf.getText().toString().replaceAll("-", ""), new boolean[0])
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        // No adapter notify is needed in this callback, because it builds its own
                        // list and never touches queryList.
                        ResultBean resultBean = responseBean.rs;
                        if ("success".equals(resultBean.status)) {
                            JsonArray result = resultBean.dataList;
                            // The dialog opens only when at least one detail row came back;
                            // otherwise the empty-data toast is shown instead.
                            if (!result.isJsonNull() && result.size() > 0) {
                                // Each detail row becomes a map keyed matrn, barcode and cradate;
                                // the view id array and the key array given to ListDialog list
                                // these in the same order.
                                List<Map<String, String>> queryDetailList = new ArrayList<>();
                                for (int i = 0; i < result.size(); i++) {
                                    JsonObject jobj = result.get(i).getAsJsonObject();
                                    String matrn = jobj.get("MATRN").getAsString();
                                    String barcode = jobj.get("BARCODE").getAsString();
                                    String cradate = jobj.get("CRADATE").getAsString();
                                    Map<String, String> itemQueryDetailList = new HashMap<>();
                                    itemQueryDetailList.put("matrn", matrn);
                                    itemQueryDetailList.put("barcode", barcode);
                                    // CRADATE arrives as yyyyMMddHHmmss and is cut down to
                                    // yyyy-MM-dd, so the time of day is dropped.
                                    itemQueryDetailList.put("cradate", DateUtil.changeTimeFormater(cradate, "yyyyMMddHHmmss", "yyyy-MM-dd"));
                                    queryDetailList.add(itemQueryDetailList);

                                }
                                String strArr1[] = {"轮胎条码:250", "入库日期:200"};
                                ListDialog listDialog = new ListDialog(BusQueryRkcxActivity.this, R.layout.dlg_listdlg_item_rkcxdetail,
                                        new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate}, strArr1, queryDetailList,
                                        new String[]{"matrn", "barcode", "cradate"});
                                listDialog.show();
                            } else {
                                showLongToast("暂无数据!");
                            }
                        } else {
                            if (resultBean.errmsg != null) {
                                showLongToast(resultBean.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    // Runs after both success and error, so the progress dialog opened in onBefore
                    // is always dismissed.
                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        HankookLog.info(LogTag, "退出页面");
        // Cancelling by this tag drops both list and detail requests still in flight, so no dialog
        // or toast appears after the screen is left.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
