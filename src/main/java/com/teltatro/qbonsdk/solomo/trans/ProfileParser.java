/*
 * Parses a profile reply directly into a Profile and sets the inherited type to 0 for status "ok",
 * 1 for another status, and 2 when Gson or the status check throws.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.Profile;

public class ProfileParser extends ObjectParser{

	Profile response = new Profile();
	
	@Override
	public Profile getParserObject() {
		return response;
	}
	
	public void parse(String json) {
		try {
			response = new Gson().fromJson(json, Profile.class);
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
