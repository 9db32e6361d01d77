/*
 * Shows one notice passed in from the list screen and lets the user step to a neighbouring notice.
 * onCreate reads the parcelled bean, and initView fills the text views from it and keeps its
 * data_jid in jid. The two underlined links call searchData with a direction flag. searchData
 * posts jid and the flag, then overwrites the views with the returned entity and replaces jid, so
 * the next step starts from the newly shown notice. Requests are tagged with the activity and
 * cancelled in onPause.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.NoticeInfoBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("NewApi")
public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener{

	private String LogTag = "[韩泰公告详情]";

	private TextView tv_detail_title,tv_detail_date,tv_detail_content,tv_detail_name;
	private NoticeInfoBean busInfoBean;
	private TextView tv_detail_up,tv_detail_down;
	/**
	 * Id of the notice on screen; it is sent as datajid and stays null if no bean was passed in.
	 */
	private String jid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		Bundle extras = getIntent().getExtras();
		// The key must match the one NoticeActivity uses when it starts this screen.
		busInfoBean = (NoticeInfoBean) extras.getParcelable("busInfoBean");
		initView();
	}
	private void initView() {
		// 底部标题
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.activitylabel_noticedetail);
		tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
		tv_detail_date = (TextView) findViewById(R.id.tv_detail_date);
		tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		tv_detail_up = (TextView) findViewById(R.id.tv_detail_up);
		tv_detail_down = (TextView) findViewById(R.id.tv_detail_down);
		tv_detail_up.setOnClickListener(this);
		tv_detail_down.setOnClickListener(this);
		// setFlags replaces every paint flag with just the underline, so anti-aliasing has to be
		// turned back on in the next line.
		tv_detail_up.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_detail_up.getPaint().setAntiAlias(true);
		tv_detail_down.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_detail_down.getPaint().setAntiAlias(true);
		if (busInfoBean!=null) {
			tv_detail_title.setText(busInfoBean.getTitle());
			// The release date is converted from yyyyMMdd to yyyy-MM-dd before the label text is
			// added.
			tv_detail_date.setText("发布时间："+DateUtil.changeTimeFormater(busInfoBean.getReleasedate(), "yyyyMMdd", "yyyy-MM-dd"));
			tv_detail_content.setText(busInfoBean.getMaincontent());
			tv_detail_name.setText("发布人："+busInfoBean.getEmpname());
			jid = busInfoBean.getData_jid();
		}
	}

	public void searchData(String Detailflag){
		OkGo.post(URL.URL_Search_QueryNoticeDetail)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("orgcd", UserBean.getKunnr(this))
				.params("datajid", jid)
				.params("detailflag", Detailflag)
				.execute(new JsonCallback<BaseResponseBean>() {
					@Override
					public void onBefore(BaseRequest request) {
						showProgressDialog();
					}

					@Override
					public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
						ResultBean rs = baseResponseBean.rs;
						if ("success".equals(rs.status)) {
							JsonObject dataJsonObject = rs.entity;
							if (dataJsonObject.isJsonNull()) {
								showLongToast("暂无数据");
							} else {
								// A field is overwritten only when the response contains it, so a
								// missing key leaves the previous notice's value on screen.
								if (dataJsonObject.has("EMPNAME") && !dataJsonObject.get("EMPNAME").isJsonNull()) {
									tv_detail_name.setText("发布人："+dataJsonObject.get("EMPNAME").getAsString());
								}
								if (dataJsonObject.has("TITLE") && !dataJsonObject.get("TITLE").isJsonNull()) {
									tv_detail_title.setText(dataJsonObject.get("TITLE").getAsString());
								}
								if (dataJsonObject.has("RELEASEDATE") && !dataJsonObject.get("RELEASEDATE").isJsonNull()) {
									tv_detail_date.setText("发布时间："+DateUtil.changeTimeFormater(dataJsonObject.get("RELEASEDATE").getAsString(), "yyyyMMdd", "yyyy-MM-dd"));
								}
								if (dataJsonObject.has("MAINCONTENT") && !dataJsonObject.get("MAINCONTENT").isJsonNull()) {
									tv_detail_content.setText(dataJsonObject.get("MAINCONTENT").getAsString());
								}
								if (dataJsonObject.has("DATA_JID") && !dataJsonObject.get("DATA_JID").isJsonNull()) {
									// Replacing jid chains navigation: the next up or down request
									// is relative to this notice.
									jid = dataJsonObject.get("DATA_JID").getAsString();
								}
							}
						} else {
							// A non-success status with no errmsg changes nothing on screen.
							if (rs.errmsg != null) {
								showLongToast(rs.errmsg);
							}
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						showShortToast(R.string.service_404);
					}

					@Override
					public void onAfter(BaseResponseBean baseResponseBean, Exception e) {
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
		// Cancels any running detail request so its callback does not update the views after the
		// user leaves.
		OkGo.getInstance().cancelTag(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_detail_down:
				searchData("down");
				break;
			case  R.id.tv_detail_up:
				searchData("up");
				break;
			default:
				break;
		}

	}
}
