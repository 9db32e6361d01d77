/*
 * Keeps the device and company session in process-wide static fields and lazily refills them from
 * the private SharedPreferences file named config. Every getter first calls recoverSession, which
 * reloads all eight values only when deviceid is null, so clearSession followed by any getter
 * brings back the stored copy. Setters change only the in-memory field; nothing in this class
 * writes to SharedPreferences.
 */
package com.telnovan.pda.bus.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class UserBean {
    	
	private static String deviceid;		// 디바이스ID
	private static String devicecd;		// 디바이스 시리얼키
	private static String devicemac;
	private static String kunnr;		// 회사명 코드
	private static String kunnrname;	// 회사명
	private static String kunnralias;	// 회사명 alias
	private static String devname;		// 사용자 이름
	private static String usechk;		// 사용여부

	/**
	 * 세션을 초기화함
	 */
	public static void clearSession() {
		// devicecd and kunnralias are not cleared here, but the next recovery overwrites them
		// anyway because it reloads all eight keys.
		UserBean.deviceid = null;
		UserBean.devicemac = null;
		UserBean.kunnr = null;
		UserBean.kunnrname = null;
		UserBean.devname = null;
		UserBean.usechk = null;
	}

	/**
	 * 초기화된 세션을 SharedPreferences에서 복구
	 */
	public static void recoverSession(Context context) {
		// deviceid alone gates the reload, and a missing key loads as an empty string rather than
		// null, so after one recovery this check fails until clearSession runs again. Example: if
		// setKunnr("A") is called while deviceid is still null, the next getKunnr reloads and
		// returns the stored kunnr, or an empty string, instead of A.
		if ((UserBean.deviceid == null)) {
			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			deviceid = sp.getString("deviceid", "");
			devicecd = sp.getString("devicecd", "");
			devicemac = sp.getString("devicemac", "");
			kunnr = sp.getString("kunnr", "");
			kunnrname = sp.getString("kunnrname", "");
			kunnralias = sp.getString("kunnralias", "");
			devname = sp.getString("devname", "");
			usechk = sp.getString("usechk", "");
		}
	}

	public static String getUsechk(Context context) {
		recoverSession(context);

		return usechk;
	}

	public static void setUsechk(String usechk) {
		UserBean.usechk = usechk;
	}

	public static String getDevname(Context context) {
		recoverSession(context);

		return devname;
	}

	public static void setDevname(String devname) {
		UserBean.devname = devname;
	}

	public static String getDevicecd(Context context) {
		recoverSession(context);

		return devicecd;
	}

	public static void setDevicecd(String devicecd) {
		UserBean.devicecd = devicecd;
	}

	public static String getKunnr(Context context) {
		recoverSession(context);

		return kunnr;
	}

	public static void setKunnr(String kunnr) {
		UserBean.kunnr = kunnr;
	}

	public static String getKunnrname(Context context) {
		recoverSession(context);

		return kunnrname;
	}

	public static void setKunnrname(String kunnrname) {
		UserBean.kunnrname = kunnrname;
	}

	public static String getDeviceid(Context context) {
		recoverSession(context);

		return deviceid;
	}

	public static void setDeviceid(String deviceid) {
		UserBean.deviceid = deviceid;
	}

	public static String getDevicemac(Context context) {
		recoverSession(context);

		return devicemac;
	}

	public static void setDevicemac(String devicemac) {
		UserBean.devicemac = devicemac;
	}

	public static String getKunnralias(Context context) {
		recoverSession(context);

		return kunnralias;
	}

	public static void setKunnralias(String kunnralias) {
		UserBean.kunnralias = kunnralias;
	}
}
