/*
 * Base of the screens that find a bus by a typed bus number or VIN before opening it (OperateZero,
 * Check, OperateOne, OperateTwo): the title bar, the input field and its search button. searchBus
 * posts a search with the session fields and hands the found bus, the reply's entity, to
 * onBusFound; another status shows the server's errmsg, and no answer service_404. onPause cancels
 * any request tagged with the screen.
 */
package com.telnovan.pda.bus.ui.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BusSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;

    /** Shows the layout with the title, and makes its btn_search search. */
    protected void initSearch(int layoutId, int inputId, int titleId) {
        setContentView(layoutId);
        bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
        bottom_tv_tittle.setText(titleId);
        et_search = (EditText) findViewById(inputId);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    /** The typed bus number or VIN, trimmed. */
    protected String searchText() {
        return et_search.getText().toString().trim();
    }

    protected void searchBus(PostRequest request) {
        request.tag(this)
                .params("mac", UserBean.getDevicemac(this))
                .params("rfiddevcd", UserBean.getDevicecd(this))
                .params("kunnr", UserBean.getKunnr(this))
                .execute(new JsonCallback<BaseResponseBean>() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponseBean bean, Call call, Response response) {
                        ResultBean rs = bean.rs;
                        if ("success".equals(rs.status)) {
                            onBusFound(FastJsonUtil.json2Bean(rs.entity.toString(), RfidBusInfoBean.class), rs.entity);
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

    /** The found bus as the bus record, and the entity it came from. */
    protected abstract void onBusFound(RfidBusInfoBean busInfoBean, JsonObject entity);

    @Override
    protected void onPause() {
        OkGo.getInstance().cancelTag(this);
        super.onPause();
    }
}
