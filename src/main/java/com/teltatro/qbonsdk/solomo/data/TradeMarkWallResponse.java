/*
 * Adds a TradeMark list to BaseResponse that starts empty; setData replaces it with the caller's
 * list.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class TradeMarkWallResponse extends BaseResponse {

	private ArrayList<TradeMark> items = new ArrayList<TradeMark>();
	
	public ArrayList<TradeMark> getData() {
		return items;
	}

	public void setData(ArrayList<TradeMark> data) {
		this.items = data;
	}
	
}
