/*
 * Turns a JSON banner reply into a BannerListResponse with Gson and records the outcome as a code:
 * 0 for status "ok", 1 for another status, 2 when parsing throws.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.BannerListResponse;

public class BannerParser extends ObjectParser{

	BannerListResponse response = new BannerListResponse();
	/**
	 * This class keeps its own outcome code here, and getType returns it; -1 means parse has not
	 * run yet.
	 */
	private int type = -1;
	
	@Override
	public int getType() {
		return type;
	}

	@Override
	public BannerListResponse getParserObject() {
		return response;
	}

	public void parse(String json) {

		try {
			response = new Gson().fromJson(json, BannerListResponse.class);
			if (response.getStatus().equals("ok")) {
				type = 0;
			} else {
				type = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = 2;
		}
	}

}
