/*
 * Shows a server-side list of notices that can be filtered by a creation-date range and a title,
 * and opens a detail screen for a tapped row. onCreate builds the views, then runs one search at
 * once with the default dates. The search button runs it again with the current filter values.
 * Each response rebuilds queryList, which the adapter shares, and tapping a row passes that row's
 * bean to the detail screen. Every request is tagged with this activity, so onPause can cancel any
 * request still running.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusNoticeListAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.NoticeInfoBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.mivatix.jslibrary.view.DateTimePickDialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("NewApi")
public class NoticeActivity extends BaseActivity implements View.OnClickListener{

	private String LogTag = "[韩泰公告]";

	// 日期组件
	private TextView et_date_start,et_date_end;

	 private EditText et_title;

	private ListView htgg_lv_datalist;

	/**
	 * The adapter is given this same list instance, so it is only cleared and refilled, never
	 * reassigned; the adapter picks up changes once notifyDataSetChanged is called.
	 */
	private List<NoticeInfoBean> queryList = new ArrayList<NoticeInfoBean>();
	private BusNoticeListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initView();
		// initView has to run first because searchDataList reads the date and title views.
		searchDataList();
	}
	private void initView() {
		// 底部标题
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.activitylabel_notice);

		Button but_Search = (Button) findViewById(R.id.htgg_btn_search);
		but_Search.setOnClickListener(this);
		htgg_lv_datalist = (ListView) findViewById(R.id.htgg_lv_datalist);
		et_date_start = (TextView) findViewById(R.id.et_date_start);// 日期
		// The start date comes from DateUtil.BackMonth applied to today's date, and the end date
		// is today, both in yyyy-MM-dd.
		et_date_start.setText(DateUtil.BackMonth(DateUtil.getFormatTime("yyyy-MM-dd"), "yyyy-MM-dd"));
		et_date_start.setOnClickListener(this);
		et_date_end = (TextView) findViewById(R.id.et_date_end);// 日期
		et_date_end.setText(DateUtil.getFormatTime("yyyy-MM-dd"));
		et_date_end.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		adapter = new BusNoticeListAdapter(this,queryList);
		htgg_lv_datalist.setAdapter(adapter);
		htgg_lv_datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final NoticeInfoBean busInfoBean = adapter.getItem(position);
				// Only a non-null item opens the detail screen.
				if (busInfoBean!=null) {
					HankookLog.info(LogTag, "进入[公告-详情]   jid："+busInfoBean.getData_jid());
					Bundle bundle = new Bundle();
					// The key "busInfoBean" must match the one NoticeDetailActivity reads from its
					// extras.
					bundle.putParcelable("busInfoBean", busInfoBean);
					NoticeActivity.this.startActivity("hankook.pda.bus.sjcx.ggdetail", bundle);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.htgg_btn_search:
			searchDataList();
			break;
		case R.id.et_date_start:
			// The picker starts from the text already in the field and writes the chosen date back
			// into et_date_start; the end-date case below does the same for et_date_end.
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
					NoticeActivity.this, 2,
					et_date_start.getText().toString(), "yyyy-MM-dd");
			dateTimePicKDialog.dateTimePicKDialog(et_date_start);
			break;
		case R.id.et_date_end:
			DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(
					NoticeActivity.this, 2,
					et_date_end.getText().toString(), "yyyy-MM-dd");
			dateTimePicKDialog1.dateTimePicKDialog(et_date_end);
			break;
		default:
			break;
		}
	}

	public void searchDataList(){
		HankookLog.info(LogTag, "查询条件: "+" et_date_start:"+et_date_start.getText().toString()+
				";et_date_end:"+et_date_end.getText().toString());
		// The list is emptied before the request is sent, so an error or an empty response leaves
		// it empty; only onSuccess calls notifyDataSetChanged.
		queryList.clear();
		OkGo.post(URL.URL_Search_QueryNotice)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("orgcd", UserBean.getKunnr(this))
				.params("createdatestart", et_date_start.getText().toString().trim())
				.params("createdateend", et_date_end.getText().toString().trim())
				.params("title", et_title.getText().toString())
				.params("pagenumber", "1")
				.params("pagesize", "1000")
				.execute(new JsonCallback<BaseResponseBean>() {
					@Override
					public void onBefore(BaseRequest request) {
						showProgressDialog();
					}

					@Override
					public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
						ResultBean rs = baseResponseBean.rs;
						if ("success".equals(rs.status)) {
							JsonArray dataList = rs.dataList;
							// An empty array only shows a toast, and the list stays cleared.
							if (dataList.isJsonNull() || dataList.size() <= 0) {
								showLongToast("暂无数据");
							} else {
								for (int i = 0; i < dataList.size(); i++) {
									JsonObject asJsonObject = dataList.get(i).getAsJsonObject();
									NoticeInfoBean df = new NoticeInfoBean();
									// Each field is copied only when its key is present and not
									// JSON null; otherwise the bean keeps its default for that
									// field.
									if (asJsonObject.has("DATA_JID") && !asJsonObject.get("DATA_JID").isJsonNull()) {
										df.setData_jid(asJsonObject.get("DATA_JID").getAsString());
									}
									if (asJsonObject.has("TITLE") && !asJsonObject.get("TITLE").isJsonNull()) {
										df.setTitle(asJsonObject.get("TITLE").getAsString());
									}
									if (asJsonObject.has("RELEASEDATE") && !asJsonObject.get("RELEASEDATE").isJsonNull()) {
										df.setReleasedate(asJsonObject.get("RELEASEDATE").getAsString());
									}
									if (asJsonObject.has("MAINCONTENT") && !asJsonObject.get("MAINCONTENT").isJsonNull()) {
										df.setMaincontent(asJsonObject.get("MAINCONTENT").getAsString());
									}
									if (asJsonObject.has("EMPNAME") && !asJsonObject.get("EMPNAME").isJsonNull()) {
										df.setEmpname(asJsonObject.get("EMPNAME").getAsString());
									}
									queryList.add(df);
								}
							}
						} else {
							if (rs.errmsg != null) {
								showLongToast(rs.errmsg);
							}
						}
						// Runs for both success and non-success statuses, so the view always
						// matches the cleared or refilled list.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						// Transport or parse failures show the service_404 message instead of the
						// server's errmsg.
						showShortToast(R.string.service_404);
					}

					@Override
					public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
						// onAfter runs after both success and error, closing the dialog that
						// onBefore opened.
						clearProgressDialog();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		HankookLog.info(LogTag, "退出页面");
		// Cancelling by tag stops running searches, so their callbacks do not update this screen
		// after the user leaves it.
		OkGo.getInstance().cancelTag(this);
		super.onPause();
	}
	//点击其他地方隐藏键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the first touch of a gesture is checked, so the keyboard is hidden at most once per
		// tap.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				View v = getCurrentFocus();// 得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
				if (isShouldHideKeyboard(v, ev)) { // 判断用户点击的是否是输入框以外的区域
					hideKeyboard(v.getWindowToken());   //收起键盘
				}
			}
		}
		// The event is always passed on, so the tap still reaches the view under it after the
		// keyboard is hidden.
		return super.dispatchTouchEvent(ev);
	}
	//判断用户点击的是否是输入框以外的区域
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// If the focused view is not an EditText, the method returns false and the keyboard is
		// left alone.
		if (v != null && (v instanceof EditText)) {   //判断得到的焦点控件是否包含EditText
			int[] l = {0, 0};
			v.getLocationOnScreen(l);
			int left = l[0],    //得到输入框在屏幕中上下左右的位置
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on the border counts as outside; for
			// a field with left 100 and width 200, right is 300, and a rawX of 300 hides the
			// keyboard.
			if (event.getRawX() > left && event.getRawX() < right
					&& event.getRawY() > top && event.getRawY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}
	//隐藏键盘
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
