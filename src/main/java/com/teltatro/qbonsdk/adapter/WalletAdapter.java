/*
 * Renders saved Wallet entries as OfferItem rows with an image, name, type tag, distance and
 * status badge. fillRowView classifies each entry as already redeemed, expired or usable. It sets
 * the badge drawable, the badge text, the unusable overlay and the distance visibility to match,
 * then lets setNotSale override the badge for exhausted or inactive offers. Clicks and long
 * presses read the Wallet from the row's tag and go to the WalletAdapterListener. Images load only
 * after setImageLoader supplies an initialized loader.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.item.OfferItem;

import java.util.Arrays;
import java.util.List;

public class WalletAdapter extends ObjectAdapter<Wallet> {
	/**
	 * Adds a long-press callback; onItemClick comes from the base listener.
	 */
	public interface WalletAdapterListener extends ObjectAdapterListener {
		void onItemLongClick(Wallet obj);
	}

	boolean		isDeleteMode	= false;
	boolean		isShowMission	= false;
	ImageLoader		imageLoader;
	GpsManager		gpsManager;
	WalletAdapterListener	listener;
	private Drawable	listDrawable;
	private Drawable	alreadyDrawable;
	private Drawable	exprieDrawable;
	private Drawable	downDrawable;
	private Drawable	zeroDrawable;

	public WalletAdapter(Context context, List<Wallet> objList) {
		super(context, objList);

		gpsManager = Model.getInstance().getGpsManager(context);

		// The badge drawables are decoded once and shared by every row.
		listDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_img_list);
		alreadyDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_already);
		downDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_down);
		exprieDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_expired);
		zeroDrawable = ViewUtil.getRGB565Drawable(context, R.drawable.qbon_btn_list_zero);
	}

	/**
	 * The two checks are independent and run in order, so the inactive check wins. An entry with 0
	 * redemptions left and getOfferActive() of "false" ends with downDrawable and the not-sale
	 * text. A negative remaining count is treated the same as zero.
	 */
	private void setNotSale(Wallet obj, OfferItem item) {
		long num = obj.getRedemptionsRemaining();
		if (num <= 0) {
			item.walletStatusView.setBackgroundDrawable(zeroDrawable);
			item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_no_num));
			item.unUseWalletImage.setVisibility(View.VISIBLE);
			item.distanceLayout.setVisibility(View.GONE);
		}
		// The active flag is a string compared exactly with "false"; any other value, including
		// "False", leaves the badge as it was.
		if (obj.getOfferActive().equals("false")) {
			item.walletStatusView.setBackgroundDrawable(downDrawable);
			item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_not_sale));
			item.unUseWalletImage.setVisibility(View.VISIBLE);
			item.distanceLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View createRowView(int position, Wallet obj) {

		OfferItem view = new OfferItem(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Only the wallet side of the shared OfferItem layout is used here, so the offer option
		// area is hidden.
		view.rightOfferOptionLayout.setVisibility(View.GONE);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					Wallet wallet = (Wallet) v.getTag();
					listener.onItemClick(wallet);
				}
			}
		});
		OnLongClickListener longListener = new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					Wallet wallet = (Wallet) v.getTag();
					listener.onItemLongClick(wallet);
				}
				// Consuming the long press keeps the click handler from also firing.
				return true;
			}
		};
		view.setOnLongClickListener(longListener);
		return view;
	}

	@Override
	public void fillRowView(int position, View view, Wallet obj) {
		OfferItem item = (OfferItem) view;

		ImageView imageView = item.offerImage;
		// The placeholder stays when no loader is set or isInited() returns false.
		imageView.setImageDrawable(listDrawable);
		if (imageLoader != null && imageLoader.isInited()) {
			String url = obj.getOriImage();
			imageLoader.displayImage(url, imageView);
		}

		item.offerDesText.setText(obj.getDetail());
		item.offerNameText.setText(obj.getOfferName());
		item.setTag(obj);
		item.offerImageLayout.setTag(obj);

		// 1: already redeemed, 2: expired, 0: usable
		int type = 0;
		// Redemption status 2 gives type 1 even when the expiration has passed, because expiry is
		// checked only when the status is not 2. Any other status with a past expiration gives
		// type 2.
		if (obj.getRedemptionStatus().intValue() == 2) {
			type = 1;
		} else if (TransUtil.isOutOfDate(obj.getExpiration())) {
			type = 2;
		}

		// Every branch sets the badge, overlay and distance visibility, so nothing from an earlier
		// fill remains. Only expired and usable entries go through setNotSale, so an already
		// redeemed entry keeps its redeemed badge.
		switch (type) {
		case 1:
			item.walletStatusView.setBackgroundDrawable(alreadyDrawable);
			item.walletStatusText.setText(context.getString(R.string.qbon_offer_used_text));
			item.unUseWalletImage.setVisibility(View.VISIBLE);
			item.distanceLayout.setVisibility(View.GONE);
			break;
		case 2:
			item.walletStatusView.setBackgroundDrawable(exprieDrawable);
			item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_out_date));
			item.unUseWalletImage.setVisibility(View.VISIBLE);
			item.distanceLayout.setVisibility(View.GONE);
			setNotSale(obj, item);
			break;
		// Usable entries reuse alreadyDrawable as the badge background but with the offer text.
		// They show the distance area unless setNotSale hides it.
		default:
			item.walletStatusView.setBackgroundDrawable(alreadyDrawable);
			item.walletStatusText.setText(context.getString(R.string.qbon_offer_use_offer));
			item.unUseWalletImage.setVisibility(View.GONE);
			item.distanceLayout.setVisibility(View.VISIBLE);
			setNotSale(obj, item);
			break;
		}

		// Unlike OfferAdapter, no mission tag is applied here. Types other than coupon or voucher
		// leave the previous tag in place.
		if (obj.getOfferType().toLowerCase().equals("coupon")) {
			item.typeView.setBackgroundResource(R.drawable.qbon_list_tag_coupon);
			item.typeText.setText(context.getString(R.string.qbon_detail_offer_title));
		} else if (obj.getOfferType().toLowerCase().equals("voucher")) {
			item.typeView.setBackgroundResource(R.drawable.qbon_list_tag_voucher);
			item.typeText.setText(context.getString(R.string.qbon_detail_voucher_title));
		}

		Location myLoc = gpsManager.getLocation();
		// The distance is computed even when the status branch has hidden distanceLayout; for 800
		// metres, getRound receives 0.8.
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
		// The order is placeholder, already, down, expired, zero, which differs from the order the
		// fields are declared in.
		return Arrays.asList(listDrawable, alreadyDrawable, downDrawable, exprieDrawable, zeroDrawable);
	}

	public boolean getShowMissionType() {
		return isShowMission;
	}

	public void setAdapterListener(WalletAdapterListener listener) {
		this.listener = listener;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * Only this setter writes the flag and only getShowMissionType reads it; fillRowView does not
	 * use it.
	 */
	public void setShowMissionType(boolean isShowMission) {
		this.isShowMission = isShowMission;
	}

}
