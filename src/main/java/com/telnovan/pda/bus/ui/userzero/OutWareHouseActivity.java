/*
 * Drives the tyre stock-out screen: the operator toggles an RFID scan, groups unique tag reads by
 * tyre spec, asks the server for each spec's status when the scan stops, then uploads the
 * collected tag list. A background ReadRFIDThread polls the reader buffer and posts each read as
 * an "@"-joined string to a main-thread Handler, which feeds addEPCToList. That method owns two
 * parallel lists: rfidList for deduplicated tags to upload, and ltggDataList for the per-spec rows
 * shown in the list. The order is fixed: start scan, stop scan (which triggers the status query
 * and enables upload), then upload.
 */
package com.telnovan.pda.bus.ui.userzero;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.adapter.BusRkScanListAdapter;
import com.telnovan.pda.bus.adapter.BusRkScanListBean;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.telnovan.pda.bus.bean.UserBean;
import com.telnovan.pda.bus.common.HankookLog;
import com.telnovan.pda.bus.common.JsonCallback;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.BusQueryCkcxActivity;
import com.telnovan.pda.bus.ui.base.BaseActivity;
import com.telnovan.pda.bus.ui.base.BaseDialog;
import com.mivatix.jslibrary.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮胎出库
  */
public class OutWareHouseActivity extends BaseActivity implements View.OnClickListener {

	/**盘点方式 1 连续盘点 0单次盘点*/
	int inventoryFlag = 1;

	/**界面元素*/
	private TextView ltck_tv_gsdm, ltck_tv_gsmc, ltck_tv_rkcq, btn_quick1, btn_quick2;
	/**
	 * The upload button stays disabled from initView and startScanRfid until the status query
	 * after a stop returns, so an upload always follows a completed scan.
	 */
	private Button       ltrk_btn_startscan, ltrk_btn_upload;

	/**后台数据*/
	private boolean Scaning = false;
	private ListView             lv_scanlist;
	BusRkScanListAdapter         scanListAdapter;
	/**
	 * One row per distinct tyre spec; its scanned count rises each time a new tag with that spec
	 * is read.
	 */
	List<BusRkScanListBean> ltggDataList = new ArrayList<BusRkScanListBean>();
	/**
	 * Holds "antenna:EPC" strings, so the same EPC read on two different antennas gives two
	 * entries; the comma-joined form of this list is the rfidlist parameter in both requests.
	 */
	List<String> rfidList = new ArrayList<String>(); //上传用

