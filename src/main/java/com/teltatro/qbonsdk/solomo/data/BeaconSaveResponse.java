/*
 * Adds to BaseResponse a single validity string, null until setValid runs.
 */
package com.teltatro.qbonsdk.solomo.data;

public class BeaconSaveResponse extends BaseResponse {
	
	private String valid;
	
	public String getValid() {
		return valid;
	}
	
	public void setValid(String valid) {
		this.valid = valid;
	}
}
