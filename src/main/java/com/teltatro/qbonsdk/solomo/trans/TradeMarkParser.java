/*
 * Parses a trademark wall reply into a TradeMarkWallResponse and records the outcome in its own
 * type field, read through the overridden getType: 0 for "ok", 1 otherwise, 2 on exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.TradeMarkWallResponse;

public class TradeMarkParser extends ObjectParser {

	TradeMarkWallResponse response = new TradeMarkWallResponse();
	private int type = -1;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public TradeMarkWallResponse getParserObject() {
		return response;
	}

	public void parse(String json) {

		try {
			response = new Gson().fromJson(json, TradeMarkWallResponse.class);
			if (response.getStatus().equals("ok")) {
				type = 0;
			} else {
				type = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure response keeps its last value, or null if Gson returned null for empty
			// input.
			type = 2;
		}
	}

}
