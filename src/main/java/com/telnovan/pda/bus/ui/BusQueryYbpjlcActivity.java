/*
 * Shows a month field and a result list; pressing search posts the chosen month, with the device
 * and dealer identifiers, to the server and fills the list from the JSON reply. The month text is
 * the only query input. It starts at the current month and can be changed in a picker dialog or
 * stepped one month back or forward through its left and right drawables. queryList is shared by
 * reference with the adapter, so results appear only by changing that list and calling
 * notifyDataSetChanged. Requests are tagged with the activity and cancelled in onPause.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.QueryGgListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.QueryGgListBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.DrawableClickListener;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 描述:月平均历程查询
 */
public class BusQueryYbpjlcActivity extends BaseActivity implements View.OnClickListener
{
	private TextView et_cxyf;//查询月份

	private Button sjcx_btn_search;// 查询
	private ListView sjcx_lv_datalist;// 数据表

	private QueryGgListAdapter queryGgListAdapter;
	
	/**
	 * Passed to the adapter by reference, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	List<QueryGgListBean> queryList = new ArrayList<QueryGgListBean>();
	String LogTag="[数据查询]->[月别平均里程查询]";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_query_ybpjlc);
		HankookLog.infonull();
		HankookLog.info(LogTag, "进入页面..");
		initView();
	}

	private void initView()
	{
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);//页面标题
		bottom_tv_tittle.setText(R.string.sjcx_menu_ybpjlc);

		et_cxyf = (TextView) findViewById(R.id.et_cxyf);//日期
		sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
		sjcx_btn_search.setOnClickListener(this);
		sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);//查询列表
		//默认显示当前年月
		et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));

		// Touches are dispatched by region: text opens the picker, left and right drawables step
		// the month, and top and bottom return false so those touches are not consumed.
		et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf)
		{
			@Override
			public boolean onTextContentClick()
			{
				// The picker is seeded with the current text and the same "yyyy-MM" pattern, so
				// its result is written back in the format the step buttons and the query expect.
				DateTimePickDialogUtil dialogUtil =  new DateTimePickDialogUtil(BusQueryYbpjlcActivity.this,3,et_cxyf.getText().toString(),"yyyy-MM");
				dialogUtil.dateTimePicKDialog(et_cxyf);
				return true;
			}

			@Override
			public boolean onLeftDrawableClick()
			{
				et_cxyf.setText(DateUtil.BackMonth(et_cxyf.getText().toString(), "yyyy-MM"));
				return true;
			}
			@Override
			public boolean onRightDrawableClick()
			{
				et_cxyf.setText(DateUtil.AddMonth(et_cxyf.getText().toString(), "yyyy-MM"));
				return true;
			}
			@Override
			public boolean onBottomDrawableClick()
			{
				return false;
			}
			@Override
			public boolean onTopDrawableClick()
			{
				return false;
			}
		});
		queryGgListAdapter = new QueryGgListAdapter(this, queryList);
		sjcx_lv_datalist.setAdapter(queryGgListAdapter);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
		case R.id.sjcx_btn_search:
			searchDataList();
			break;
		default:
			break;
		}
	}
	
	/** 查询数据 */
	public void searchDataList()
	{
		// Old rows are removed before the request, but the list view only redraws when onSuccess
		// calls notifyDataSetChanged.
		queryList.clear();
		HankookLog.info(LogTag, "查询条件:  month:"+et_cxyf.getText().toString());
		OkGo.post(URL.URL_Search_QueryChuku).tag(this)
				.params("mac",UserBean.getDevicemac(this), new boolean[0])//设备MAC地址标识
				.params("rfiddevcd",UserBean.getDevicecd(this), new boolean[0])//设备编号
				.params("kunnr",UserBean.getKunnr(this), new boolean[0])//经销商编号
				.params("usechk",0, new boolean[0])
				.params("month", et_cxyf.getText().toString().replaceAll("-",""), new boolean[0])//查询条件
				.execute(new JsonCallback<BaseResponseBean>()
				{
					@Override
					public void onBefore(BaseRequest request)
					{
						showProgressDialog();//等待框
					}
					@Override
					public void onSuccess(BaseResponseBean bean, Call call, Response response)
					{
						ResultBean rs = bean.rs;
						if ("success".equals(rs.status))
						{
							JsonArray dataList = rs.dataList;
							// Each row must carry MATRN and SL; a JSON-null DESCR becomes an empty
							// string, and SL is read as an int and turned into text by
							// concatenation with "".
							if (!dataList.isJsonNull() && dataList.size() > 0)
							{
								for (int i = 0; i < dataList.size(); i++)
								{
									JsonObject jo = dataList.get(i).getAsJsonObject();
									String MATRN = jo.get("MATRN").getAsString();
									String DESCR = jo.get("DESCR").isJsonNull() ? "" : jo.get("DESCR").getAsString();
									String SL = "" + jo.get("SL").getAsInt();
									queryList.add(new QueryGgListBean(MATRN, DESCR, SL));
								}

							}else{
								
								BusQueryYbpjlcActivity.this.showLongToast("暂无数据!");
							}
						}else{
							
							if (rs.errmsg != null)
								BusQueryYbpjlcActivity.this.showLongToast(rs.errmsg);
						}
						// Runs in every success branch, including an empty result or a failure
						// status, so the cleared list is shown as empty.
						queryGgListAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onError(Call call, Response response, Exception e)
					{		
						BusQueryYbpjlcActivity.this.showShortToast(R.string.service_404);
					}
					@Override
					public void onAfter(BaseResponseBean bean, Exception e)
					{
						// OkGo calls onAfter after either onSuccess or onError, so the dialog
						// opened in onBefore is closed on both paths.
						BusQueryYbpjlcActivity.this.clearProgressDialog();//等待框
					}
				});
	}

	@Override
	protected void onPause()
	{
		HankookLog.info(LogTag,"退出页面");
		// Cancelling by tag stops in-flight requests from this screen, so their callbacks do not
		// update it after it leaves the foreground.
		OkGo.getInstance().cancelTag(this);
		super.onPause();
	}

}
