/*
 * Tyre check (轮胎检查): finds a bus by its number and opens BusLtjcDetailActivity for it with a
 * Bundle of plate, bus code, tyre count (as text) and the Parcelable bus record. An unknown bus is
 * refused with the server's errmsg.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.BusLtjcDetailActivity;
import com.telnovan.pda.bus.ui.base.BusSearchActivity;
import com.lzy.okgo.OkGo;

public class CheckActivity extends BusSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearch(R.layout.activity_operate_zero, R.id.et_busno, R.string.activitylabel_bus_ltjc);
    }

    @Override
    public void onClick(View v) {
        searchBus(OkGo.post(URL.URL_Oper_SearchBusInfo)
                .params("busno", searchText())
                .params("isInitial", 0));
    }

    @Override
    protected void onBusFound(RfidBusInfoBean busInfoBean, JsonObject entity) {
        Bundle bundle = new Bundle();
        bundle.putString("cphm", busInfoBean.getBusno());
        bundle.putString("buscode", busInfoBean.getBus_cd());
        bundle.putString("clxh", busInfoBean.getTire_quantity());
        bundle.putParcelable("rfidbusinfo", busInfoBean);
        startActivity(new Intent(this, BusLtjcDetailActivity.class).putExtras(bundle));
    }
}
