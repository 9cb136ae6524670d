/*
 * Parses a version reply into a VersionResponse and keeps an outcome code in its own type field:
 * -1 before parse, 0 for status "ok", 1 for another status, 2 on exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.VersionResponse;

public class VersionParser extends ObjectParser {

	VersionResponse response = new VersionResponse();
	/**
	 * getType below returns this field rather than the one in ObjectParser.
	 */
	private int type = -1;

	@Override
	public VersionResponse getParserObject() {
		return response;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void parse(String json) {
		try {
			response = new Gson().fromJson(json, VersionResponse.class);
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
