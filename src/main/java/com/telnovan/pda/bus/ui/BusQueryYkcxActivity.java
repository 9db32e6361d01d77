/*
 * Filters by month, warehouse and storage location, lists the server's per-item totals, and opens
 * a dialog of barcode-level rows when a list item is tapped. The warehouse spinner is filled from
 * the local database. Each warehouse selection rebuilds the location spinner from the stock table
 * for that warehouse. The summary query and the detail query send the same month, warehouse and
 * location filters, with inout fixed to "MO". The detail query adds the tapped row's value as
 * matrn. Summary rows go into queryList, which the adapter shares by reference. Detail rows go
 * into a new ListDialog each time. All requests are tagged with the activity and cancelled in
 * onPause.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.telnovan.pda.bus.db.dao.StockDao;
import com.telnovan.pda.bus.db.dao.SwarehouseDao;
import com.telnovan.pda.bus.db.entity.StockEntity;
import com.telnovan.pda.bus.db.entity.SwareHouseEntity;
import com.telnovan.pda.bus.dialog.ListDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.view.DrawableClickListener;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.database.BaseEntity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 描述:移库查询
 */
public class BusQueryYkcxActivity extends BaseActivity implements View.OnClickListener
{
	private TextView et_cxyf;//查询月份
	private Spinner sp_changku;
	private Spinner sp_kuwei;
	
	private Button sjcx_btn_search;// 查询
	private ListView sjcx_lv_datalist;// 数据表

	private List<QueryGgListBean> queryList = new ArrayList<QueryGgListBean>();
	
