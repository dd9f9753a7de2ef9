/*
 * Holds the per-slot SIM identifiers, device IDs and phone types gathered by SimInfoUtil, along
 * with a chosen primary pair and a flag telling whether the probe that filled it ran to its end.
 */
package com.team.game.util;

public class SimInfo {

	private int simId1;
	private int simId2;
	private String imsi1;
	private String imsi2;// 卡2的 imsi
	private String deviceId1;
	private String deviceId2; // 卡2的设备号

	private Integer phoneType1; // sim卡的类型 比如GMS
	private Integer phoneType2;

	/**
	 * Stays false unless a SimInfoUtil probe finishes without an exception; fields filled before
	 * the failure may still be present when it is false.
	 */
	private boolean success = false; // 是否成功，当前的 sim 信息是不是无效的

	// 优化后的 sim 信息
	private String primaryImsi = null;
	/**
	 * SimInfoUtil stores here the device ID of the slot whose IMSI became primaryImsi; the field
	 * has no getter.
	 */
	private String secondaryImsi = null;

	public SimInfo() {
		super();
	}

	/**
	 * Boxes the int field on return.
	 */
	public Integer getSimId1() {
		return simId1;
	}

	public void setSimId1(int simId1) {
		this.simId1 = simId1;
	}

	public String getImsi1() {
		return imsi1;
	}

	public void setImsi1(String imsi1) {
		this.imsi1 = imsi1;
	}

	public Integer getSimId2() {
		return simId2;
	}

	public void setSimId2(int simId2) {
		this.simId2 = simId2;
	}

	public String getImsi2() {
		return imsi2;
	}

	public void setImsi2(String imsi2) {
		this.imsi2 = imsi2;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getDeviceId1() {
		return deviceId1;
	}

	public void setDeviceId1(String deviceId1) {
		this.deviceId1 = deviceId1;
	}

	public String getDeviceId2() {
		return deviceId2;
	}

	public void setDeviceId2(String deviceId2) {
		this.deviceId2 = deviceId2;
	}

	public void setPhoneType1(Integer phoneType1) {
		this.phoneType1 = phoneType1;
	}

	public void setPhoneType2(Integer phoneType2) {
		this.phoneType2 = phoneType2;
	}

	public String getPrimaryImsi() {
		return primaryImsi;
	}

	public void setPrimaryImsi(String primaryImsi) {
		this.primaryImsi = primaryImsi;
	}

	public void setSecondaryImsi(String secondaryImsi) {
		this.secondaryImsi = secondaryImsi;
	}

}
