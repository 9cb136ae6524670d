/*
 * Parses a beacon query reply with Gson into a BeaconQueryResponse and stores an outcome code in
 * the inherited type field: 0 for "ok", 1 otherwise, 2 on exceptions.
 */
package com.teltatro.qbonsdk.solomo.trans;

import android.util.Log;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.BeaconQueryResponse;

public class BeaconQueryParser  extends ObjectParser{

	BeaconQueryResponse response = new BeaconQueryResponse();
	
	@Override
	public BeaconQueryResponse getParserObject() {
		return response;
	}

	public void parse(String json) {
		try {
			response = new Gson().fromJson(json,BeaconQueryResponse.class);
			if (response.getStatus().equals("ok")) {
				type = 0;
			} else {
				type = 1;
				// A non-ok status is also written to the Android error log under the
				// BeaconQueryParser tag.
				Log.e("BeaconQueryParser", "FAIL!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			// If Gson throws, response keeps its earlier value; if Gson returns null for empty
			// input, response becomes null and the status call throws into here.
			e.printStackTrace();
			type = 2;
		}
		
	}

}
