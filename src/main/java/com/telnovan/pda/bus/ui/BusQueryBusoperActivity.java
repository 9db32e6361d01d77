/*
 * Lists vehicle operation records for a date range. The begin date defaults to the first day of
 * the current month and the end date defaults to today; each is a text view that opens a date
 * picker when tapped. The search button posts both dates with the device and customer identifiers,
 * and the returned JSON rows become QueryBusinfoBean items in queryList. The adapter holds that
 * same list, so the callback refills it and then calls notifyDataSetChanged. Tapping a row opens a
 * detail screen through an action string, and onPause cancels any requests tagged with this
 * activity.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryBusOperListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryBusinfoBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆操作查询--数据查询
 *
 */
public class BusQueryBusoperActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These text views also serve as date inputs: their yyyy-MM-dd text is sent unchanged as the
     * query range.
     */
    private TextView tv_czsj_begin, tv_czsj_end;
    private ListView sjcx_lv_datalist;
    private Button sjcx_btn_search;

    private QueryBusOperListAdapter queryBusOperListAdapter;
    /**
     * The adapter receives this exact instance in initView, so it is cleared and refilled in place
     * and never reassigned; a new list would leave the adapter showing stale rows.
     */
    private List<QueryBusinfoBean> queryList = new ArrayList<>();

    private String LogTag ="[数据查询]->[车辆操作查询]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_busoper);

        HankookLog.infonull();
        HankookLog.info(LogTag,"进入页面..");
        initView();
    }

    private void initView() {
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_clcz);
        tv_czsj_begin = (TextView) findViewById(R.id.tv_czsj_begin);
        tv_czsj_end = (TextView) findViewById(R.id.tv_czsj_end);
        sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
        sjcx_btn_search.setOnClickListener(this);
        sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);

        // getFormatTime with "yyyy-MM" gives the current year and month, and appending "-01" makes
        // the first day of that month in the same yyyy-MM-dd pattern the picker and server use.
        tv_czsj_begin.setText(String.format("%s-01",DateUtil.getFormatTime("yyyy-MM")));
        tv_czsj_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded with the view's current text in the same pattern, so the
                // chosen date is written back into this view and stays parseable on the next tap.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BusQueryBusoperActivity.this, 2,
                        tv_czsj_begin.getText().toString(), "yyyy-MM-dd");
                dateTimePicKDialog.dateTimePicKDialog(tv_czsj_begin);
            }
        });
        tv_czsj_end.setText(DateUtil.getFormatTime("yyyy-MM-dd"));
        tv_czsj_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(BusQueryBusoperActivity.this, 2,
                        tv_czsj_end.getText().toString(), "yyyy-MM-dd");
                dateTimePicKDialog.dateTimePicKDialog(tv_czsj_end);
            }
        });

        queryBusOperListAdapter = new QueryBusOperListAdapter(this, queryList);
        sjcx_lv_datalist.setAdapter(queryBusOperListAdapter);
        sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter, and navigation is skipped when it returns no
                // item for the position.
                QueryBusinfoBean queryBusinfoBean = queryBusOperListAdapter.getItem(position);
                if (queryBusinfoBean != null) {
                    HankookLog.info(LogTag,"进入[车辆操作-详情]   车辆号码："+queryBusinfoBean.getBusno());
                    Bundle bundle = new Bundle();
                    bundle.putString("cphm", queryBusinfoBean.getBusno());
                    bundle.putString("buscd", queryBusinfoBean.getBusCd());
                    bundle.putString("customerbusno", queryBusinfoBean.getCustomer_busno());
                    // The target screen is resolved by action string rather than by class, and the
                    // three values travel only as these bundle keys.
                    startActivity("hankook.pda.bus.sjcx.clczdetail", bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search button registers this activity as its click listener, so any other id
        // falls through with no effect.
        switch (v.getId()){
            case R.id.sjcx_btn_search://查询按钮
                searchDataList();
                break;
        }
    }

    /**
     * 查询车辆数据列表
     */
    public void searchDataList(){
        HankookLog.info(LogTag,"查询条件:  tv_czsj_begin:"+tv_czsj_begin.getText().toString()+";tv_czsj_end:"+tv_czsj_end.getText().toString());
        // Old results are dropped before the request is sent, and the list view reflects this only
        // when onSuccess calls notifyDataSetChanged.
        queryList.clear();
        // The activity tag is what onPause uses to cancel this request.
        OkGo.<BaseResponseBean>post(URL.URL_Search_QueryBusoper)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))  //设备号码
                .params("rfiddevcd", UserBean.getDevicecd(this))  //设备编码
                .params("kunnr", UserBean.getKunnr(this))//KUNNR = 客户编码
                .params("czsj_begin",tv_czsj_begin.getText().toString())//操作时间时间-开始
                .params("czsj_end",tv_czsj_end.getText().toString())//操作时间时间-结束
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // The progress dialog opens before sending and is closed in onAfter, which
                        // runs after both success and error.
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean info,Call call, Response response) {
                        ResultBean rs = info.rs;
                        // Rows are parsed only when the status is exactly "success"; any other
                        // status shows the server's errmsg if one is present.
                        if ("success".equals(rs.status)) {
                            JsonArray dataList = rs.dataList;
                            if (!dataList.isJsonNull() && dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    JsonObject tmp = dataList.get(i).getAsJsonObject();
                                    QueryBusinfoBean queryBusinfoBean = new QueryBusinfoBean();
                                    // Optional fields are copied only when the key is present and
                                    // not JSON null, so a missing value leaves that bean field
                                    // unset instead of throwing.
                                    if (tmp.has("BUSNO")&&!tmp.get("BUSNO").isJsonNull()) {
                                        queryBusinfoBean.setBusno(tmp.get("BUSNO").getAsString());
                                    }
                                    if (tmp.has("CUSTOM_BUSNO")&&!tmp.get("CUSTOM_BUSNO").isJsonNull()) {
                                        queryBusinfoBean.setCustomer_busno(tmp.get("CUSTOM_BUSNO").getAsString());
                                    }
                                    if (tmp.has("BUS_CD")&&!tmp.get("BUS_CD").isJsonNull()) {
                                        queryBusinfoBean.setBusCd(tmp.get("BUS_CD").getAsString());
                                    }
                                    queryBusinfoBean.setTirequantity(tmp.get("TIRE_QUANTITY").getAsString());
                                    queryList.add(queryBusinfoBean);
                                }
                            } else {
                                showLongToast("暂无数据");
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        // This runs on every success outcome, so an empty or failed result still
                        // redraws the list as the emptied queryList.
                        queryBusOperListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Every transport or parsing failure shows the same generic service
                        // message.
                        showShortToast(R.string.service_404);
                    }


                    @Override
                    public void onAfter(BaseResponseBean info, Exception e) {
                        clearProgressDialog();
                    }
                });
    }



    @Override
    protected void onPause() {
        HankookLog.info(LogTag,"退出页面");
        // Cancelling by tag stops callbacks from changing the list or dialogs after the screen is
        // no longer in front.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
