/*
 * Collects telephony, display, package, channel and network identifiers of the device into public
 * fields. All of them are computed once in the constructor from the given Context.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceProperties {
	public String imei;
	public String imsi;
	public String phoneNum;
	public String providersName;
	public int displayScreenWidth;
	public int displayScreenHeight;
	public int densityDpi;
	public String product = Build.PRODUCT;
	public String sdkVersion = Build.VERSION.SDK;
	public String packageName;
	public String versionName;
	public int versionCode;
	public String channelId;	
	public String deviceParams;
	
	public DeviceProperties(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		imei = tm.getDeviceId();
		
		phoneNum = tm.getLine1Number();
		// getLine1Number may return null, which is replaced by fixed placeholder text.
		if(phoneNum==null){
			phoneNum="未能显示号码";
		}

		// The carrier name is chosen from the first five digits of the IMSI. A null IMSI gives
		// N/A, and an IMSI that matches none of the listed prefixes leaves providersName null. The
		// prefixes are distinct strings of equal length, so at most one branch sets the name.
		if (imsi == null) {
			providersName = "N/A";
		} else {
			if (imsi.startsWith("46000")) {
				providersName = "中国移动";
			}
			if (imsi.startsWith("46002")) {
				providersName = "中国移动";
			}
			if (imsi.startsWith("46001")) {
				providersName = "中国联通";
			}
			if (imsi.startsWith("46003")) {
				providersName = "中国电信";
			} else if (imsi.startsWith("46007")) {
				providersName= "中国移动";
			}
		}
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		displayScreenWidth = metric.widthPixels;
		displayScreenHeight = metric.heightPixels;
		
		PackageManager pm = context.getPackageManager();
		packageName = context.getPackageName();
		// If the package lookup throws NameNotFoundException, versionName stays null and
		// versionCode stays 0.
		try {
			PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packInfo.versionName;
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Missing metaData throws and leaves channelId null, while a missing key still yields
			// the four-letter string null through string concatenation.
			channelId = ""+appinfo.metaData.get("FEIFAN_CHANNEL_ID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run after imei is assigned, because getDeviceParams starts its string with it.
		deviceParams = getDeviceParams(context);
	}
	
	private String getDeviceParams(Context context){
		StringBuilder buf = new StringBuilder();
		// The IMEI and MAC are joined with no separator; a null IMEI is appended as the text null.
		buf.append(imei);
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm == null ? null : wm.getConnectionInfo();
		if (wi != null) {
			String mac=wi.getMacAddress();
			if(mac!=null)
				buf.append(mac);
		}
		return buf.toString();
	}
	
}
