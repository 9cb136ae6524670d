/*
 * Holds version data as four strings: an app version, details, update status and url. Each is null
 * until its setter runs and is returned exactly as stored.
 */
package com.teltatro.qbonsdk.solomo.data;

public class VersionInfo {
	
	private String appVersion;
	private String details;
	private String updateStatus;
	private String url;
	
	public String getAppVersion() {
		return appVersion;
	}
	public String getDetails() {
		return details;
	}
	public String getUpdateStatus() {
		return updateStatus;
	}
	public String getUrl() {
		return url;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setDetails(String details) {
		this.details = details;
	}
	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
