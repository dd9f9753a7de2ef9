/*
 * Checks how SimInfoUtil.getBestSimInfo chooses between two SIM slots, using a context whose
 * "phone_msim" service answers from fixed per-slot arrays. With no IMSI in slot 0 it expects
 * success with slot 1's device id and IMSI. With both slots set, slot 0's IMSI wins. A plain
 * application context, which has no such service, gives null.
 */
package com.team.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.telephony.MSimTelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimInfoUtilTest {

	/** A dual-SIM phone: its "phone_msim" service answers per slot. */
	private static Context phone(final String[] deviceIds, final String[] imsis) {
		// Overrides only the "phone_msim" lookup; every other service still comes from the
		// application.
		return new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Object getSystemService(String name) {
				return "phone_msim".equals(name) ? new MSimTelephonyManager(deviceIds, imsis) : super.getSystemService(name);
			}
		};
	}

	@Test
	public void bestSimInfoPicksThePrimaryImsi() {
		SimInfo onlySecond = SimInfoUtil.getBestSimInfo(phone(new String[] {"dev1", "dev2"}, new String[] {null, "imsi2"}));
		assertTrue(onlySecond.isSuccess());
		assertEquals("dev2", onlySecond.getDeviceId2());
		assertEquals("imsi2", onlySecond.getPrimaryImsi());

		SimInfo both = SimInfoUtil.getBestSimInfo(phone(new String[] {"dev1", "dev2"}, new String[] {"imsi1", "imsi2"}));
		assertEquals("imsi1", both.getPrimaryImsi());

		assertNull(SimInfoUtil.getBestSimInfo(RuntimeEnvironment.getApplication()));
	}
}