	/**RFID相关*/
	Handler handler;
	String LogTag = "[轮胎出库]";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_out_warehouse);
		HankookLog.infonull();
		HankookLog.info(LogTag, "进入页面..");
		initView();
	}

	private void initView() {

		bottom_tv_tittle = (TextView) findViewById(R.id.bottom_tv_tittle);
		bottom_tv_tittle.setText(R.string.activitylabel_bus_ltck);

		ltck_tv_gsdm = (TextView) findViewById(R.id.ltck_tv_gsdm);
		ltck_tv_gsmc = (TextView) findViewById(R.id.ltck_tv_gsmc);
		ltck_tv_rkcq = (TextView) findViewById(R.id.ltck_tv_rkcq);
		ltrk_btn_startscan = (Button) findViewById(R.id.ltrk_btn_startscan);
		ltrk_btn_upload = (Button) findViewById(R.id.ltrk_btn_upload);

		ltck_tv_rkcq.setText(DateUtil.getCurrentDate());
		ltck_tv_gsdm.setText(UserBean.getKunnr(this));
		ltck_tv_gsmc.setText(UserBean.getKunnralias(this));

		ltrk_btn_upload.setEnabled(false);
		ltrk_btn_startscan.setOnClickListener(this);
		ltrk_btn_upload.setOnClickListener(this);

		// 快捷键
		btn_quick1 = (TextView) findViewById(R.id.btn_quick1);
		btn_quick2 = (TextView) findViewById(R.id.btn_quick2);
		btn_quick2.setVisibility(View.VISIBLE);

		btn_quick1.setVisibility(View.VISIBLE);
		btn_quick1.setOnClickListener(this);
		btn_quick2.setOnClickListener(this);
		btn_quick1.setText("轮胎入库");
		btn_quick2.setText("出库查询");

		lv_scanlist = (ListView)findViewById(R.id.lv_scanlist);
		// The adapter is given the same list instance that addEPCToList and the callbacks change,
		// so notifyDataSetChanged is enough to redraw the rows.
		scanListAdapter = new BusRkScanListAdapter(this, ltggDataList);
		lv_scanlist.setAdapter(scanListAdapter);

		//处理rfid扫描线程发来的结果
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				String[] retlist = ("" + msg.obj).split("@");
				addEPCToList(retlist[0], retlist[1], retlist[2]);
			}
		};
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_quick1:
			HankookLog.info(LogTag, "快捷键进入[轮胎入库]");
			startActivity(InWareHouseActivity.class);
			break;
		case R.id.btn_quick2:
			HankookLog.info(LogTag, "快捷键进入[出库查询]");
			startActivity(BusQueryCkcxActivity.class);
			break;

		case R.id.ltrk_btn_startscan:
			// One button both starts and stops the scan; the Scaning flag decides which, and
			// startScanRfid resets it to false if no reader is present.
			if(!Scaning){
				Scaning = true;
				startScanRfid();
			}else{
				Scaning = false;
				stopScanRfid();
			}
			break;
		case R.id.ltrk_btn_upload:
			uploadSave();
			break;
		}

	}

	/**
	 * 开始SCAN管内
	 */
	public void startScanRfid(){
		if (mReader == null) {
			Scaning = false;
			showShortToast("未检测到RFID设备！");
			return;
		}
		// Each new scan discards the previous results, so counts never carry over between scans.
		ltggDataList.clear();
		rfidList.clear();
		HankookLog.info(LogTag, "开始扫描..");
		ltrk_btn_startscan.setText(R.string.ltrk_btn_tzsm);
		ltrk_btn_upload.setEnabled(false);
		readRFID();
	}

	/*
	 * 停止SCAN管内 后台查询扫描到的所有胎号现在的状态
	 */
	public void stopScanRfid(){
		// Clearing loopFlag ends the while loop in ReadRFIDThread after its current 80 ms sleep;
		// stopInventory then halts the reader itself.
		loopFlag = false;
		mReader.stopInventory();

		final String rfidStr = listToString(rfidList);
		HankookLog.info(LogTag, "停止扫描.." + rfidStr);

		OkGo.post(URL.URL_Ltck_Querytireliststatus)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("rfidlist", listToString(rfidList))
				.params("scantime", DateUtil.getCurrentTime14())
				.execute(new JsonCallback<BaseResponseBean>() {
					@Override
					public void onBefore(BaseRequest request) {
						showProgressDialog(getResources().getString(R.string.dialog_text_login));
					}
					@Override
					public void onSuccess(BaseResponseBean responseBean, Call call,
										  Response response) {
						ResultBean rs = responseBean.rs;
						// Builds a map from each returned MATRN (spec) to its CFL value, then sets
						// each row's duplicate count from it.
						if ("success".equals(rs.status)) {
							JsonArray dataList = rs.dataList;
							Map<String, String> map = new HashMap<String, String>();
							for (int i = 0; i 	< dataList.size(); i++) {
								JsonObject jo = dataList.get(i).getAsJsonObject();
								map.put(getVale(jo, "MATRN"), "" + getValeInt(jo, "CFL"));
							}
							//根据状态同步更新各规格的重复量
							for(int i = 0 ; i < ltggDataList.size() ; i ++){
								BusRkScanListBean map_scan = ltggDataList.get(i);
								int scannum = Integer.parseInt(map_scan.getShaomiaoliang());
								if(!map.isEmpty() && map.get(map_scan.getLtgg()) != null ){
									// Duplicate count is the scanned count minus CFL; for example
									// 5 tags scanned and CFL 2 shows 3. A spec with no entry in
									// the map keeps its full scanned count.
									int cfl = Integer.parseInt(map.get(map_scan.getLtgg()).toString());
									map_scan.setChongfuliang("" + ( scannum - cfl) );
								}else{
									map_scan.setChongfuliang("" + scannum );
								}
							}

						}else{
							// On any status other than "success", every row's duplicate count is
							// set to "0", but upload is still enabled below.
							for (int i = 0; i < ltggDataList.size(); i++) {
								BusRkScanListBean map_scan = ltggDataList.get(i);
								map_scan.setChongfuliang("0" );
							}
						}
						//刷新列表
						scanListAdapter.notifyDataSetChanged();
						// Upload is enabled after any successful HTTP response, whatever status
						// the server reported.
						ltrk_btn_upload.setEnabled(true);
						ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);
					}

					@Override
					public void onError(Call call, Response response, Exception e)
					{
						showShortToast(R.string.service_404);
					}
					@Override
					public void onAfter(BaseResponseBean responseBean, Exception e)
					{
						// onAfter runs after both success and error, so the progress dialog opened
						// in onBefore is always closed.
						clearProgressDialog();
					}
				});
	}

	/**
	 * 上传
	 */
	public void uploadSave(){

		//开始上传
		final String rfidStr  = listToString(rfidList);
		HankookLog.info(LogTag, "出库上传  RFID:" + rfidStr );
		OkGo.post(URL.URL_Ltck_Dochukusave)
				.tag(this)
				.params("mac", UserBean.getDevicemac(this))
				.params("rfiddevcd", UserBean.getDevicecd(this))
				.params("kunnr", UserBean.getKunnr(this))
				.params("rfidlist", rfidStr)
				.params("usechk", 0)
				.params("scantime", DateUtil.getCurrentTime14())
				.execute(new JsonCallback<BaseResponseBean>() {
					@Override
					public void onBefore(BaseRequest request) {
						showProgressDialog(getResources().getString(R.string.dialog_text_login));
					}
					@Override
					public void onSuccess(BaseResponseBean responseBean, Call call,
										  Response response) {
						ResultBean rs = responseBean.rs;
						// Only on success are both lists cleared and upload disabled; on failure
						// the scanned data stays in place so the same list can be uploaded again.
						if ("success".equals(rs.status)) {
							String displayT = rs.msg;
							BaseDialog RkResultdialog = new BaseDialog(OutWareHouseActivity.this);
							RkResultdialog.show();
							RkResultdialog.setDialogMessage(displayT);

							// Newlines in the server message are swapped for semicolons so the log
							// entry stays on one line.
							HankookLog.info(LogTag, "出库上传结果   " + displayT.replaceAll("\n", ";"));
							ltrk_btn_upload.setText(R.string.ltrk_btn_upload);
							ltrk_btn_upload.setEnabled(false);
							ltrk_btn_startscan.setText(R.string.ltrk_btn_kssm);

							//清理数据
							ltggDataList.clear();
							rfidList.clear();
							scanListAdapter.notifyDataSetChanged();

						}else{
							if(rs.errmsg != null)
							{
								showLongToast(rs.errmsg);
								HankookLog.info(LogTag, rs.errmsg);
							}
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e)
					{
						showShortToast(R.string.service_404);
					}
					@Override
					public void onAfter(BaseResponseBean responseBean, Exception e)
					{
						clearProgressDialog();
					}
				});


	}
	/**
	 * 装载列表项的方法
	 * @param anteid 天线号
	 * @param tag 读到的标签
	 * @param rssi 信号强度
	 */
	private void addEPCToList(String anteid, String tag, String rssi) {
		if(!TextUtils.isEmpty(tag)){
			// The raw tag is converted to EPC here; the dedupe key and the spec parsing below both
			// use the converted value.
			String strEPC = mReader.convertUiiToEPC(tag);
			String strCPC = "";
			String strMatrn = "";
			String strDate    = "";
			// For an EPC of 24 or more characters, characters 0–9 form the order number, 10–16 the
			// 7-character spec and 17–22 the 6-character date. A shorter EPC leaves the spec
			// empty, so all such tags share one row with an empty spec.
			if( strEPC.length() >= 24 ){
				//交易单号
				strCPC = strEPC.substring(0, 10);
				//料胎规格
				strMatrn = strEPC.substring(10, 17); //7
				//生产日期
				strDate = strEPC.substring(17, 23); //6
			}
			//是否重复
			int dataIndex = checkRFIDIsExist(anteid + ":" +strEPC);
			// A key already in rfidList returns at once, so a tag read again adds nothing to
			// either list and does not change the counts.
			if (dataIndex == -1) {
				rfidList.add(anteid + ":" +strEPC);
				//上传
				ltrk_btn_upload.setText("上传("+rfidList.size()+")");
			}else{
				//重复的RFID号，不处理
				return;
			}

			//ListBean
			dataIndex = checkLtggIsExist(strMatrn);
			// The first tag of a spec adds a row with scanned count "1" and an empty duplicate
			// count; later tags add one to the stored count string.
			if( dataIndex == -1){
				ltggDataList.add(new BusRkScanListBean(strEPC, strMatrn ,
						getMatrnShortDesc(strMatrn) ,"1","" ));
			}else{
				BusRkScanListBean BusRkScanListBean = ltggDataList.get(dataIndex);
				BusRkScanListBean.setShaomiaoliang("" + (Integer.parseInt(BusRkScanListBean.getShaomiaoliang()) + 1 ) );
			}

			scanListAdapter.notifyDataSetChanged();
		}
	}

	/** 检查RFID号是否存在  已存在，返回位置，不存在，返回-1 */
	public int checkRFIDIsExist(String rfid) {
		// Linear search by string equality; it runs once per read, so its cost grows with the
		// number of tags already scanned.
		int ret = -1;
		if (rfid == null)
			return ret;
		for (int i = 0; i < rfidList.size(); i++) {
			if (rfid.equals(rfidList.get(i))) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	/** 检查料胎规格是否存在  已存在，返回位置，不存在，返回-1 */
	public int checkLtggIsExist(String ltgg) {
		int ret = -1;
		if (ltgg == null)
			return ret;
		for (int i = 0; i < ltggDataList.size(); i++) {
			BusRkScanListBean map = ltggDataList.get(i);
			if (ltgg.equals(map.getLtgg())) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/** 循环读标签实现 */
	private void readRFID() {

		// Mode 0 reads one tag in a single call; mode 1, the field's starting value, starts
		// continuous inventory and hands the reading to ReadRFIDThread.
		switch (inventoryFlag) {
		case 0:
			String strUii0 = mReader.inventorySingleTag();
			if (!TextUtils.isEmpty(strUii0)) {
				String strEPC0 = mReader.convertUiiToEPC(strUii0);

				addEPCToList("",strEPC0, "N/A");
			} else {
				showShortToast("read failed");
			}
			break;

		case 1:
			boolean result = mReader.startInventoryTag(0, 0);
			if (result) {
				loopFlag = true;
				new ReadRFIDThread().start();
			} else {
				// If continuous inventory fails to start, the thread is never launched, but
				// Scaning stays true, so the next button press runs stopScanRfid.
				mReader.stopInventory();
			}
			break;
		}
	}

	class ReadRFIDThread extends Thread {

		@Override
		public void run() {
			// Polls the reader buffer until stopScanRfid clears loopFlag; a null result means
			// nothing was read during that poll.
			while (loopFlag) {
				String[] res = mReader.readTagFromBuffer();
				if (res != null) {
					String anteidString = "";
					// 全零的值不拼接
					if (res[0].equals("0000000000000000") || res[0].equals("000000000000000000000000")) {
						anteidString = "@";
					} else {
						anteidString = res[0] + "@";
					}

					Message msg = handler.obtainMessage();
					msg.obj = anteidString + res[1] + "@" + res[2];
					handler.sendMessage(msg);
				}
				try {
					// The 80 ms pause between polls paces both reader polling and the rate of
					// messages sent to the Handler.
					sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 初始化UHF
		initUHF("rfid_distance_min", LogTag);
	}

	@Override
	protected void onPause() {
		super.onPause();
		destoyUHF(LogTag);
		HankookLog.info(LogTag, "退出页面");
		// Cancels any pending query or upload sent with this activity as its tag, so their
		// callbacks do not run after the screen is left.
		OkGo.getInstance().cancelTag(this); // cancel by tag
	}


}
