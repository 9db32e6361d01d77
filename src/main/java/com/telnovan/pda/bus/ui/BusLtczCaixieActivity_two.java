/*
 * Shows the tire fitted at one position on a bus and lets the operator remove it. initView binds
 * the views, fills the removal-type spinner, and reads the bus record and position from the intent
 * extras. It then calls queryTireInfo, which posts the bus and position and fills the labels from
 * the first returned row, and querySmemo, which builds the memo spinner from a stored string. The
 * save button opens a confirmation dialog whose OK handler calls caixieSave; that posts the RFID
 * shown by queryTireInfo with the same bus and position values, so removal relies on the lookup
 * having filled tv_rfid. Both requests are tagged with the activity and cancelled in onPause.
 */
package com.telnovan.pda.bus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.RfidBusInfoBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.telnovan.pda.bus.utils.SharedPreferencesUtil;
import com.telnovan.pda.bus.view.SpinnerItem;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BusLtczCaixieActivity_two extends BaseActivity implements View.OnClickListener {
	/**
	 * Prefix for every HankookLog.info call from this screen.
	 */
	private String LogTag = "[轮胎操作]->[轮胎拆卸]";
	/**
	 * rfid
	 */
	private TextView tv_rfid;
	/**
	 * 轮胎条码
	 */
	private TextView tv_barcode;
	/**
	 * 轮胎规格
	 */
	private TextView tv_ltgg;
	/**
	 * 生产日期
	 */
	private TextView tv_scrq;
	/**
	 * 车牌号码
	 */
	private TextView tv_cphm;
	/**
	 * 安装位置
	 */
	private TextView tv_azwz;
	/**
	 * 安装位置名称
	 */
	private TextView tv_azwzms;
	/**
	 * 安装时间
	 */
	private TextView tv_azrq;
	/**
	 * 拆卸类型
	 */
	private Spinner sp_removetype;
	/**
	 * 拆卸备注
	 */
	private Spinner sp_smemo;
	/**
	 * 拆卸备注
	 */
	private EditText et_smemo;

	/**
	 * Parcelable bus record from the "rfidbusinfo" extra; its custom bus number and bus_cd are
	 * sent with both the lookup and the removal request.
	 */
	private RfidBusInfoBean busInfoBean;

	private TextView tv_buscode;
	private TextView tv_cjh_chaixie;
	private TextView tv_cphm_t;
	private TextView tv_tirecode;
	private TextView tv_tirecode_t;
	/**
	 * Row holding the memo spinner; it is hidden in initView, yet caixieSave still reads
	 * sp_smemo's value into the memo it sends.
	 */
	private View rv_sp_smemo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dismantle_zero);
		HankookLog.infonull();
		HankookLog.info(LogTag, "进入页面..");
		initView();
	}

	private void initView() {
		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.activitylabel_bus_ltcz_caixie);
		tv_rfid = (TextView) findViewById(R.id.tv_rfid);
		tv_barcode = (TextView) findViewById(R.id.tv_barcode);
		tv_ltgg = (TextView) findViewById(R.id.tv_ltgg);
		tv_scrq = (TextView) findViewById(R.id.tv_scrq);
		tv_cphm = (TextView) findViewById(R.id.tv_cphm);
		tv_azwz = (TextView) findViewById(R.id.tv_azwz);
		tv_azwzms = (TextView) findViewById(R.id.tv_azwzms);
		tv_azrq = (TextView) findViewById(R.id.tv_azrq);
		sp_removetype = (Spinner) findViewById(R.id.sp_removetype);
		sp_smemo = (Spinner) findViewById(R.id.sp_smemo);
		rv_sp_smemo =findViewById(R.id.rv_sp_smemo);
		rv_sp_smemo.setVisibility(View.GONE);
		et_smemo = (EditText) findViewById(R.id.et_smemo);

		tv_buscode = (TextView) findViewById(R.id.tv_buscode);
		tv_cjh_chaixie = (TextView) findViewById(R.id.tv_cjh_chaixie);
		tv_cphm_t = (TextView) findViewById(R.id.tv_cphm_t);

		tv_cjh_chaixie.setText("车架号");
		// The plate label and its title are hidden, but tv_cphm still receives the bus number and
		// is read back as the busno parameter of both requests.
		tv_cphm.setVisibility(View.GONE);
		tv_cphm_t.setVisibility(View.GONE);

		Button btn_caixie = (Button) findViewById(R.id.btn_caixie);
		btn_caixie.setOnClickListener(this);

		// Fixed removal types: the first string of each SpinnerItem is the value and the second
		// the label, and the selection is sent as removetype in caixieSave.
		List<SpinnerItem> listSp = new ArrayList<>();
		listSp.add(new SpinnerItem("baofei", "安装错误"));
		listSp.add(new SpinnerItem("weixiu", "其他"));
		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSp);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		sp_removetype.setAdapter(adapter);


		tv_tirecode = (TextView) findViewById(R.id.tv_tirecode);
		tv_tirecode_t = (TextView) findViewById(R.id.tv_tirecode_t);

		tv_tirecode_t.setVisibility(View.GONE);
		tv_tirecode.setVisibility(View.GONE);
		// 取出数据
		Bundle extras = getIntent().getExtras();

		// Filled in before queryTireInfo runs, because that request reads tv_cphm and tv_azwz and
		// uses busInfoBean.
		busInfoBean = extras.getParcelable("rfidbusinfo");
		if(busInfoBean!=null){
			tv_buscode.setText(busInfoBean.getCustom_busno());
			tv_cphm.setText(busInfoBean.getBusno());
		}

		// The raw position string is shown in both position labels; tv_azwzms is later replaced by
		// POSITIONNAME if the lookup returns one.
		tv_azwz.setText(extras.getString("azwz"));
		String azwz = extras.getString("azwz");
		tv_azwzms.setText(azwz);

		// 获取轮胎信息
		queryTireInfo();
		querySmemo();

	}

	/**
	 * Builds the memo spinner from the "caixie" preference, a semicolon-separated list; each entry
	 * becomes an item keyed by its index, so "a;b" gives items ("0","a") and ("1","b").
	 * String.split drops trailing empty entries, so "a;b;" yields the same two items.
	 */
	private void querySmemo() {
		String flag = "caixie";
		String data = SharedPreferencesUtil.getString(this, flag, "");
		List<SpinnerItem> listSp = new ArrayList<>();

		String[] data1 = data.split(";");
		for(int i = 0;i<data1.length;i++){
			listSp.add(new SpinnerItem(i+"", data1[i]));
		}
		ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(this,
				android.R.layout.simple_spinner_item, listSp);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		sp_smemo.setAdapter(adapter);
	}

	/**
	 * Asks the server for the tire at the position held in tv_azwz on this bus, showing a progress
	 * dialog in onBefore and clearing it in onAfter.
	 */
	private void queryTireInfo() {
		PostRequest request = OkGo.post("hankook.pda.bus.ltczcaixie_three".equals(getIntent().getAction()) ? URL.URL_Oper_QueryTireList_three : URL.URL_Oper_QueryTireList_two)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("busno", tv_cphm.getText().toString().trim())
				.params("custombusno", busInfoBean.getCustom_busno())
				.params("buscd",busInfoBean.getBus_cd())
				.params("tirepositionlist", tv_azwz.getText().toString());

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
					if (dataList == null || dataList.isJsonNull()) {
						return;
					}
					// Only the first row is used, and only when its STATUS is "1"; otherwise the
					// labels keep what the layout gave them and tv_rfid stays as it was.
					JsonObject rowData = dataList.get(0).getAsJsonObject();
					if ("1".equals(rowData.get("STATUS").getAsString())) {
						tv_rfid.setText(rowData.get("RFID").getAsString());
						tv_barcode.setText(rowData.get("BARCODE").getAsString());
						String matrn = rowData.get("MATRN").getAsString();
						tv_ltgg.setText(getMatrnShortDesc(matrn));
						String productDate = rowData.get("PRODUCDATE").getAsString();
						// 生产日期
						if (productDate != null && productDate.length() == 8) {
							// An 8-character yyyyMMdd value is reshown as yyyy-MM-dd; any other
							// length is displayed as received.
							productDate = DateUtil.changeTimeFormater(productDate,
									"yyyyMMdd", "yyyy-MM-dd");
							tv_scrq.setText(productDate);
						} else {
							tv_scrq.setText(productDate);
						}
						String craDate = rowData.get("CRADATE").getAsString();
						// 安装日期
						if (craDate != null && craDate.length() == 14) {
							// A 14-character yyyyMMddHHmmss fitting time becomes yyyy-MM-dd
							// HH:mm:ss; anything else is shown unchanged.
							craDate = DateUtil.changeTimeFormater(craDate,
									"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
							tv_azrq.setText(craDate);
						} else {
							tv_azrq.setText(rowData.get("CRADATE").getAsString());
						}

						// Optional fields are checked with has and isJsonNull, so a missing key or
						// JSON null leaves the label as it was.
						if(rowData.has("CUSTOMTIRENO") && !rowData.get("CUSTOMTIRENO").isJsonNull()){
							tv_tirecode.setText(rowData.get("CUSTOMTIRENO").getAsString());
						}
						if(rowData.has("POSITIONNAME") && !rowData.get("POSITIONNAME").isJsonNull()){
							tv_azwzms.setText(rowData.get("POSITIONNAME").getAsString());
						}

					}
				} else {
					// A non-success status with no errmsg shows nothing.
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
			public void onAfter(BaseResponseBean t, Exception e) {
				clearProgressDialog();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_caixie:
				// The dialog's OK listener dismisses the dialog and then calls caixieSave; no
				// other path in this class starts the removal.
				final BaseDialog dialog = new BaseDialog(this, 2);
				dialog.show();
				dialog.setDialogMessage("确认拆卸此轮胎吗?");
				dialog.setOnOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						caixieSave();
					}
				});

				break;

			default:
				break;
		}
	}

	/**
	 * Posts the removal: rfid comes from the label filled by queryTireInfo, removetype from the
	 * selected fixed type, and smemo is the memo spinner's value with the typed text appended
	 * directly, with no separator.
	 */
	private void caixieSave() {
		HankookLog.info(LogTag, "拆卸保存  RFID:" + tv_rfid.getText().toString() + ";busno:" + tv_cphm.getText().toString()
				+ ";tireposition:" + tv_azwz.getText().toString()
				+ "号位");
		PostRequest request = OkGo.post("hankook.pda.bus.ltczcaixie_three".equals(getIntent().getAction()) ? URL.URL_Oper_Uninstall_three : URL.URL_Oper_Uninstall_two)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("rfid", tv_rfid.getText().toString().trim())

				.params("busno", tv_cphm.getText().toString().trim())
				.params("custombusno", busInfoBean.getCustom_busno())
				.params("buscd",busInfoBean.getBus_cd())

				.params("tireposition",tv_azwz.getText().toString())
				.params("removetype", getSpinnerValue(sp_removetype)).params("smemo",getSpinnerValue(sp_smemo)+et_smemo.getText().toString());
		request.execute(new JsonCallback<BaseResponseBean>() {

			@Override
			public void onBefore(BaseRequest request) {
				showProgressDialog();
			}

			@Override
			public void onSuccess(BaseResponseBean baseResponseBean, Call call, Response response) {
				ResultBean rs = baseResponseBean.rs;
				// On success the activity finishes; on failure it stays open with the same data so
				// the operator can confirm again.
				if ("success".equals(rs.status)) {
					showLongToast("拆卸成功！");
					finish();
					HankookLog.info(LogTag, "拆卸成功！");
				} else {
					if (rs.errmsg != null) {
						showLongToast(rs.errmsg);
						HankookLog.info(LogTag, "拆卸失败！" + rs.errmsg);
					}
				}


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

	/**
	 * Cancelling by tag here aborts any lookup or removal still running when the screen leaves the
	 * foreground, not only when it is destroyed.
	 */
	@Override
	protected void onPause() {
		OkGo.getInstance().cancelTag(this);
		HankookLog.info(LogTag, "退出页面");
		super.onPause();
	}

}
