/*
 * Renders Offer rows with an image, name, description, type tag and distance, and routes their
 * clicks to an OfferAdapterListener. createRowView builds an OfferItem and wires click, long-click
 * and button handlers that each read an Offer from the clicked view's tag; it also records the
 * view in offerItems. fillRowView then stores the Offer as the tag on the row and on each button
 * layout, so every handler fires with the bound offer. Each fill also reports the offer code to
 * solomoSelf and reads the current location from gpsManager. The image loader is optional and is
 * supplied later through setImageLoader.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class OfferAdapter extends ObjectAdapter<Offer> {

	/**
	 * Adds long-press, detail and wallet callbacks, which the row's button areas use alongside the
	 * base onItemClick.
	 */
	public interface OfferAdapterListener extends ObjectAdapterListener {
		void onLongClick(Offer offer);

		void onOfferDetailClick(Offer offer);

		void onAddWalletClick(Offer offer);
	}

	SolomoSelf			solomoSelf;
	ImageLoader			imageLoader;
	OfferAdapterListener		listener;
	private Drawable		listDrawable;
	private Drawable		addWalletDrawable;
	private Drawable		toContentDrawable;
	/**
	 * Holds every row view createRowView has made for the adapter's lifetime; getOfferItem hands
	 * out this same set, not a copy.
	 */
	HashSet<OfferItem>	offerItems;
	GpsManager			gpsManager;

	public OfferAdapter(Context context, List<Offer> objList) {
		super(context, objList);
		offerItems = new HashSet<OfferItem>();
		gpsManager = Model.getInstance().getGpsManager(context);

		// The three drawables are decoded once here and shared by every row instead of being
		// loaded on each fill.
		listDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_img_list);
		addWalletDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_wallet);
		toContentDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_content);

		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
	}

	@Override
	public View createRowView(int position, Offer obj) {

		OfferItem view = new OfferItem(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		view.addFavoriteView.setBackgroundDrawable(toContentDrawable);
		view.addWalletView.setBackgroundDrawable(addWalletDrawable);
		// The right wallet option area starts hidden, yet it still gets a handler below that
		// forwards to onLongClick.
		view.rightWalletOptionLayout.setVisibility(View.GONE);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					Offer offer = (Offer) v.getTag();
					listener.onItemClick(offer);
				}
			}
		});
		OnLongClickListener longListener = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					Offer offer = (Offer) v.getTag();
					listener.onLongClick(offer);
				}
				// Returning true consumes the long press, so the plain click handler does not also
				// fire for it.
				return true;
			}
		};
		view.setOnLongClickListener(longListener);

		// The favorite area shows toContentDrawable and reports onOfferDetailClick; no favorite
		// callback exists on the listener.
		view.addFavoriteLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					Offer offer = (Offer) v.getTag();
					listener.onOfferDetailClick(offer);
				}
			}
		});

		view.addWalletLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					Offer offer = (Offer) v.getTag();
					listener.onAddWalletClick(offer);
				}
			}

		});

		view.rightWalletOptionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					Offer offer = (Offer) v.getTag();
					listener.onLongClick(offer);
				}
			}

		});

		offerItems.add(view);

		return view;
	}

	@Override
	public void fillRowView(int position, View view, Offer obj) {
		OfferItem item = (OfferItem) view;

		ImageView imageView = item.offerImage;
		// The placeholder stays when no loader is set or isInited() returns false.
		imageView.setImageDrawable(listDrawable);

		if (imageLoader != null && imageLoader.isInited()) {
			String url = obj.getOriImage();
			imageLoader.displayImage(url, imageView);
		}

		String offerCode = obj.getB();
		// This runs on every bind, so an offer that is bound again reports its getB code again.
		solomoSelf.offerImpression(offerCode);

		item.offerDesText.setText(obj.getDetail());
		item.offerNameText.setText(obj.getOfferName());
		item.setTag(obj);
		// Each clickable layout gets the same Offer, because its handler reads its own tag and not
		// the row's.
		item.addFavoriteLayout.setTag(obj);
		item.addWalletLayout.setTag(obj);
		item.rightWalletOptionLayout.setTag(obj);

		// The type is compared lower-cased, so "Coupon" and "COUPON" both get the coupon tag. Any
		// other type leaves typeView and typeText as they were.
		if (obj.getOfferType().toLowerCase().equals("coupon")) {
			ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_coupon, 0);
			item.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
		} else if (obj.getOfferType().toLowerCase().equals("voucher")) {
			ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_voucher, 0);
			item.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
		}

		// A mission title takes precedence over the type: an offer of type "voucher" with a
		// non-empty mission title ends up with the mission tag and text.
		if (!TextUtils.isEmpty(obj.getMissionTitle())) {
			ViewUtil.setCustom(item.typeView, context, R.drawable.qbon_list_tag_mission, 0);
			item.typeText.setText(context.getString(R.string.qbon_detail_mission_title));
		}
		// 거리
		Location myLoc = gpsManager.getLocation();
		// With no known location the distance text is left untouched. Otherwise a distance of 2500
		// metres reaches getRound as 2.5, followed by a space and the unit string.
		if (myLoc != null) {
			Location objLoc = new Location("");
			objLoc.setLatitude(obj.getLatitude());
			objLoc.setLongitude(obj.getLongitude());
			StringBuffer distanceBuff = new StringBuffer();
			// distanceTo gives metres. The value is divided by 1000 and handed to getRound with 2.
			distanceBuff.append(TransUtil.getRound(2, (myLoc.distanceTo(objLoc) / 1000.0)));
			distanceBuff.append(" ");
			distanceBuff.append(context.getString(R.string.qbon_offer_detail_distance_des_text));
			item.distanceText.setText(distanceBuff.toString());
		}
	}

	public List<Drawable> getListDrawable() {
		// The order is list placeholder, add-wallet button, then to-content button. Arrays.asList
		// returns a fixed-size list.
		return Arrays.asList(listDrawable, addWalletDrawable, toContentDrawable);
	}

	public HashSet<OfferItem> getOfferItem() {
		return offerItems;
	}

	public void setAdapterListener(OfferAdapterListener listener) {
		this.listener = listener;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
}
