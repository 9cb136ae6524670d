/*
 * Renders offers exactly as OfferAdapter does, except that each new row has its distance display
 * disabled right after the parent builds the row and wires its handlers.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;

import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.item.OfferItem;

import java.util.List;

public class TradeMarkOfferAdapter extends OfferAdapter {

	public TradeMarkOfferAdapter(Context context, List<Offer> objList) {
		super(context, objList);
	}

	@Override
	public View createRowView(int position, Offer obj) {
		OfferItem view = (OfferItem) super.createRowView(position, obj);
		view.disableDistance();
		return view;
	}
}
