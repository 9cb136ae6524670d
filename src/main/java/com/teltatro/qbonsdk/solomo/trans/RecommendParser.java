/*
 * Parses a recommendation reply into a RecommendResponse; outcome codes are 0 for "ok", 1 for
 * another status, 2 on exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.RecommendResponse;

public class RecommendParser extends ObjectParser{

	RecommendResponse response = new RecommendResponse();
	/**
	 * A separate code kept in this class; getType is overridden to return it instead of the
	 * inherited field, with -1 before parse runs.
	 */
	private int type = -1;

	@Override
	public RecommendResponse getParserObject() {
		return response;
	}
	
	@Override
	public int getType() {
		return type;
	}

	public void parse(String json) {
		try {
			response = new Gson().fromJson(json,
			RecommendResponse.class);
			if (response.getStatus().equals("ok")) {
				type = 0;
			}else{
				type = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			type = 2;
		}
		
	}

}
