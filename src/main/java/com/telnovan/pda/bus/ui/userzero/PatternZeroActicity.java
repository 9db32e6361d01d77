/*
 * Reads a tire's RFID tag, shows the barcode and material cut from its EPC, loads the pattern
 * history for that tag and posts a pattern value typed by the user. Pressing scan starts reader
 * inventory and a background thread that polls tags and posts "tid@uii@..." strings to the
 * handler. The handler runs on the main thread, fills the fields, requests history and stops
 * scanning. Save needs a scanned tag and typed text, then posts the update and reloads history.
 * onResume opens the reader; onPause releases it and cancels this activity's requests.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.HWAdapter;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.HWBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.databinding.ActivityPatternZeroBinding;
import com.telnovan.pda.bus.http.Callback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 花纹设置
 */
public class PatternZeroActicity extends BaseActivity implements View.OnClickListener {
	private ActivityPatternZeroBinding binding;
	/**
	 * str_code holds the first '@' field of the last handler message; it is reset to null when a
	 * scan starts, and save refuses while it is empty.
	 */
	private String str_code, str_zbm_code, epc;
	private List<HWBean> list = new ArrayList<>();
	private HWAdapter adapter;
	private String barcode,matre;
	private String strResult;
	private String strTid;
	/**
	 * Fixed at 1, so readRFID always takes the continuous branch.
	 */
	private int inventoryFlag = 1;
	private String LogTag = "花纹";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding= DataBindingUtil.setContentView(this,R.layout.activity_pattern_zero);

