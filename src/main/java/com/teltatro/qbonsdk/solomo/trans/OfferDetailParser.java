/*
 * Parses one offer's JSON into an Offer, then reads the same JSON a second time as a BaseResponse,
 * whose status sets the outcome code: 0 for "ok", 1 otherwise, 2 on exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;

public class OfferDetailParser extends ObjectParser {

	Offer response = new Offer();
	private int type = -1;

	@Override
	public Offer getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

	public void parse(String json) {
		try {
			response = new Gson().fromJson(json, Offer.class);
			// If this second decode throws, type becomes 2 while response already holds the new
			// Offer from the first decode.
			BaseResponse baseResponse = new Gson().fromJson(json,
					BaseResponse.class);
			if (baseResponse.getStatus().equals("ok")) {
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
