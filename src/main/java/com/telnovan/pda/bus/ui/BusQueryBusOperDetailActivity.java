/*
 * Lists the operation log for one bus. initView reads the plate number, bus code and custom bus
 * number from the intent extras, shows whichever identifier is available in the header, and calls
 * searchDataList. That method empties queryList and posts the query. It turns each returned row
 * into a QueryBusoperLogBean, appends it to the same list the adapter was built on, and then
 * notifies the adapter. Pending requests are cancelled in onPause.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryBusoperLogListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryBusoperLogBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车辆查询
 */
public class BusQueryBusOperDetailActivity extends BaseActivity implements View.OnClickListener {
	String LogTag = "[数据查询]->[车辆查询-详情]";

	/**
	 * 车牌号码
	 */
	TextView tv_busno;

	/**
	 * 表格初始化
	 */
	List<QueryBusoperLogBean> queryList = new ArrayList<QueryBusoperLogBean>();

	/**
	 * ListView控件
	 */
	private ListView sjcx_lv_datalist;
	private QueryBusoperLogListAdapter queryBusoperLogListAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_query_busoper_detail);
		HankookLog.infonull();
		HankookLog.info(LogTag, "进入页面..");
		initView();
	}


	private void initView() {
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.sjcx_menu_clcz);
		tv_busno = (TextView)findViewById(R.id.tv_busno);
		sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);
		queryBusoperLogListAdapter = new QueryBusoperLogListAdapter(this, queryList);
		sjcx_lv_datalist.setAdapter(queryBusoperLogListAdapter);

		//取出数据
		Bundle extras = getIntent().getExtras();
		String busno = extras.getString("cphm");
		String buscd= extras.getString("buscd");
		String customerBusno= extras.getString("customerbusno");
		// 无车牌号码时显示车辆自编号
		if (TextUtils.isEmpty(busno)) {
			tv_busno.setText(String.format("车辆自编号：%s",customerBusno));
		}else{
			tv_busno.setText(String.format("车牌号码：%s",busno));
		}


		//调用查询方法
		searchDataList(busno,buscd, customerBusno);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	/**
	 * Falls back to the custom bus number as busno when no plate is given, so a bus known only by
	 * its custom number is still searched; buscd is sent as passed. The log line records cphm
	 * before this fallback.
	 */
	public void searchDataList(String cphm, String buscd, String customBusno) {
		HankookLog.info(LogTag, "查询条件: " +
				" ;busno:" + cphm);
		// Clearing here drops the previous results, but the ListView is only refreshed once
		// onSuccess calls notifyDataSetChanged.
		queryList.clear();

		if(TextUtils.isEmpty(cphm)){
			cphm = customBusno;
		}
		PostRequest request = OkGo.post(URL.URL_Search_QueryOper)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("rfid", "")
				.params("busno", cphm)
				.params("buscd", buscd);


		request.execute(new JsonCallback<BaseResponseBean>() {

			@Override
			public void onBefore(BaseRequest request) {
				showProgressDialog();
			}

			@Override
			public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
				ResultBean rs = baseResponseBean.rs;
				if ("success".equals(rs.status)) {
					JsonArray dataList = rs.dataList;
					// An empty array shows a no-data toast and leaves the list empty.
					if (dataList.isJsonNull()||dataList.size()<=0) {
						showLongToast("暂无数据");
					}else{
						for(int i=0;i<dataList.size();i++) {
							JsonObject dataObj = dataList.get(i).getAsJsonObject();
							QueryBusoperLogBean bean = new QueryBusoperLogBean();

							// BUSNO, SMEMO, CUSTOM_BUSNO, CUSTOM_TIRENO and BARCODE are optional
							// and guarded against absence or JSON null, while CRADATE, MATRN,
							// TIREPOSITION, PRODUCDATE and OPER_TYPE are read directly, so every
							// row is expected to carry them.
							if(dataObj.has("BUSNO") && !dataObj.get("BUSNO").isJsonNull()) {
								bean.setBusno(dataObj.get("BUSNO").getAsString());
							}
							String craDate = dataObj.get("CRADATE").getAsString();
							bean.setCradate(craDate);
							String matrn = dataObj.get("MATRN").getAsString();
							bean.setMatrn(matrn);
							if(dataObj.has("SMEMO") && !dataObj.get("SMEMO").isJsonNull()) {
								bean.setSmemo(dataObj.get("SMEMO").getAsString());
							}
							// The description is derived from the material code through
							// getMatrnShortDesc rather than read from the row.
							bean.setDescr(getMatrnShortDesc(matrn));
							bean.setTireposition(dataObj.get("TIREPOSITION").getAsString());
							String produceDate = dataObj.get("PRODUCDATE").getAsString();
							bean.setProducdate(produceDate);
							bean.setOperType(dataObj.get("OPER_TYPE").getAsString());
							if(dataObj.has("CUSTOM_BUSNO") && !dataObj.get("CUSTOM_BUSNO").isJsonNull()) {
								bean.setCustom_busno(dataObj.get("CUSTOM_BUSNO").getAsString());
							}
							if(dataObj.has("CUSTOM_TIRENO") && !dataObj.get("CUSTOM_TIRENO").isJsonNull()) {
								bean.setCustom_tireno(dataObj.get("CUSTOM_TIRENO").getAsString());
							}
							if(dataObj.has("BARCODE") && !dataObj.get("BARCODE").isJsonNull()) {
								bean.setBarcode(dataObj.get("BARCODE").getAsString());
							}
							queryList.add(bean);
						}
					}
				} else {
					if (rs.errmsg != null) {
						showLongToast(rs.errmsg);
					}
				}
				// Runs for both success and failure statuses, so after a failed query the list is
				// shown empty because of the earlier clear.
				queryBusoperLogListAdapter.notifyDataSetChanged();


			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				showShortToast(R.string.service_404);
			}

			@Override
			public void onAfter(BaseResponseBean t, Exception e) {
				clearProgressDialog();
			}

		});
	}



	@Override
	protected void onPause() {
		HankookLog.info(LogTag, "退出页面");
		// Cancels requests tagged with this activity, so a query still running when the screen is
		// paused is abandoned.
		OkGo.getInstance().cancelTag(this);
		super.onPause();
	}
}
