/*
 * Finds a bus by its VIN and opens OperateDetailTwoActivity for it with the plate, bus code, tyre
 * count and the bus record as JSON text. The search uses the endpoint the detail screen queries
 * too; here only its entity, the bus, is read. An unknown bus is refused with the server's errmsg.
 */
package com.telnovan.pda.bus.ui.usertwo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BusSearchActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;

public class OperateTwoActivity extends BusSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearch(R.layout.activity_operate_vin, R.id.et_vin, R.string.activitylabel_bus_ltcz);
    }

    @Override
    public void onClick(View v) {
        searchBus(OkGo.post(URL.URL_Oper_SearchBusInfo_two).params("vin", searchText()));
    }

    @Override
    protected void onBusFound(RfidBusInfoBean busInfoBean, JsonObject entity) {
        Intent intent = new Intent(this, OperateDetailTwoActivity.class);
        intent.putExtra("cphm", busInfoBean.getBusno());
        intent.putExtra("buscode", busInfoBean.getBus_cd());
        intent.putExtra("clxh", Integer.parseInt(busInfoBean.getTire_quantity()));
        intent.putExtra("rfidbusinfo", FastJsonUtil.bean2Json(busInfoBean));
        startActivity(intent);
    }
}
