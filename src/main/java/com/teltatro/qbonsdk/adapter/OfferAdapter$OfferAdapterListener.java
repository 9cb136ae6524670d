package com.teltatro.qbonsdk.adapter;

import com.teltatro.qbonsdk.solomo.data.Offer;

/**
 * Each callback gets the Offer tagged on the view that was pressed.
 */
public interface OfferAdapter$OfferAdapterListener extends ObjectAdapter$ObjectAdapterListener {
	void onLongClick(Offer offer);

	void onOfferDetailClick(Offer offer);

	void onAddWalletClick(Offer offer);
}
