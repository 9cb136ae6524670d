/*
 * Adds to BaseResponse a validity string, a count string and a list of Category items, all null
 * until their setters run.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class BeaconQueryResponse extends BaseResponse {
	
	private String valid;
	/**
	 * count is held as text and is not derived from items.size().
	 */
	private String count;
	private ArrayList<Category> items;
	
	public String getCount() {
		return count;
	}
	public ArrayList<Category> getItems() {
		return items;
	}
	public String getValid() {
		return valid;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setItems(ArrayList<Category> items) {
		this.items = items;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
}
