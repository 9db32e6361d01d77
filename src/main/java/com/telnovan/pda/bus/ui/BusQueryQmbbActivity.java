/*
 * Shows a month-end stock report: the user picks a month, a warehouse and a location, and a search
 * posts them with device and customer identifiers from UserBean to the report endpoint, then fills
 * a list with one row per material. onCreate wires the views first and only then loads warehouses
 * from the local database, because setting the warehouse adapter makes the selection listener
 * reload the location spinner from StockDao for the chosen warehouse. The shared queryList backs
 * the list adapter, so searchDataList clears it and the success callback refills it before
 * notifying the adapter. onPause cancels every request tagged with this activity.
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
import com.telnovan.pda.bus.adapter.QueryQmbbListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryQmbbBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BusQueryQmbbActivity extends BaseActivity implements View.OnClickListener {

    private ListView sjcx_lv_datalist;

    /**
     * Backing list handed by reference to QueryQmbbListAdapter; it is changed in place and
     * followed by notifyDataSetChanged, never replaced, or the adapter would keep drawing the old
     * list.
     */
    List<QueryQmbbBean> queryList = new ArrayList<>();

    private QueryQmbbListAdapter queryQmbbListAdapter;
    private Button sjcx_btn_search;
    private TextView et_cxyf;

    private Spinner sp_changku;
    private Spinner sp_kuwei;

    /**
     * Both DAOs are created with this activity at field initialisation; each query method here
     * calls closeDBManager right after its read, before building spinner items.
     */
    SwarehouseDao swarehouseDao = new SwarehouseDao(this);
    StockDao stockDao = new StockDao(this);

    String LogTag = "[数据查询]->[期末报表查询]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_qmbb);
        HankookLog.infonull();
        HankookLog.info(LogTag, "进入页面..");
        // initView must run first, because the selection listener it registers on the warehouse
        // spinner is what fills the location spinner once initSwarePinnerCode sets the warehouse
        // adapter.
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_qmbb);
        et_cxyf = (TextView) findViewById(R.id.et_cxyf);
        sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
        sp_changku = (Spinner) findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
        // Every warehouse selection, including the first one made after the adapter is set,
        // rebuilds the location spinner so its choices belong to the selected warehouse.
        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The month starts at the current month in yyyy-MM form; the arrows and the picker all
        // keep that pattern, which searchDataList relies on when it strips the dash.
        et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));
        // Left drawable steps one month back, right drawable one month forward, and a tap on the
        // text opens a year-month picker seeded with the current text; top and bottom drawables do
        // nothing.
        et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf) {
            public boolean onLeftDrawableClick() {
                et_cxyf.setText(DateUtil.BackMonth(et_cxyf.getText().toString(), "yyyy-MM"));
                return true;
            }

            public boolean onRightDrawableClick() {
                et_cxyf.setText(DateUtil.AddMonth(et_cxyf.getText().toString(), "yyyy-MM"));
                return true;
            }

            public boolean onTextContentClick() {
                // 选择年月对话框
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BusQueryQmbbActivity.this, 3, et_cxyf.getText().toString(), "yyyy-MM");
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

        queryQmbbListAdapter = new QueryQmbbListAdapter(this, queryList);
        sjcx_lv_datalist.setAdapter(queryQmbbListAdapter);
    }

    private void initSwarePinnerCode() {
        List<BaseEntity> swareHouseEntities = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();
        List<SpinnerItem> swareHouseEntityList = new ArrayList<>();
        // Each warehouse row becomes a SpinnerItem of code and name, with no leading empty entry,
        // so the first warehouse is selected by default.
        for (int i = 0; i < swareHouseEntities.size(); i++) {
            SwareHouseEntity swareHouseEntity = (SwareHouseEntity) swareHouseEntities.get(i);
            swareHouseEntityList.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, swareHouseEntityList);
        arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
        //绑定Adapter到控件
        sp_changku.setAdapter(arrayAdapter);
    }

    /**
     * Rebuilds the location spinner from StockDao rows whose swarehousecode equals the selected
     * warehouse code; a null or empty result leaves the spinner with no items, unlike
     * BusQueryRkcxActivity, which always adds a leading empty-code entry.
     */
    private void changeKuweiCode() {
        String code = getSpinnerCode(sp_changku);
        List<BaseEntity> stockEntities = stockDao.queryList("swarehousecode='" + code + "' ");
        stockDao.closeDBManager();
        List<SpinnerItem> stockEntityList = new ArrayList<>();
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
     * Clears the rows, then posts the month as yyyyMM with the dash removed, plus the selected
     * warehouse and location codes; rows are added back only in onSuccess.
     */
    public void searchDataList() {
        HankookLog.info(LogTag, "查询条件:  month:" + et_cxyf.getText().toString());
        queryList.clear();
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryQmbb).tag(this).
                params("mac", UserBean.getDevicemac(this), new boolean[0])
                .params("rfiddevcd", UserBean.getDevicecd(this), new boolean[0])
                .params("kunnr", UserBean.getKunnr(this), new boolean[0])
                .params("month", et_cxyf.getText().toString().replaceAll("-", ""), new boolean[0])
                .params("swhcd", getSpinnerCode(sp_changku), new boolean[0])
                .params("loctcd", getSpinnerCode(sp_kuwei), new boolean[0])
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }


                    @Override
                    public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
                        // Only a status of exactly "success" loads rows; any other status shows
                        // errmsg when one is present, and in both cases the adapter is notified so
                        // the cleared list is redrawn.
                        ResultBean resultBean = responseBean.rs;
                        if ("success".equals(resultBean.status)) {
                            JsonArray result = resultBean.dataList;
                            if (!result.isJsonNull() && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    JsonObject jobj = result.get(i).getAsJsonObject();
                                    String code = jobj.get("MATRN").getAsString();
                                    // A quantity missing from the row or JSON null defaults to
                                    // "0", so every row carries four values; the description comes
                                    // from getMatrnShortDesc on the code, not from the response.
                                    String qcl = "0";
                                    if (jobj.get("QCL") != null && !jobj.get("QCL").isJsonNull()) {
                                        qcl = jobj.get("QCL").getAsString();
                                    }
                                    String rkl = "0";
                                    if (jobj.get("RKL") != null && !jobj.get("RKL").isJsonNull()) {
                                        rkl = jobj.get("RKL").getAsString();
                                    }
                                    String ckl = "0";
                                    if (jobj.get("CKL") != null && !jobj.get("CKL").isJsonNull()) {
                                        ckl = jobj.get("CKL").getAsString();
                                    }
                                    String qml = "0";
                                    if (jobj.get("QML") != null && !jobj.get("QML").isJsonNull()) {
                                        qml = jobj.get("QML").getAsString();
                                    }
                                    queryList.add(new QueryQmbbBean(code, getMatrnShortDesc(code), qcl, rkl, ckl, qml));
                                }
                            } else {
                                showLongToast("暂无数据!");
                            }
                        } else {
                            if (resultBean.errmsg != null) {
                                showLongToast(resultBean.errmsg);
                            }
                        }
                        queryQmbbListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    // Runs after both success and error, so the dialog opened in onBefore is
                    // always dismissed.
                    @Override
                    public void onAfter(BaseResponseBean responseBean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        HankookLog.info(LogTag, "退出页面");
        // Cancelling by the tag set in searchDataList stops pending callbacks from updating this
        // screen after it leaves the foreground.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
