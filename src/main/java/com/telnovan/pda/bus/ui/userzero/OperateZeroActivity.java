/*
 * Finds a bus by its number before tyre work. The "isInitial" extra tells the normal operation (0)
 * from the initial install of a new bus (1); it is sent with the search, and it picks the screen
 * opened afterwards: OperateDetailZeroActivity or InitialActivity. A found bus (entity) first gets
 * its current mileage through InputCllcDialog, saved to the server, and only a saved mileage opens
 * the bus; cancelling the dialog (back key) leaves the bus unopened. An unknown bus is refused
 * with the server's errmsg.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.dialog.InputCllcDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.InitialActivity;
import com.telnovan.pda.bus.ui.base.BusSearchActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OperateZeroActivity extends BusSearchActivity {

    private int isInitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearch(R.layout.activity_operate_zero, R.id.et_busno, R.string.activitylabel_bus_ltcz);
        isInitial = getIntent().getIntExtra("isInitial", 0);
    }

    @Override
    public void onClick(View v) {
        searchBus(OkGo.post(URL.URL_Oper_SearchBusInfo)
                .params("busno", searchText())
                .params("isInitial", isInitial));
    }

    @Override
    protected void onBusFound(RfidBusInfoBean busInfoBean, JsonObject entity) {
        inputCllc(busInfoBean);
    }

    /**
     * The dialog's views exist only once it is shown, so the previous mileage and the OK listener
     * are set after show(); the listener takes over dismissing it.
     */
    private void inputCllc(final RfidBusInfoBean busInfoBean) {
        final InputCllcDialog dialog = new InputCllcDialog(this);
        dialog.show();
        dialog.setLslc(busInfoBean.getMilcage());
        dialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateCllc(busInfoBean, dialog.getInputResult());
            }
        });
    }

    private void updateCllc(final RfidBusInfoBean busInfoBean, String cllc) {
        OkGo.post(URL.URL_Oper_UpdateCllc)
                .tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .params("buscd", busInfoBean.getBus_cd())
                .params("cllc", cllc)
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            openBus(busInfoBean);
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

    private void openBus(RfidBusInfoBean busInfoBean) {
        Intent intent = new Intent(this, isInitial == 1 ? InitialActivity.class : OperateDetailZeroActivity.class);
        intent.putExtra("cphm", busInfoBean.getBusno());
        intent.putExtra("buscode", busInfoBean.getBus_cd());
        intent.putExtra("clxh", Integer.parseInt(busInfoBean.getTire_quantity()));
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }
}
