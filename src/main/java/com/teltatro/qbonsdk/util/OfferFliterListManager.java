/*
 * Offer list manager that fetches offers through the filter list API with the inherited
 * offerParams, and keeps no temporary copy of the offers it receives.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;

import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.ArrayList;

public class OfferFliterListManager extends OfferListManager{

	public OfferFliterListManager(Activity activity, BaseFragment fragment,
			OfferParams param, ArrayList<Offer> offerlist, SolomoSelf solomo,
			boolean isOfferList) {
		super(activity, fragment, param, offerlist, solomo, isOfferList);
	}

	@Override
	public void requestOffer(ApiHandler handler) {
		solomo.getOfferFliterList(offerParams,handler);
	}

	/**
	 * Left empty, so offers from the filter list are never saved as temporary offers.
	 */
	@Override
	public void saveTempOffer(Context context, ArrayList<Offer> offerlist) {
		
	}

}
