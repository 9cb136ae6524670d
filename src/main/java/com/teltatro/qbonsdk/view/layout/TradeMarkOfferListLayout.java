/*
 * Offer list without the filter bar: the filter hook is an empty override, and the empty-result
 * view shows no text and no click text.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;

public class TradeMarkOfferListLayout extends OfferFliterSearchLayout {

	public TradeMarkOfferListLayout(Context context) {
		super(context);
		emptyView.text.setText("");
		emptyView.noResultClickText.setVisibility(View.GONE);
	}

	@Override
	protected void addOfferFliterLayout(Context context) {
	}
}
