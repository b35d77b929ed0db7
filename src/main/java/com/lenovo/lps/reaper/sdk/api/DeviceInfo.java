/*
 * Holds the device and application identity sent with analytics data. resetAppInfo copies the
 * token and channel from an AppConfig, and resetDeviceInfo copies the hardware, OS and subscriber
 * fields from a DeviceConfig. The server-assigned id can also be set on its own. toJsonString and
 * toString render all ten fields for transport or logs.
 */
package com.lenovo.lps.reaper.sdk.api;

import com.lenovo.lps.reaper.sdk.config.AppConfig;
import com.lenovo.lps.reaper.sdk.config.DeviceConfig;

public class DeviceInfo {
	private String applicationToken;
	/**
	 * Stays "All" until resetAppInfo replaces it with the AppConfig's channel.
	 */
	private String channel = "All";
	private String deviceId;
	private String deviceIdAssignedByServer;
	private String deviceIdType;
	private String deviceModel;
	private String imsi;
	private String manufacture;
	private String osVersion;
	private String resolution;

	private void setApplicationToken(String applicationToken) {
		this.applicationToken = applicationToken;
	}

	private void setChannel(String channel) {
		this.channel = channel;
	}

	private void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	private void setDeviceIdType(String deviceIdType) {
		this.deviceIdType = deviceIdType;
	}

	private void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	private void setImsi(String imsi) {
		this.imsi = imsi;
	}

	private void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	private void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	private void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getApplicationToken() {
		return this.applicationToken;
	}

	public String getChannel() {
		return this.channel;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getDeviceIdAssignedByServer() {
		return this.deviceIdAssignedByServer;
	}

	public String getDeviceIdType() {
		return this.deviceIdType;
	}

	public String getDeviceModel() {
		return this.deviceModel;
	}

	public String getImsi() {
		return this.imsi;
	}

	public String getManufacture() {
		return this.manufacture;
	}

	public String getOsVersion() {
		return this.osVersion;
	}

	public String getResolution() {
		return this.resolution;
	}

	/**
	 * Overwrites both values outright, so a second call with another config replaces the first.
	 */
	public void resetAppInfo(AppConfig appConfig) {
		this.applicationToken = appConfig.getApplicationToken();
		this.channel = appConfig.getChannel();
	}

	/**
	 * Each field is overwritten from the config on every call, including the server-assigned id,
	 * which goes through its public setter.
	 */
	public void resetDeviceInfo(DeviceConfig deviceConfig) {
		this.deviceId = deviceConfig.getImei();
		this.deviceIdType = deviceConfig.getImsi();
		this.osVersion = deviceConfig.getOsVersion();
		this.deviceModel = deviceConfig.getDeviceModel();
		this.resolution = deviceConfig.getScreenResolution();
		this.manufacture = deviceConfig.getManufacturer();
		this.imsi = deviceConfig.getSubscriberId2();
		setDeviceIdAssignedByServer(deviceConfig.getAssignedDeviceId());
	}

	public void setDeviceIdAssignedByServer(String deviceIdAssignedByServer) {
		this.deviceIdAssignedByServer = deviceIdAssignedByServer;
	}

	/**
	 * Builds the text by concatenation with single-quoted keys and values and no escaping. A quote
	 * inside a value is copied as is, and a null field appears as the text null, e.g.
	 * 'imsi':'null'.
	 */
	public String toJsonString() {
		return new StringBuilder("{'deviceId':'").append(this.deviceId)
				.append("', 'deviceIdType':'").append(this.deviceIdType)
				.append("', 'osVersion':'").append(this.osVersion)
				.append("', 'deviceModel':'").append(this.deviceModel)
				.append("', 'resolution':'").append(this.resolution)
				.append("', 'manufacture':'").append(this.manufacture)
				.append("', 'imsi':'").append(this.imsi)
				.append("', 'applicationToken':'")
				.append(this.applicationToken).append("', 'channel':'")
				.append(this.channel).append("', 'deviceIdAssignedByServer':'")
				.append(this.deviceIdAssignedByServer).append("'}").toString();
	}

	@Override
	public final String toString() {
		// Lists the same ten fields as toJsonString in the same order, for log output.
		return new StringBuilder("DeviceAndAppInfo [deviceId=")
				.append(this.deviceId).append(", deviceIdType=")
				.append(this.deviceIdType).append(", osVersion=")
				.append(this.osVersion).append(", deviceModel=")
				.append(this.deviceModel).append(", resolution=")
				.append(this.resolution).append(", manufacture=")
				.append(this.manufacture).append(", imsi=").append(this.imsi)
				.append(", applicationToken=").append(this.applicationToken)
				.append(", channel=").append(this.channel)
				.append(", deviceIdAssignedByServer=")
				.append(this.deviceIdAssignedByServer).append("]").toString();
	}
}
