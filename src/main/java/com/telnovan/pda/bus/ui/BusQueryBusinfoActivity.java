/*
 * Vehicle detail query (车辆明细): lists the customer's buses, optionally narrowed to one bus
 * number, with plate, custom bus number and mileage through QueryBusinfoListAdapter. Each response
 * refills queryList, the list the adapter holds, and then calls notifyDataSetChanged. onPause
 * cancels any request tagged with this activity.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryBusinfoListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryBusinfoBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen with a bus-number field, a search button and a result list; this activity is the button's
 * click listener.
 */
public class BusQueryBusinfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_busno;
    private QueryBusinfoListAdapter adapter;
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter on the old one.
     */
    private List<QueryBusinfoBean> queryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_businfo);
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_clmx);
        et_busno = (EditText) findViewById(R.id.et_busno);
        // The search button is the only view wired to this listener, so onClick does not check
        // which view was clicked.
        findViewById(R.id.sjcx_btn_search).setOnClickListener(this);
        adapter = new QueryBusinfoListAdapter(this, queryList);
        ((ListView) findViewById(R.id.sjcx_lv_datalist)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The tag ties the request to this activity for the cancel in onPause; the session fields
        // come from UserBean and the typed number is trimmed, so only blanks send "".
        OkGo.post(URL.URL_Search_QueryBusinfo)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", et_busno.getText().toString().trim())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // The list is cleared before the status check, so a failed or empty reply
                        // leaves the list empty instead of showing old results.
                        queryList.clear();
                        if ("success".equals(rs.status)) {
                            if (rs.dataList != null && rs.dataList.size() > 0) {
                                for (int i = 0; i < rs.dataList.size(); i++) {
                                    // Each dataList item must be a JSON object, or getAsJsonObject
                                    // throws. getVale turns a missing key into "" and a number
                                    // into its text, so {"BUSNO":"A1","MILCAGE":1200} gives busno
                                    // "A1", customer_busno "" and milcage "1200".
                                    JsonObject tmp = rs.dataList.get(i).getAsJsonObject();
                                    QueryBusinfoBean queryBusinfoBean = new QueryBusinfoBean();
                                    queryBusinfoBean.setBusno(getVale(tmp, "BUSNO"));
                                    queryBusinfoBean.setCustomer_busno(getVale(tmp, "CUSTOM_BUSNO"));
                                    queryBusinfoBean.setMilcage(getVale(tmp, "MILCAGE"));
                                    queryList.add(queryBusinfoBean);
                                }
                            } else {
                                // The list stays empty and the toast says there is no data.
                                showLongToast("暂无数据");
                            }
                        } else if (rs.errmsg != null) {
                            // A failed reply with no errmsg shows no message, only the cleared
                            // list.
                            showLongToast(rs.errmsg);
                        }
                        // This runs on every success path, so the cleared or refilled list is
                        // shown either way.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or parse failure queryList is not touched, so the previous
                        // results stay on screen.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // OkGo calls onAfter after onSuccess or onError, so the dialog opened in
                        // onBefore is closed either way.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Cancelling on pause means a reply that arrives later does not refill the list or show
        // toasts on a screen that is no longer in front.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
