/*
 * Adds one Long time, starting at 0, read and written through getMillionSecond and
 * setMillionSecond.
 */
package com.teltatro.qbonsdk.solomo.data;

public class TimeStampResponse extends BaseResponse {
	
	public Long time = 0L;
	
	public Long getMillionSecond() {
		return time;
	}
	
	public void setMillionSecond(Long value) {
		time = value;
	}
}
