package com.teltatro.qbonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.ParamsSetting;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.milestone.MilestonePopup;
import com.teltatro.qbonsdk.style.StyleSetCreator.Style;

/**
 * What a host app calls: the settings, the close listener, and the ways into the SDK. init comes
 * first. Each open call starts QbonActivity with the extras it reads.
 */
public class Qbon {

	/**
	 * QbonActivity reads the screen to open as an int under this empty key: 0 the offer wall, 2 the
	 * milestone wallet, 3 an offer's detail.
	 */
	private static final String KEY_TYPE = "";

	/**
	 * Told when the SDK closes its screens, and when the milestone popup ends without opening them.
	 */
	public interface IQbonCloseListener {
		void onClose();
	}

	/**
	 * @param applicationKey the key the API knows the host app by
	 * @param isDebug turns on the SDK's log; the API client gets it as its staging flag
	 */
	public static void init(Context context, String applicationKey, boolean isDebug) {
		ParamsSetting.applicationKey = applicationKey;
		ParamsSetting.isDebug = isDebug;
		Hlog.init(context.getApplicationContext(), isDebug);
	}

	public static void setFacebookAppId(String facebookAppId) {
		ParamsSetting.facebookAppId = facebookAppId;
	}

	public static void setWidgetStyle(Style widgetStyle) {
		ParamsSetting.widgetStyle = widgetStyle;
	}

	public static void setCloseListener(IQbonCloseListener listener) {
		Model.getInstance().setQbonCloseListener(listener);
	}

	public static void openOfferWall(Activity activity) {
		open(activity, getExtras(0));
	}

	public static void openMilestoneWallet(Activity activity) {
		open(activity, getExtras(2));
	}

	/**
	 * @param offerJson the offer as the API sends it; one that cannot be read opens an empty detail
	 */
	public static void openOfferDetail(Activity activity, String offerJson) {
		Bundle extras = getExtras(3);
		extras.putString("key_qbon_offer_detail_string", offerJson);
		open(activity, extras);
	}

	/**
	 * Opens the offer wall and goes on to one brand's offers.
	 *
	 * @param brandId the brand (retailer) id
	 * @param title the screen title, normally the brand name
	 */
	public static void openBrandOffers(Activity activity, String brandId, String title) {
		Bundle extras = getExtras(0);
		extras.putString("CHANGE_FRAGMENT", "FRAGMENT_TRADE_MARK_OFFER_LIST");
		extras.putString("brand", brandId);
		extras.putString("title", title);
		open(activity, extras);
	}

	/**
	 * Offers the reward of a milestone in a popup; once it is in the wallet, the popup leads to the
	 * milestone wallet.
	 *
	 * @param index the milestone the host app's user has reached
	 * @param imageResId the host app's picture shown after the reward is added
	 */
	public static void showMilestone(Activity activity, int index, int imageResId) {
		new MilestonePopup(activity).getOffer(index, imageResId);
	}

	private static Bundle getExtras(int type) {
		Bundle extras = new Bundle();
		extras.putInt(KEY_TYPE, type);
		return extras;
	}

	private static void open(Activity activity, Bundle extras) {
		Intent intent = new Intent(activity, QbonActivity.class);
		intent.putExtras(extras);
		activity.startActivity(intent);
	}
}
