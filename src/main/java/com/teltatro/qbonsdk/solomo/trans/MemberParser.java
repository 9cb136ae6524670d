/*
 * Parses JSON straight into a Member with Gson; no status field is checked, and type is set only
 * when parsing throws.
 */
package com.teltatro.qbonsdk.solomo.trans;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.solomo.data.Member;

public class MemberParser extends ObjectParser {

	Member response = new Member();
	
	@Override
	public Member getParserObject() {
		return response;
	}

	@Override
	public void parse(String json) {
		try {
			response = new Gson().fromJson(json,Member.class);

		} catch (Exception e) {
			e.printStackTrace();
			// A Gson exception leaves response at its previous value and sets type to 2.
			type = 2;
		}
	}
}
