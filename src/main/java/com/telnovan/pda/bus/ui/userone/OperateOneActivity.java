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

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.CarsTypeBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BusSearchActivity;
import com.lzy.okgo.OkGo;

public class OperateOneActivity extends BusSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearch(R.layout.activity_operate_vin, R.id.et_vin, R.string.activitylabel_bus_ltcz);
    }

    @Override
    public void onClick(View v) {
        searchBus(OkGo.post(URL.URL_Oper_SearchBusInfo_three).params("vin", searchText()));
    }

    @Override
    protected void onBusFound(RfidBusInfoBean busInfoBean, JsonObject entity) {
        CarsTypeBean carsTypeBean = new CarsTypeBean();
        carsTypeBean.setAXLETREETIRE(getVale(entity, "AXLETREETIRE"));
        int tires = carsTypeBean.getTires();
        Bundle bundle = new Bundle();
        bundle.putString("cphm", busInfoBean.getCustom_busno());
        bundle.putString("frame", busInfoBean.getCustom_busno());
        bundle.putString("buscode", busInfoBean.getBus_cd());
        bundle.putString("clxh", String.valueOf(tires));
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        Intent intent = new Intent().setClassName(this, "com.telnovan.pda.bus.ui.DetailActivity_three" + tires);
        startActivity(intent.putExtras(bundle));
    }
}
