/*
 * Builds the store detail panel: a 640-wide centered column with the store name, rows for phone,
 * store time, web and address, an embedded Google map under a transparent touch cover, and a
 * usage-notes section. Each block is anchored BELOW the previous one, so the column's order lives
 * in these anchors rather than in the order views are added. The text fields are created empty and
 * public for the caller to fill, and setStoreOverlay places an offer on the map through a
 * MapControlUtil.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;

import java.util.ArrayList;

public class StoreInfoLayout extends CustomFreeLayout {

	
	/**
	 * Filled by the caller; each starts as an empty string whose size and color are already set
	 * here.
	 */
	public CustomFreeTextView offerInfoNameText;
	public CustomFreeTextView offerInfoTelText;
	public CustomFreeTextView offerInfoStoreTimeText;
	public CustomFreeTextView offerInfoWebText;
	public CustomFreeTextView offerInfoAddressText;
	public CustomFreeTextView offerUseInfoText;

	/**
	 * Google's MapView draws nothing until its owner forwards lifecycle calls such as onCreate and
	 * onResume to it; this class forwards none.
	 */
	public MapView mapView;
	public CustomImage mapCoverView;
	/**
	 * Gives the map its 580 by 290 frame and a 24 top margin; the cover view aligns to this
	 * container, not to the map.
	 */
	public FreeLayout moveMapLayout;


	public StoreInfoLayout(Context context) {
		super(context, 0);

		final FreeLayout infoLayout = addFreeView(new FreeLayout(context), 640, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});

		offerInfoNameText = infoLayout.addFreeView(new CustomFreeTextView(context, 0), 640, WRAP_CONTENT);
		setMargin(offerInfoNameText, ViewCaculate.getPadding(24), ViewCaculate.getPadding(44), 0, 0);
		setFreeText(offerInfoNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18), Color.BLACK, "");

		// Every info row is 640 by 73, the full column width, and uses the icon, title and content
		// slots of StoreInfoRowLayout.
		StoreInfoRowLayout infoTelLayout = infoLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, offerInfoNameText, new int[]{BELOW});
		ViewUtil.setCustom(infoTelLayout.icon, context, R.drawable.qbon_icon_phone, 0);
		CustomFreeTextView infoTelNameTextView = infoTelLayout.titleText;
		setFreeText(infoTelNameTextView, Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_tel_text));
		offerInfoTelText = infoTelLayout.contentText;
		setFreeText(offerInfoTelText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
		// The divider runs along the row's bottom from the title's left edge, so it does not
		// extend under the icon. The address row, the last one before the map, gets none.
		View line1 = infoTelLayout.addFreeView(new View(context), MATCH_PARENT, 1, new int[]{ALIGN_PARENT_BOTTOM}, infoTelNameTextView, new int[]{ALIGN_LEFT});
		line1.setBackgroundResource(R.drawable.qbon_bg_list_border);

		StoreInfoRowLayout infoTimeLayout = infoLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, infoTelLayout, new int[]{BELOW});
		ViewUtil.setCustom(infoTimeLayout.icon, context, R.drawable.qbon_icon_time, 0);
		setFreeText(infoTimeLayout.titleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_offer_detail_store_time_text));
		offerInfoStoreTimeText = infoTimeLayout.contentText;
		setFreeText(offerInfoStoreTimeText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
		View line2 = infoTimeLayout.addFreeView(new View(context), MATCH_PARENT, 1, new int[]{ALIGN_PARENT_BOTTOM}, infoTimeLayout.titleText, new int[]{ALIGN_LEFT});
		line2.setBackgroundResource(R.drawable.qbon_bg_list_border);

		StoreInfoRowLayout infoWebLayout = infoLayout.addFreeView(new StoreInfoRowLayout(context), 640,  73, infoTimeLayout, new int[]{BELOW});
		ViewUtil.setCustom(infoWebLayout.icon, context, R.drawable.qbon_icon_web, 0);
		setFreeText(infoWebLayout.titleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_web_text));
		offerInfoWebText = infoWebLayout.contentText;
		// The web value is the only row content drawn in blue.
		setFreeText(offerInfoWebText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLUE, "");
		View line3 = infoWebLayout.addFreeView(new View(context), MATCH_PARENT, 1, new int[]{ALIGN_PARENT_BOTTOM}, infoWebLayout.titleText, new int[]{ALIGN_LEFT});
		line3.setBackgroundResource(R.drawable.qbon_bg_list_border);

		StoreInfoRowLayout infoAddressLayout = infoLayout.addFreeView(new StoreInfoRowLayout(context), 640,  73, infoWebLayout, new int[]{BELOW});
		ViewUtil.setCustom(infoAddressLayout.icon, context, R.drawable.qbon_icon_map, 0);
		setFreeText(infoAddressLayout.titleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), context.getString(R.string.qbon_offer_detail_address_text));
		offerInfoAddressText = infoAddressLayout.contentText;
		setFreeText(offerInfoAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");

		GoogleMapOptions options = new GoogleMapOptions();
		// Keeps the map surface behind its window, so the fixed title bar and other views draw over
		// it when it scrolls under them. Touch dispatch follows child order, so the cover added
		// later gets touches first.
		options.zOrderOnTop(false);

		moveMapLayout = infoLayout.addFreeView(new FreeLayout(context), 580, 290, new int[]{CENTER_HORIZONTAL}, infoAddressLayout, new int[]{BELOW});
		setMargin(moveMapLayout, 0, ViewCaculate.getPadding(24), 0, 0);

		mapView = moveMapLayout.addFreeView(
				new MapView(context, options),
				580, 290, new int[]{CENTER_HORIZONTAL}, infoAddressLayout, new int[]{BELOW});

		infoLayout.addFreeView(new View(context), 0, ViewCaculate.getPadding(30), moveMapLayout, new int[]{BELOW});

		
		// The cover has the same 580 by 290 size and is aligned to the container's top and left,
		// so it lies exactly over the map.
		mapCoverView = infoLayout.addFreeView(new CustomImage(context, 0), 580, 290, moveMapLayout, new int[]{ALIGN_TOP, ALIGN_LEFT});
		mapCoverView.setBackgroundColor(Color.TRANSPARENT);

		// transparent cover over the map: keeps the enclosing scroll view from stealing map gestures
		mapCoverView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Only the press sets the flag. The call passes up to every ancestor, and the
				// framework clears it when the gesture ends, so each new press sets it again.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					infoLayout.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event unconsumed, so dispatch moves on to the map
				// beneath the cover.
				return false;
			}
		});

		StoreInfoRowLayout infoUseLayout = infoLayout.addFreeView(new StoreInfoRowLayout(context), 640, 73, moveMapLayout, new int[]{BELOW});
		ViewUtil.setCustom(infoUseLayout.icon, context, R.drawable.qbon_icon_use, 0);
		setFreeText(infoUseLayout.titleText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_BASE), context.getString(R.string.qbon_offer_detail_use_info));

		// The notes text is 544 wide inside a full-width wrapper, with 48 left and 24 top margins.
		FreeLayout useInfoLayout = infoLayout.addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, infoUseLayout, new int[]{BELOW});
		offerUseInfoText = useInfoLayout.addFreeView(new CustomFreeTextView(context, 0), 544, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
		setMargin(offerUseInfoText, ViewCaculate.getPadding(48), ViewCaculate.getPadding(24), 0, 0);
		setFreeText(offerUseInfoText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_BLACK1), "");

		// A zero-width spacer under the notes keeps a gap at the bottom of the wrap-content
		// column.
		infoLayout.addFreeView(new View(context), 0, ViewCaculate.getPadding(40), useInfoLayout, new int[]{BELOW});

	}

	
	/**
	 * Centers the map camera on the offer's latitude and longitude, then wraps that one offer in a
	 * list because setStoreMarker takes a list. Both offer and mapUtil are dereferenced without
	 * checks, so neither may be null.
	 */
	public void setStoreOverlay(MapControlUtil mapUtil, Offer offer) {

		mapUtil.cameraFocusOnLocation(offer.getLatitude(), offer.getLongitude());
		
		ArrayList<Offer> offerList = new ArrayList<Offer>();
		offerList.add(offer);
		mapUtil.setStoreMarker(offerList);
	}
	

}
