/*
 * Adds a keyword and a list of recommendation strings to BaseResponse; the list starts empty, and
 * setRecommendArray stores the caller's own list, so later changes to that list show here.
 */
package com.teltatro.qbonsdk.solomo.data;

import java.util.ArrayList;

public class RecommendResponse extends BaseResponse {
	
	
	String keyword;

	ArrayList<String> items;
	
	public RecommendResponse() {
		items = new ArrayList<String>();
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public ArrayList<String> getRecommendArray() {
		return items;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setRecommendArray(ArrayList<String> recommendArray) {
		this.items = recommendArray;
	}

}