	private QueryGgListAdapter queryGgListAdapter;
	/**
	 * Both DAOs are built at field initialisation with this activity as context; each is closed
	 * right after its single read, and changeKuweiCode reopens stockDao on every warehouse change.
	 */
	private SwarehouseDao swarehouseDao = new SwarehouseDao(this);
	private StockDao stockDao = new StockDao(this);
	private String LogTag="[数据查询]->[移库查询]";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_query_ykcx);
		HankookLog.infonull();
		HankookLog.info(LogTag, "进入页面..");
		initView();
		// Must follow initView, because it sets the adapter on sp_changku, which initView looks
		// up.
		initSwarePinnerCode();
	}
	private void initView()
	{
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);//页面标题
		bottom_tv_tittle.setText(R.string.sjcx_menu_ykcx);

		et_cxyf = (TextView) findViewById(R.id.et_cxyf);//日期
		sjcx_btn_search = (Button) findViewById(R.id.sjcx_btn_search);
		sjcx_btn_search.setOnClickListener(this);
		sjcx_lv_datalist = (ListView) findViewById(R.id.sjcx_lv_datalist);//查询列表
		//默认显示当前年月
		et_cxyf.setText(DateUtil.getFormatTime("yyyy-MM"));

		et_cxyf.setOnTouchListener(new DrawableClickListener(et_cxyf)
		{
			@Override
			public boolean onTextContentClick()
			{
				DateTimePickDialogUtil dialogUtil =  new DateTimePickDialogUtil(BusQueryYkcxActivity.this,3,et_cxyf.getText().toString(),"yyyy-MM");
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
		// position indexes queryList directly, which is the same list the adapter displays, so the
		// tapped row and the looked-up bean always match.
		sjcx_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row's getLtgg value is sent as the matrn parameter of the detail request.
				searchDetailList(queryList.get(position).getLtgg());
			}
		});
		sp_changku = (Spinner) findViewById(R.id.sp_changku);
		sp_kuwei = (Spinner) findViewById(R.id.sp_kuwei);
		// Android fires onItemSelected once after the adapter is set, so the location spinner gets
		// its first contents from this listener, and again on each warehouse change.
		sp_changku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				changeKuweiCode();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/** 初始化仓库 */
	private void initSwarePinnerCode(){
		// Reads every warehouse entity, passing "code" to queryAll, and closes the DAO before the
		// list is used.
		List<BaseEntity> swareList = swarehouseDao.queryAll("code");
		swarehouseDao.closeDBManager();
		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		// The first entry has an empty code and the label 全部 and sits at position 0, so it is the
		// default selection; real warehouses follow in query order.
		items.add(new SpinnerItem("", "全部"));
		for (int i = 0; i < swareList.size(); i++){
			SwareHouseEntity swareHouseEntity = (SwareHouseEntity) swareList.get(i);
			items.add(new SpinnerItem(swareHouseEntity.getCode(), swareHouseEntity.getName()));
		}
		ArrayAdapter adapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		sp_changku.setAdapter(adapter);
	}
	private void changeKuweiCode()
	{
		String changku = getSpinnerCode(sp_changku);
		// The condition string embeds the selected warehouse code directly into the swarehousecode
		// comparison.
		List<BaseEntity> stockList = stockDao.queryList(new String[] {" swarehousecode='" + changku + "' "});
		stockDao.closeDBManager();
		List<SpinnerItem> stockItems = new ArrayList<SpinnerItem>();
		stockItems.add(new SpinnerItem("", "全部"));
		// A null or empty result still leaves the single 全部 entry, so the spinner is never empty.
		if (stockList != null && stockList.size() > 0)
		{
			for (int i = 0; i < stockList.size(); i++)
			{
				StockEntity stockEntity = (StockEntity) stockList.get(i);
				stockItems.add(new SpinnerItem(stockEntity.getCode(), stockEntity.getName()));
			}
		}
		ArrayAdapter adapter = new ArrayAdapter<SpinnerItem>(this, android.R.layout.simple_spinner_item, stockItems);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		// A new adapter resets the location selection to position 0, the 全部 entry, whenever the
		// warehouse changes.
		sp_kuwei.setAdapter(adapter);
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
	
	/** 查询列表 */
	public void searchDataList()
	{
		HankookLog.info(LogTag, "查询条件:  month:"+et_cxyf.getText().toString());
		// Old rows are dropped before posting; the list view redraws only when onSuccess notifies
		// the adapter.
		queryList.clear();
		OkGo.post(URL.URL_Search_QueryYiku).tag(this)
				.params("mac",UserBean.getDevicemac(this), new boolean[0])
				.params("rfiddevcd",UserBean.getDevicecd(this), new boolean[0])
				.params("kunnr",UserBean.getKunnr(this), new boolean[0])//经销商编号
				.params("swhcd",getSpinnerCode(sp_changku), new boolean[0])//仓库编号
				.params("loctcd", getSpinnerCode(sp_kuwei), new boolean[0])//库位编号
				.params("inout", "MO", new boolean[0])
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
							if (!dataList.isJsonNull() && dataList.size() > 0)
							{
								for (int i = 0; i < dataList.size(); i++)
								{
									JsonObject jo = dataList.get(i).getAsJsonObject();
									String MATRN = jo.get("MATRN").getAsString();
									String DESCR = jo.get("DESCR").isJsonNull() ? "" : jo.get("DESCR").getAsString();
									String SL = "" + jo.get("SL").getAsInt();
									// The second column is filled from getMatrnShortDesc(MATRN)
									// rather than from the reply.
									queryList.add(new QueryGgListBean(MATRN, getMatrnShortDesc(MATRN), SL));
								}

							}else{
								
								BusQueryYkcxActivity.this.showLongToast("暂无数据!");
							}
						}else{
							
							if (rs.errmsg != null)
								BusQueryYkcxActivity.this.showLongToast(rs.errmsg);
						}
						// Called on every success branch, so an empty or failed reply shows an
						// empty list instead of the previous rows.
						queryGgListAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onError(Call call, Response response, Exception e)
					{		
						BusQueryYkcxActivity.this.showShortToast(R.string.service_404);
					}
					@Override
					public void onAfter(BaseResponseBean bean, Exception e)
					{
						BusQueryYkcxActivity.this.clearProgressDialog();//等待框
					}
				});
	}

	/** 查询详细列表 */
	public void searchDetailList(String ltgg)
	{
		// This repeats the summary filters read from the widgets at the moment of the tap, so
		// changing the month or spinners after searching changes what the detail shows. queryList
		// is not touched.
		OkGo.post(URL.URL_Search_QueryYikuDetail).tag(this)
				.params("mac",UserBean.getDevicemac(this), new boolean[0])
				.params("rfiddevcd",UserBean.getDevicecd(this), new boolean[0])
				.params("kunnr",UserBean.getKunnr(this), new boolean[0])//经销商编号
				.params("matrn",ltgg, new boolean[0])//轮胎规格
				.params("inout", "MO", new boolean[0])
				.params("swhcd", getSpinnerCode(sp_changku), new boolean[0])
				.params("loctcd", getSpinnerCode(sp_kuwei), new boolean[0])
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
							if (!dataList.isJsonNull() && dataList.size() > 0)
							{
								// The map keys must match the key array given to ListDialog, which
								// pairs them by position with the three view ids.
								List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
								for (int i = 0; i < dataList.size(); i++)
								{
									JsonObject jo = dataList.get(i).getAsJsonObject();
									String MATRN = jo.get("MATRN").getAsString();
									String BARCODE = jo.get("BARCODE").getAsString();
									String CRADATE = jo.get("CRADATE").getAsString();
									Map<String, String> dataMap = new HashMap<String, String>();
									dataMap.put("matrn", MATRN);
									dataMap.put("barcode", BARCODE);
									// The fourteen-digit timestamp "yyyyMMddHHmmss" is cut down to
									// its date part as "yyyy-MM-dd", so the time of day is not
									// shown.
									dataMap.put("cradate", DateUtil.changeTimeFormater(CRADATE,"yyyyMMddHHmmss","yyyy-MM-dd"));
									listdata.add(dataMap);
								}
								// A new dialog is built and shown for each successful tap; nothing
								// is kept or reused between taps.
								ListDialog listDialog = new ListDialog(BusQueryYkcxActivity.this, R.layout.dlg_listdlg_item_rkcxdetail,
						        		new int[] {R.id.tv_matrn, R.id.tv_barcode, R.id.tv_cradate},
						        		new String[] {"轮胎条码:250", "移库日期:200"},
						        		listdata, new String[] {"matrn", "barcode", "cradate"});
								listDialog.show();

							}else{
								
								// Unlike the summary query, an empty or failed detail result only
								// shows a toast and leaves the main list unchanged, so no adapter
								// notify is needed.
								BusQueryYkcxActivity.this.showLongToast("暂无数据!");
							}
						}else{
							
							if (rs.errmsg != null)
								BusQueryYkcxActivity.this.showLongToast(rs.errmsg);
						}
					}
					
					@Override
					public void onError(Call call, Response response, Exception e)
					{		
						BusQueryYkcxActivity.this.showShortToast(R.string.service_404);
					}
					@Override
					public void onAfter(BaseResponseBean bean, Exception e)
					{
						// This closes the progress dialog after either outcome, including a
						// cancelled or failed detail request.
						BusQueryYkcxActivity.this.clearProgressDialog();//等待框
					}
				});
	}

	@Override
	protected void onPause()
	{
		HankookLog.info(LogTag,"退出页面");
		// This cancels both the summary and detail requests, since both use this activity as their
		// tag.
		OkGo.getInstance().cancelTag(this);
		super.onPause();
	}

}
