/*
 * Finds a bus by its VIN and opens the tyre map that fits its axle layout: DetailActivity_threeN,
 * where N is CarsTypeBean.getTires() of the bus's AXLETREETIRE code. The Bundle carries the VIN
 * as "cphm" (the install screen sends that key as the vin) and as "frame" (the key
 * DetailActivity_three6 reads instead), the bus code, N as text, and the Parcelable bus record. An
 * unknown bus is refused with the server's errmsg.
 */
package com.telnovan.pda.bus.ui.userone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.CarsTypeBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OperateOneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_vin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_vin);
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz);
        et_vin = (EditText) findViewById(R.id.et_vin);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        OkGo.post(URL.URL_Oper_SearchBusInfo_three)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("vin", et_vin.getText().toString().trim())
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
                            CarsTypeBean carsTypeBean = new CarsTypeBean();
                            carsTypeBean.setAXLETREETIRE(getVale(rs.entity, "AXLETREETIRE"));
                            int tires = carsTypeBean.getTires();
                            Bundle bundle = new Bundle();
                            bundle.putString("cphm", busInfoBean.getCustom_busno());
                            bundle.putString("frame", busInfoBean.getCustom_busno());
                            bundle.putString("buscode", busInfoBean.getBus_cd());
                            bundle.putString("clxh", String.valueOf(tires));
                            bundle.putParcelable("rfidbusinfo", busInfoBean);
                            Intent intent = new Intent().setClassName(OperateOneActivity.this, "com.telnovan.pda.bus.ui.DetailActivity_three" + tires);
                            startActivity(intent.putExtras(bundle));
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
