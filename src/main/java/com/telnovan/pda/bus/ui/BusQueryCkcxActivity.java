/*
 * Queries outbound tire records for one month, filtered by a warehouse and a storage location
 * chosen from two spinners filled from local database tables. The warehouse spinner is built once
 * at startup. Each warehouse selection rebuilds the location spinner from that warehouse's stock
 * rows, so the available locations always follow the current warehouse. Search sends the month as
 * yyyyMM with both spinner codes and fills queryList, which the adapter shares, with one summary
 * row per tire spec and quantity. Tapping a row sends a detail request for that spec under the
 * current filters and shows individual barcodes and dates in a ListDialog; onPause cancels tagged
 * requests.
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

/**
 * 出库查询--数据查询
 *
 */
public class BusQueryCkcxActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The month is held as yyyy-MM text, and the dash is removed before it is sent.
     */
    private TextView et_cxyf;//month
    private ListView sjcx_lv_datalist;

    private QueryGgListAdapter queryGgListAdapter;
    /**
     * The adapter is built on this instance, so results are cleared and added in place.
     */
    private List<QueryGgListBean> queryList = new ArrayList<>();

    private Spinner sp_changku,sp_kuwei;
    /**
     * Both DAOs are created at field initialisation with the activity as context, and each query
     * through them is followed by closeDBManager.
     */
    private SwarehouseDao swarehouseDao =new SwarehouseDao(this);
    private StockDao stockDao=new StockDao(this);

    private String LogTag ="[数据查询]->[出库查询]";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_ckcx);

        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");

        // Order matters: initView looks up sp_changku, and initSwarePinnerCode then sets that
        // spinner's adapter.
        initView();
        initSwarePinnerCode();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_ckcx);

        et_cxyf = (TextView) findViewById(R.id.et_cxyf);
        Button sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);

        // The default is the current month, which matches the "yyyy-MM" pattern that the month
        // stepping and picker below expect.
        et_cxyf.setText(com.mivatix.jslibrary.utils.DateUtil.getFormatTime("yyyy-MM"));
        et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf) {
            @Override
            public boolean onLeftDrawableClick() {
                // The left drawable moves back one month and the right drawable moves forward one.
                // Both keep the yyyy-MM pattern, so the result can be stepped again and sent after
                // dash removal.
                et_cxyf.setText(DateUtil.BackMonth(et_cxyf.getText().toString(),"yyyy-MM" ));
                return true;
            }

            @Override
            public boolean onRightDrawableClick() {
                et_cxyf.setText(DateUtil.AddMonth(et_cxyf.getText().toString(),"yyyy-MM" ));
                return true;
            }

            @Override
            public boolean onBottomDrawableClick() {
                // Returning false for the top and bottom drawables leaves those touches unhandled.
                return false;
            }
            @Override
            public boolean onTopDrawableClick() {
                return false;
            }

            @Override
            public boolean onTextContentClick() {
                // Tapping the text itself opens a month picker seeded with the current value in
                // yyyy-MM.
                com.mivatix.jslibrary.view.DateTimePickDialogUtil dateTimePicKDialog = new com.mivatix.jslibrary.view.DateTimePickDialogUtil(BusQueryCkcxActivity.this, 3,
                        et_cxyf.getText().toString(), "yyyy-MM");
                dateTimePicKDialog.dateTimePicKDialog(et_cxyf);
                return true;
            }
        });

        queryGgListAdapter = new QueryGgListAdapter(this,queryList);
        sjcx_lv_datalist.setAdapter(queryGgListAdapter);
        sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes queryList directly, and that row's getLtgg value becomes
                // the matrn filter of the detail request.
                searchDetailList(queryList.get(position).getLtgg());
            }
        });

        sp_changku = (Spinner) findViewById(R.id.sp_changku);
        sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
        // Every warehouse selection rebuilds the location spinner, so it only lists locations
        // belonging to the selected warehouse.
        sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeKuweiCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*查询仓库列表*/
    private void initSwarePinnerCode(){
        // All warehouse rows are read first, and the DB manager is closed before the spinner items
        // are built from the returned list.
        List<BaseEntity> temparry = swarehouseDao.queryAll("code");
        swarehouseDao.closeDBManager();

        List<SpinnerItem> spinnerDatas = new ArrayList<SpinnerItem>();
        // The first item has an empty code and the label 全部, so choosing it sends an empty swhcd.
        // It also makes the location lookup filter on swarehousecode ''.
        spinnerDatas.add(new SpinnerItem("","全部"));
        for (int i = 0; i < temparry.size(); i++) {
            SwareHouseEntity database = (SwareHouseEntity) temparry.get(i);
            SpinnerItem tempItem = new SpinnerItem(database.getCode(), database.getName());
            spinnerDatas.add(tempItem);
        }
        ArrayAdapter<SpinnerItem> rkyddh_spinner_adapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, spinnerDatas);
        rkyddh_spinner_adapter.setDropDownViewResource(R.layout.drop_down_item);
        sp_changku.setAdapter(rkyddh_spinner_adapter);

    }


    private void changeKuweiCode(){
        // The stock rows are filtered by the selected warehouse code, which is put inside quotes
        // in the condition string passed to queryList.
        String swhCd= getSpinnerCode(sp_changku);
        List<BaseEntity> temparry = stockDao.queryList(new String[]{" swarehousecode='"+swhCd+"' "});
        stockDao.closeDBManager();

        List<SpinnerItem> spinnerDatas2 = new ArrayList<SpinnerItem>();
        // The location list always starts with its own empty-code 全部 item, so it has at least one
        // entry even when no stock rows match.
        spinnerDatas2.add(new SpinnerItem("","全部"));
        // A null or empty query result leaves only the 全部 item.
        if(temparry!=null&&temparry.size()>0){
            for (int i = 0; i < temparry.size(); i++) {
                StockEntity database = (StockEntity) temparry.get(i);
                SpinnerItem tempItem1 = new SpinnerItem(database.getCode(), database.getName());
                spinnerDatas2.add(tempItem1);
            }
        }
        ArrayAdapter<SpinnerItem> rkyddh_spinner_adapter2 = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, spinnerDatas2);
        rkyddh_spinner_adapter2.setDropDownViewResource(R.layout.drop_down_item);
        // Setting a new adapter replaces the previous location choices, so a location from the old
        // warehouse cannot stay selected.
        sp_kuwei.setAdapter(rkyddh_spinner_adapter2);
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener.
        switch (v.getId()){
            case R.id.sjcx_btn_search://查询按钮
                searchDataList();
                break;
        }
    }

    /**
     * 查询出库列表
     */
    public void searchDataList(){
        HankookLog.info(LogTag,"查询条件:  month:" + et_cxyf.getText().toString());
        // Previous summary rows are cleared before sending, and they disappear from view when
        // onSuccess notifies the adapter.
        queryList.clear();
        // swhcd and loctcd are read from the spinners at send time. The month's yyyy-MM text
        // becomes yyyyMM by removing the dash.
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryChuku).tag(this)
                .params("mac", UserBean.getDevicemac(this)) //设备号码
                .params("rfiddevcd", UserBean.getDevicecd(this))//设备编码
                .params("kunnr", UserBean.getKunnr(this)) //KUNNR = 客户编码
                .params("swhcd", getSpinnerCode(sp_changku)) //仓库编码
                .params("usechk",0)//是否查询使用量
                .params("loctcd", getSpinnerCode(sp_kuwei))//库位编码
                .params("month", et_cxyf.getText().toString().replaceAll("-",""))//月份 yyyyMM
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean info, Call call, Response response) {
                        ResultBean rs = info.rs;
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (!dataList.isJsonNull() && dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject tmp = dataList.get(i).getAsJsonObject();
                                    // Each row supplies MATRN and an integer SL. Concatenating SL
                                    // with "" turns it into a plain integer string for the
                                    // quantity column.
                                    String matrn=tmp.get("MATRN").getAsString();
                                    String sqty=tmp.get("SL").getAsInt()+"";
                                    // The description column is derived from MATRN through
                                    // getMatrnShortDesc while the rows are added.
                                    queryList.add(new QueryGgListBean(matrn,getMatrnShortDesc(matrn) ,sqty));
                                }
                            } else {
                                showLongToast("暂无数据!");
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        // This runs for every success outcome, so the list is redrawn even when it
                        // was left empty.
                        queryGgListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any request or parsing failure shows the same generic service message.
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean info, Exception e) {
                        clearProgressDialog();
                    }
                });
    }


    /**
     * 查询出库详情列表
     */
    public void searchDetailList(String ltgg){
        // The spinners and month are read again when a row is tapped. If the filters changed after
        // the summary search, the details follow the new filters rather than those behind the
        // tapped row.
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryChukuDetail).tag(this)
                .params("mac", UserBean.getDevicemac(this)) //设备号码
                .params("rfiddevcd", UserBean.getDevicecd(this))//设备编码
                .params("kunnr", UserBean.getKunnr(this)) //KUNNR = 客户编码
                .params("swhcd", getSpinnerCode(sp_changku)) //仓库编码
                .params("loctcd", getSpinnerCode(sp_kuwei))//库位编码
                .params("matrn", ltgg)//轮胎规格
                .params("month", et_cxyf.getText().toString().replaceAll("-",""))//月份 yyyyMM
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean info, Call call, Response response) {
                        ResultBean rs = info.rs;
                        // As in the summary request, rows are used only when the status is exactly
                        // "success"; otherwise errmsg is shown when present.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (!dataList.isJsonNull() && dataList.size() > 0) {
                                // The details are collected into maps for the dialog and never
                                // touch queryList or the list adapter.
                                List<Map<String, String>> list = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject tmp = dataList.get(i).getAsJsonObject();
                                    String matrn = tmp.get("MATRN").getAsString();
                                    String barcode = tmp.get("BARCODE").getAsString();
                                    String cradate = tmp.get("CRADATE").getAsString();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("matrn", matrn);
                                    map.put("barcode", barcode);
                                    // CRADATE is parsed as yyyyMMddHHmmss and reformatted to
                                    // yyyy-MM-dd, so the time of day is dropped from the display.
                                    map.put("cradate",DateUtil.changeTimeFormater(cradate,"yyyyMMddHHmmss","yyyy-MM-dd"));
                                    list.add(map);
                                }
                                // The item view ids and the key array are matched by position:
                                // tv_matrn shows matrn, tv_barcode shows barcode and tv_cradate
                                // shows cradate.
                                ListDialog listDialog = new ListDialog(BusQueryCkcxActivity.this, R.layout.dlg_listdlg_item_rkcxdetail,
                                        new int[]{R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
                                        new String[]{"轮胎条码:250", "出库日期:200"}, list,
                                        new String[]{"matrn", "barcode", "cradate"});
                                // The dialog opens only when at least one detail row came back;
                                // otherwise a no-data toast is shown instead.
                                listDialog.show();
                            } else {
                                showLongToast("暂无数据!");
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean info, Exception e) {
                        // The progress dialog is closed after both success and error, matching the
                        // onBefore call.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        HankookLog.info(LogTag,"退出页面");
        // Cancelling by tag stops a pending summary or detail callback from refreshing the list or
        // opening a dialog after the screen has left the foreground.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
