/*
 * Operation query (操作查询): lists the operation records of one tyre, found by its barcode, through
 * HandleAdapter. The rows of dataList become HandleBean items in queryList, the list the adapter
 * holds, so each response clears and refills it and then calls notifyDataSetChanged. onPause cancels
 * any request tagged with this activity.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.HandleAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.HandleBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The search button posts the trimmed barcode together with the device's mac, device code and
 * kunnr from UserBean, and a progress dialog covers the request from onBefore to onAfter.
 * queryList is created once and handed to the adapter, so the adapter only sees new rows if that
 * same list is changed in place, never replaced.
 */
public class OperateQueryActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_barcode;
    private HandleAdapter adapter;
    private List<HandleBean> queryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_query);
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.sjcx_menu_czcx);
        et_barcode = (EditText) findViewById(R.id.et_barcode);
        findViewById(R.id.btn_search).setOnClickListener(this);
        adapter = new HandleAdapter(this, queryList);
        ((ListView) findViewById(R.id.sjcx_lv_datalist)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the barcode is filled in; rfid, busno and buscd are sent as empty strings, so the
        // search rests on the barcode alone, and an empty field still sends a request.
        OkGo.post(URL.URL_Search_QueryOper)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("rfid", "")
                .params("busno", "")
                .params("buscd", "")
                .params("barcode", et_barcode.getText().toString().trim())
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        // The list is cleared before the status is checked, so a failed or empty
                        // answer also removes the rows of the previous barcode.
                        queryList.clear();
                        if ("success".equals(rs.status)) {
                            if (rs.dataList != null && rs.dataList.size() > 0) {
                                // dataList is turned back into JSON text and parsed into
                                // HandleBean items; text that is not a JSON array yields an empty
                                // list rather than an exception.
                                queryList.addAll(FastJsonUtil.json2ArrayList(rs.dataList.toString(), HandleBean.class));
                            } else {
                                showLongToast("暂无数据");
                            }
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                        // This is reached on every success path, because each one has changed the
                        // list in place.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network or parse error leaves the rows of the last successful search
                        // on screen, since the list is not cleared here.
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        // onAfter follows both success and error, so the progress dialog closes
                        // either way.
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        // The tag matches the one set in onClick, so leaving the screen cancels a pending search.
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
