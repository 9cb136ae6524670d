/*
 * Parses a reply holding only the common BaseResponse fields and records 0, 1 or 2 for an ok
 * status, another status or an exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;

public class SolomoBaseParser extends ObjectParser{

	/**
	 * Has no initial value, so getParserObject returns null until a parse call assigns it.
	 */
	BaseResponse response;
	
	@Override
	public BaseResponse getParserObject() {
		return response;
	}
	

	@Override
	public void parse(String json) {
		try {
			response = new Gson().fromJson(json,BaseResponse.class);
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
