/*
 * Parses a wallet reply into a WalletListResponse, whose items the caller reads through getData,
 * and stores 0, 1 or 2 in this class's own type field for an ok status, another status or an
 * exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.WalletListResponse;

public class WalletParser extends ObjectParser {

	WalletListResponse response = new WalletListResponse();
	private int type = -1;

	@Override
	public WalletListResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
	
		return type;
	}

	@Override
	public void parse(String json) {
		try {
			// A repeated parse call replaces both response and type, so one instance reflects only
			// the latest JSON.
			response = new Gson().fromJson(json, WalletListResponse.class);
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
