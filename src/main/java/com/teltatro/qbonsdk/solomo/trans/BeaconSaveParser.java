/*
 * Parses a beacon save reply into a BeaconSaveResponse and sets the inherited type to 0 when
 * status is "ok", 1 for another status and 2 on any exception.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.BeaconSaveResponse;

public class BeaconSaveParser extends ObjectParser{

	BeaconSaveResponse response = new BeaconSaveResponse();
	
	@Override
	public BeaconSaveResponse getParserObject() {
		return response;
	}

	public void parse(String json) {
		
		try {
			response = new Gson().fromJson(json,BeaconSaveResponse.class);
			if (response.getStatus().equals("ok")) {
				type = 0;
			} else {
				type = 1;
			}
		} catch (Exception e) {
			// The stack trace goes to standard error, and the caller learns of the failure only
			// through type 2.
			e.printStackTrace();
			type = 2;
		}
		
	}

}
