/*
 * Tyre check (轮胎检查): finds a bus by its number and opens BusLtjcDetailActivity for it with a
 * Bundle of plate, bus code, tyre count (as text) and the Parcelable bus record. An unknown bus is
 * refused with the server's errmsg.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.BusLtjcDetailActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class CheckActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_busno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_zero);
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltjc);
        et_busno = (EditText) findViewById(R.id.et_busno);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        OkGo.post(URL.URL_Oper_SearchBusInfo)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("busno", et_busno.getText().toString().trim())
                .params("isInitial", 0)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            RfidBusInfoBean busInfoBean = FastJsonUtil.json2Bean(rs.entity.toString(), RfidBusInfoBean.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("cphm", busInfoBean.getBusno());
                            bundle.putString("buscode", busInfoBean.getBus_cd());
                            bundle.putString("clxh", busInfoBean.getTire_quantity());
                            bundle.putParcelable("rfidbusinfo", busInfoBean);
                            startActivity(new Intent(CheckActivity.this, BusLtjcDetailActivity.class).putExtras(bundle));
                        } else if (rs.errmsg != null) {
                            showLongToast(rs.errmsg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showShortToast(R.string.service_404);
                    }

                    @Override
                    public void onAfter(BaseResponseBean bean, Exception e) {
                        clearProgressDialog();
                    }
                });
    }

    @Override
    protected void onPause() {
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
