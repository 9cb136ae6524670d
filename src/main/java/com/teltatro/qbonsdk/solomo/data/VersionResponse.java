/*
 * Adds to BaseResponse one VersionInfo, held in the field items and null until setItems runs.
 */
package com.teltatro.qbonsdk.solomo.data;

public class VersionResponse extends BaseResponse {

	private VersionInfo items;

	public VersionInfo getItems() {
		return items;
	}
	
	public void setItems(VersionInfo values) {
		items = values;
	}
}
