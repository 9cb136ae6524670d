/*
 * Parses an offer list reply into an OfferListResponse and, on an "ok" status, drops each offer
 * with a non-empty mission title whenever Model.getInstance().getFacebookUtil() returns null.
 * Outcome codes follow the shared 0, 1, 2 scheme.
 */
package com.teltatro.qbonsdk.solomo.trans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;

import java.util.Iterator;

public class OfferParser extends ObjectParser {

	OfferListResponse response = new OfferListResponse();

	private int type = -1;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public OfferListResponse getParserObject() {
		return response;
	}

	public void parse(String json) {
		try {
			response = new Gson().fromJson(json, OfferListResponse.class);
			if (response.getStatus().equals("ok")) {
				Iterator<Offer> iterator = response.getData().iterator();
				while (iterator.hasNext()) {
					// TextUtils.isEmpty treats null and "" alike, so offers without a mission
					// title are always kept.
					if (!TextUtils.isEmpty(iterator.next().getMissionTitle())) {
						// Checked once per titled offer; with it null, offers titled "A", "", "B"
						// leave only the untitled one.
						if (Model.getInstance().getFacebookUtil() == null)
							iterator.remove();
					}
				}
				// Set after filtering, so an exception while iterating leaves type at 2, not 0.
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
