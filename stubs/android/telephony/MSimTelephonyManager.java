package android.telephony;

/**
 * Stands in for a phone vendor's dual-SIM API: answers per slot from the device IDs and IMSIs
 * that it is made with.
 */
public class MSimTelephonyManager {
	private final String[] deviceIds;
	private final String[] subscriberIds;

	public MSimTelephonyManager(String[] deviceIds, String[] subscriberIds) {
		this.deviceIds = deviceIds;
		this.subscriberIds = subscriberIds;
	}

	public String getDeviceId(int slot) {
		return deviceIds[slot];
	}

	public String getSubscriberId(int slot) {
		return subscriberIds[slot];
	}
}
