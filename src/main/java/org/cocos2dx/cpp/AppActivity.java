package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.team.game.util.SimInfo;
import com.team.game.util.SimInfoUtil;

/**
 * The activity that Android starts; it keeps the device snapshot and the best dual-SIM reading
 * for the game.
 */
public class AppActivity extends Activity {
	public DeviceProperties deviceProperties;
	public SimInfo simInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceProperties = new DeviceProperties(this);
		// May be null when there is no "phone_msim" service, as SimInfoUtilTest shows.
		simInfo = SimInfoUtil.getBestSimInfo(this);
	}
}
