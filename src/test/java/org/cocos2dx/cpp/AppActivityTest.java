/*
 * Checks what DeviceProperties reads, first through AppActivity's onCreate and then built directly
 * on the application context while Robolectric shadows set the telephony and Wi-Fi values. Each
 * case builds a new DeviceProperties, since values set on the shadows only show up in instances
 * made after them.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startTakesTheManifestSnapshot() {
		// setup() runs create, start and resume, so onCreate has already filled deviceProperties;
		// the expected values come from the test manifest.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals("org.cocos2dx.cpp", activity.deviceProperties.packageName);
		assertEquals("1.0", activity.deviceProperties.versionName);
		assertEquals(1, activity.deviceProperties.versionCode);
		assertEquals("10001", activity.deviceProperties.channelId);
	}

	@Test
	public void phoneRules() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// With no subscriber id set, the provider name is "N/A" and the phone number falls back to
		// fixed placeholder text.
		assertEquals("N/A", new DeviceProperties(context).providersName);
		assertEquals("未能显示号码", new DeviceProperties(context).phoneNum);
		phone.setSubscriberId("460020000000001");
		assertEquals("中国移动", new DeviceProperties(context).providersName);
		phone.setSubscriberId("460030000000001");
		assertEquals("中国电信", new DeviceProperties(context).providersName);
		// Subscriber ids beginning 46002 and 46007 give the same provider name, ids beginning
		// 46003 give another, and an id beginning 310260 gives null.
		phone.setSubscriberId("460070000000001");
		assertEquals("中国移动", new DeviceProperties(context).providersName);
		phone.setSubscriberId("310260000000001");
		assertNull(new DeviceProperties(context).providersName);

		phone.setLine1Number("13800000000");
		phone.setDeviceId("860000000000001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		DeviceProperties properties = new DeviceProperties(context);
		assertEquals("13800000000", properties.phoneNum);
		// deviceParams is the device id followed directly by the Wi-Fi MAC address, with no
		// separator between them.
		assertEquals("860000000000001aa:bb:cc:dd:ee:ff", properties.deviceParams);
	}
}