		initView();
	}

	private void initView() {
		binding.btSelect.setOnClickListener(this);
		binding.btSave.setOnClickListener(this);
		//历史信息
		binding.recList.setLayoutManager(new LinearLayoutManager(this));

		handler = new Handler() {
			public void handleMessage(Message msg) {
				String str = msg.obj + "";

				// For "@uii@x", split gives ["", uii, x] because the leading empty field is kept,
				// so str_code becomes "" and save shows "请先扫描".
				String[] split = str.split("@");
				epc = mReader.convertUiiToEPC(split[1]);
				str_code = split[0];
				getHistory();
				// For an EPC of 24 or more characters: characters 0-9 are the barcode, 10-16 are
				// the seven-character matre, and the first 24 are shown as the EPC. A shorter EPC
				// leaves these fields unchanged.
				if (epc.length() >= 24) {
					barcode = epc.substring(0, 10);
					matre = epc.substring(10, 17);
					binding.tvBarcode.setText(barcode);
					binding.tvLtggms.setText(getMatrnShortDesc(matre));
					binding.tvEpc.setText(epc.substring(0, 24));
					binding.tvLtgg.setText(matre);
				}
				binding.tvRfid2.setText(split[0]);

				// Stopping after the first handled tag limits a press to one read; clearing
				// loopFlag ends ReadRFIDThread.
				if (URL.hasC4050UHF){
					stopScanRfid();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_select:
				if (URL.hasC4050UHF) {
					startScanRfid();
				} else {
					// Without the reader, a fixed string in the same '@' format goes to the
					// handler, so the rest of the flow still runs.
					Message msg = handler.obtainMessage();
					msg.obj = "E2003412013CFE0003160F95@80216260103001280170212E";
					handler.sendMessage(msg);
				}
				break;
			case R.id.bt_save:
				str_zbm_code = binding.etDepth.getText().toString().trim();
				if (TextUtils.isEmpty(str_code)) {
					showShortToast("请先扫描");
					break;
				}
				if (TextUtils.isEmpty(str_zbm_code)) {
					showShortToast("请输入花纹");
					break;
				}
				bdZbm();
				break;
		}
	}

	/**
	 * 当前花纹历史
	 */
	private void getHistory() {
		OkGo.<String>post(URL.GET_HW_HIS)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("rfid", str_code)
				.execute(new Callback<String>(this) {
					@Override
					public void onSuccess(String result, Call call, Response response) {
						// The adapter is built on the first non-empty result and keeps this same
						// list object, so later results only need notifyDataSetChanged.
						list.clear();
						if (!TextUtils.isEmpty(result)) {
							List<HWBean> hwBeanList = FastJsonUtil.json2ArrayList(result, HWBean.class);


							list.addAll(hwBeanList);
							if (adapter == null) {
								adapter = new HWAdapter(PatternZeroActicity.this, list);
								binding.recList.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	private void bdZbm() {
		OkGo.<BaseResponseBean>post(URL.Update_HW)
				.tag(this)
				.params("epc", epc)
				.params("matrn", matre)
				.params("barcode", barcode)
				.params("rfid", str_code)
				.params("rfidtid", str_code)
				.params("treaddepth", str_zbm_code)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.execute(new JsonCallback<BaseResponseBean>() {
					@Override
					public void onBefore(BaseRequest request) {
						super.onBefore(request);
						showProgressDialog(getResources().getString(R.string.dialog_text));
					}

					@Override
					public void onSuccess(BaseResponseBean responseBean, Call call, Response response) {
						ResultBean rs = responseBean.rs;

						// Only a status of exactly "success" counts as saved; otherwise the
						// server's msg is shown and history is not reloaded.
						if (TextUtils.isEmpty(rs.status) || !rs.status.equals("success")) {
							showShortToast(rs.msg);
							return;
						}
						showShortToast("保存成功");
						getHistory();
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						showShortToast(R.string.service_404);
					}

					@Override
					public void onAfter(BaseResponseBean responseBean, Exception e) {
						// onAfter closes the dialog opened in onBefore on both the success and
						// error paths.
						clearProgressDialog();
					}
				});
	}

	public void startScanRfid() {
		if (mReader == null) {
			showShortToast("未检测到RFID设备！");
			return;
		}
		//清空原值
		str_code = null;
		binding.tvBarcode.setText("");
		binding.tvLtggms.setText("");
		binding.tvEpc.setText("");
		binding.tvRfid2.setText("");
		binding.tvLtgg.setText("");
		binding.etDepth.setText("");
		binding.btSelect.setText("正在扫描，请靠近轮胎...");

		readRFID();

	}
	public void stopScanRfid() {
		if (URL.hasC4050UHF) {
			loopFlag = false;
			mReader.stopInventory();
			binding.btSelect.setText("扫描");
		} else {
			showShortToast("未检测到RFID设备！");
		}
	}
	private void readRFID() {
		// Case 1 only breaks out of the switch to start inventory; any other value returns without
		// scanning.
		switch (inventoryFlag) {
			case 0: {// 单步	
				String strUII = mReader.inventorySingleTag();
				if (!TextUtils.isEmpty(strUII)) {
					str_code = mReader.convertUiiToEPC(strUII);
					getHistory();
				} else {

					showShortToast("read failed");
					binding.btSelect.setText("扫描");
					binding.btSelect.setEnabled(true);
				}
				break;
			}
			case 1: {// 连续
				break;
			}
			default:
				return;
		}

		if (mReader.startInventoryTag(0, 0)) {
			loopFlag = true;
			new ReadRFIDThread().start();
		} else {
			mReader.stopInventory();
		}
	}

	/**
	 * Polls the reader buffer every 80 ms while loopFlag is true. A TID of 16 or 24 zeros is sent
	 * as an empty first field.
	 */
	class ReadRFIDThread extends Thread {
		public void run() {
			String[] res = null;
			while (loopFlag) {
				res = mReader.readTagFromBuffer();
				if (res != null) {
					strTid = res[0];
					Log.e("strTid", strTid);
					if (strTid.equals("0000000000000000")
							|| strTid.equals("000000000000000000000000")) {
						strResult =  "@";
					} else {
						strResult = strTid + "@";
					}
					Message msg = handler.obtainMessage();
					msg.obj = strResult + res[1] + "@" + res[2];
					handler.sendMessage(msg);
				}
				try {
					sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Created in initView and shared with ReadRFIDThread, which uses it to hand tag data to the
	 * main thread.
	 */
	private Handler handler;

	@Override
	 protected void onResume() {

		super.onResume();
		initUHF("rfid_distance_max", LogTag);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the reader and cancelling requests tagged with this activity stops callbacks
		// from updating the screen after it is left.
		destoyUHF(LogTag);
		OkGo.getInstance().cancelTag(this);
		HankookLog.info(LogTag, "退出页面");
	}
}
