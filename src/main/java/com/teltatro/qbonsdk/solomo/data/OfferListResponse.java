/*
 * Adds a count string and an Offer list to BaseResponse; the constructor starts the list empty, so
 * getData is non-null until setData stores null.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class OfferListResponse extends BaseResponse {

	private String count;
	private ArrayList<Offer> items;

	public OfferListResponse() {
		items = new ArrayList<Offer>();
	}
	
	public String getCount() {
		return count;
	}
	
	public ArrayList<Offer> getData() {
		return items;
	}

	public void setCount(String value) {
		count = value;
	}
	
	public void setData(ArrayList<Offer> value) {
		items = value;
	}
}
