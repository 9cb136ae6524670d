/*
 * Lays out trademarks three to a row: each TradeListData holds up to three items, bound to the
 * left, middle and right slots of a TradeMarkListItem. createRowView gives every slot a click
 * handler that casts the slot's tag to TradeMark. fillRowView resets each slot's visibility,
 * separators and placeholder icon before binding, so a view filled again carries no earlier state.
 * Each bound item is reported to solomoSelf.offerImpression, and its image loads only when an
 * initialized ImageLoader has been set.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.TradeListData;
import com.teltatro.qbonsdk.solomo.data.TradeMark;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.view.item.TradeMarkListItem;

import java.util.Arrays;
import java.util.List;

public class TradeMarkAdapter extends ObjectAdapter<TradeListData> {
	SolomoSelf		solomoSelf;
	ImageLoader		imageLoader;
	ObjectAdapterListener listener;
	private Drawable	listDrawable;

	public TradeMarkAdapter(Context context, List<TradeListData> objList) {
		super(context, objList);

		// Integer.decode parses the hex string into the int that the shared placeholder
		// ColorDrawable uses as its color.
		int color = Integer.decode("0xFFFFFF");
		listDrawable = new ColorDrawable(color);
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
	}

	/**
	 * Returns a fresh handler on each call, one per slot. All of them read the TradeMark tag set
	 * during fillRowView, and they do nothing while no listener is set.
	 */
	private OnClickListener getListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					TradeMark mk = (TradeMark) v.getTag();
					listener.onItemClick(mk);
				}
			}
		};
	}

	private void showImage(String url, ImageView imageView) {
		if (imageLoader != null && imageLoader.isInited()) {
			imageLoader.displayImage(url, imageView);
		}
	}

	@Override
	public View createRowView(int position, TradeListData obj) {
		TradeMarkListItem view = new TradeMarkListItem(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		view.rightTrade.setOnClickListener(getListener());
		view.midTrade.setOnClickListener(getListener());
		view.leftTrade.setOnClickListener(getListener());

		// The outer edges of the left and right slots are hidden once, at creation, because
		// fillRowView never changes them.
		view.leftTrade.leftView.setVisibility(View.GONE);
		view.rightTrade.rightView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void fillRowView(int position, View view, TradeListData obj) {
		TradeMarkListItem item = (TradeMarkListItem) view;

		item.leftTrade.bottomView.setVisibility(View.VISIBLE);
		item.midTrade.bottomView.setVisibility(View.VISIBLE);
		item.rightTrade.bottomView.setVisibility(View.VISIBLE);

		item.leftTrade.topView.setVisibility(View.VISIBLE);
		item.midTrade.topView.setVisibility(View.VISIBLE);
		item.rightTrade.topView.setVisibility(View.VISIBLE);

		// The first row hides the top separators and the last row hides the bottom ones. With a
		// single row, position 0 takes the first branch, so only the top separators are hidden.
		if (position == 0) {
			item.leftTrade.topView.setVisibility(View.GONE);
			item.midTrade.topView.setVisibility(View.GONE);
			item.rightTrade.topView.setVisibility(View.GONE);
		} else if (position == list.size() - 1) {
			item.leftTrade.bottomView.setVisibility(View.GONE);
			item.midTrade.bottomView.setVisibility(View.GONE);
			item.rightTrade.bottomView.setVisibility(View.GONE);
		}

		item.leftTrade.markIcon.setImageDrawable(listDrawable);
		item.midTrade.markIcon.setImageDrawable(listDrawable);
		item.rightTrade.markIcon.setImageDrawable(listDrawable);

		item.rightTrade.setVisibility(View.VISIBLE);
		item.midTrade.setVisibility(View.VISIBLE);
		item.leftTrade.setVisibility(View.VISIBLE);
		// A row of one item hides the middle and right slots, a row of two hides the right slot,
		// and any other size keeps all three visible.
		switch (obj.size()) {
		case 1:
			item.rightTrade.setVisibility(View.GONE);
			item.midTrade.setVisibility(View.GONE);
			break;
		case 2:
			item.rightTrade.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// falls through so every filled slot is shown
		switch (obj.size()) {
		// For size 3 the cases run through slots 2, 1 and 0 in turn. A size outside 1 to 3 matches
		// no case, so no slot gets a tag, an image or an impression.
		case 3:
			String rightCode = obj.get(2).getB();
			solomoSelf.offerImpression(rightCode);
			showImage(obj.get(2).getOriImage(), item.rightTrade.markIcon);
			item.rightTrade.setTag(obj.get(2));
		case 2:
			String midCode = obj.get(1).getB();
			solomoSelf.offerImpression(midCode);
			showImage(obj.get(1).getOriImage(), item.midTrade.markIcon);
			item.midTrade.setTag(obj.get(1));
		case 1:
			String leftCode = obj.get(0).getB();
			solomoSelf.offerImpression(leftCode);
			showImage(obj.get(0).getOriImage(), item.leftTrade.markIcon);
			item.leftTrade.setTag(obj.get(0));
			break;
		}
	}

	public List<Drawable> getListDrawable() {
		// Returns a one-element, fixed-size list holding the shared placeholder.
		return Arrays.asList(listDrawable);
	}

	public void setAdapterListener(ObjectAdapterListener listener) {
		this.listener = listener;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
}
