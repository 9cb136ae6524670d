/*
 * Handles two user actions on an offer: adding it to the wallet and opening its detail page. Each
 * list screen calls a public entry point that passes its own wallet source code ("1" to "6"),
 * which is stored on the offer or handed to the detail fragment. Adding to the wallet calls the
 * API, then either shows a popup and defers the wallet count increment until the popup closes, or
 * shows a dialog whose positive button clears the fragment stack and switches to the wallet list
 * after a short delay. Wallet counts are kept in SpInfo under the key "qbon_wallet_count".
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.QbonActivity.IFragmentState;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.OfferDetailFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.PopupUtil.IDisCallback;
import com.teltatro.qbonsdk.view.layout.BaseLayout;
import com.teltatro.qbonsdk.view.layout.OfferFliterSearchLayout;
import com.teltatro.qbonsdk.view.layout.TradeMarkOfferListLayout;

import java.util.HashMap;

public class OfferControlUtil {

	PopupUtil popupUtil;

	/**
	 * Shows progress, sends the offer with the current GPS location, and dismisses progress on
	 * either outcome. On failure the API's error message is shown in a simple dialog.
	 */
	public static void addWallet(final BaseFragment fragment, Offer offer,
			SolomoSelf solomo, final IFragmentState state,
			final Activity activity,GpsManager gps,final View view,final View target) {
		fragment.showProgressBar();
		solomo.addWallet(offer,gps.getLocation(), new ApiHandler(activity, fragment) {

			@Override
			public void onSuccess(String response) {
				fragment.dismissProgressBar();
				// With both views present, a popup is shown and the count increment waits for its
				// dismissal; otherwise a dialog offers the wallet list and the count is raised at
				// once.
				if(target != null && view != null)
				{
					PopupUtil pu = new PopupUtil(activity);
					pu.showPopup(target,view,R.style.mypopwindow_anim_style_wallet,true);
					updateSpInfo(activity, view,"qbon_wallet_count",pu);
				}else
				{
					showApiDialog(
							activity,
							activity.getString(R.string.qbon_offer_detail_add_wallet_success),
							R.string.qbon_to_wallet_list,
							getWalletDialogBack(fragment, state));
					updateSpInfo(activity, view,"qbon_wallet_count",null);
				}
			}

			@Override
			public void onFail(BaseResponse errorRes) {
				fragment.dismissProgressBar();
				fragment.showSimpleDialog(errorRes.getMessage());
			}
		});
	}

	/**
	 * Trade mark offer list entry point; uses wallet source "1".
	 */
	public static void clickAddWalletWithTradeMarkOfferList(Offer offer,
			BaseFragment fragment, IFragmentState state, Activity activity,
			SolomoSelf solomo, GpsManager gpsManager, boolean isRefresh, View view,
			View target) {
		clickAddWallet(offer, fragment, state, activity, solomo, gpsManager, isRefresh,
				view, target, "1");
	}

	/**
	 * Offer list entry point; uses wallet source "3".
	 */
	public static void clickAddWalletWithOfferList(Offer offer, BaseFragment fragment,
			IFragmentState state, Activity activity, SolomoSelf solomo,
			GpsManager gpsManager, boolean isRefresh, View view, View target) {
		clickAddWallet(offer, fragment, state, activity, solomo, gpsManager, isRefresh, view,
				target, "3");
	}

	/**
	 * Filter offer list entry point; uses wallet source "5".
	 */
	public static void clickAddWalletWithFliterOfferList(Offer offer,
			BaseFragment fragment, IFragmentState state, Activity activity,
			SolomoSelf solomo, GpsManager gpsManager, boolean isRefresh, View view,
			View target) {
		clickAddWallet(offer, fragment, state, activity, solomo, gpsManager, isRefresh, view,
				target, "5");
	}

	private static void clickAddWallet(Offer offer, final BaseFragment fragment,
			IFragmentState state, final Activity activity, SolomoSelf solomo,
			GpsManager gpsManager, boolean isRefresh, View view, View target,
			String walletSource) {
		// Only a coupon with no mission title goes straight into the wallet; any other offer opens
		// its detail page with the same source code. The type check ignores case, so "Coupon" also
		// matches.
		if (offer.getOfferType().toLowerCase().equals("coupon")
				&& TextUtils.isEmpty(offer.getMissionTitle())
				) {
			offer.setWalletSource(walletSource);
			addWallet(fragment, offer, solomo, state, activity, gpsManager, view,target);
		} else {
			onOfferClick(activity, solomo, offer, fragment, state, walletSource);
		}
	}

	/**
	 * The positive button runs back with the given label; the negative button uses the confirm
	 * text and has no callback, so it only closes the dialog.
	 */
	public static void showApiDialog(Activity activity, String msg, int positive,
			IDialogBack back) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessage(msg);
		dialog.setPositive(activity.getString(positive), back);
		dialog.setNegative(activity.getString(R.string.qbon_confirm_text), null);
		dialog.showDialog();
	}

	/**
	 * The wallet list gets the current fragment under "controller_last" and a refresh flag, and
	 * the stack is cleared by the offer list's class name before the delayed switch.
	 */
	static IDialogBack getWalletDialogBack(final BaseFragment fragment,
			final IFragmentState state) {
		return new IDialogBack() {

			@Override
			public void onclick() {
				WalletListFragment wallet = new WalletListFragment();
				wallet.getFragmantData().put("controller_last", fragment);
				wallet.getFragmantData().put("refresh_key", true);
				// set to list
				state.onClearStack(OfferListFragment.class.getName());
				changeAtClearStack(state, wallet, fragment.getActivity());
			}
		};
	}

	static void changeAtClearStack(final IFragmentState state,
			final BaseFragment wallet, final Activity activity) {
		// switch fragments on the UI thread after a short delay; the activity is taken before the
		// stack is cleared, as the wallet list is not added yet and the fragment may be gone
		new Thread() {
			public void run() {
				try {
					sleep(200);
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The list fragment to switch from is looked up using a fresh
							// OfferListFragment instance as the key. An offer detail that the host
							// opened alone has no list under it, and switches from itself.
							if (activity instanceof QbonActivity) {
								BaseFragment list = (BaseFragment) ((QbonActivity) activity)
										.getFragmentByInstance(new OfferListFragment());
								state.onChange(list.isAdded() ? list : (BaseFragment) wallet.getFragmantData().get("controller_last"), wallet);
							}
						}
					});

				} catch (Exception e) {
					// If the sleep is interrupted, the exception is printed and no fragment switch
					// is posted.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Trade mark offer list entry point; uses wallet source "2".
	 */
	public static void onOfferClickWithTradeMarkOfferList(Context context,
			SolomoSelf solomo, Offer offer, BaseFragment fragment, IFragmentState state) {
		onOfferClick(context, solomo, offer, fragment, state, "2");
	}

	/**
	 * Offer list entry point; uses wallet source "4".
	 */
	public static void onOfferClickWithOfferList(Context context, SolomoSelf solomo,
			Offer offer, BaseFragment fragment, IFragmentState state) {
		onOfferClick(context, solomo, offer, fragment, state, "4");
	}
	
	/**
	 * Filter offer list entry point; uses wallet source "6".
	 */
	public static void onOfferClickWithFliterOfferList(Context context, SolomoSelf solomo,
			Offer offer, BaseFragment fragment, IFragmentState state) {
		onOfferClick(context, solomo, offer, fragment, state, "6");
	}

	/**
	 * The detail fragment reads the offer from "offer_data_detail" and the source code from
	 * "wallet_source_type"; the switch starts from currentFrag.
	 */
	private static void onOfferClick(Context context, SolomoSelf solomo, Offer offer,
			BaseFragment currentFrag, IFragmentState state, String walletSource) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("offer_data_detail", offer);
		data.put("wallet_source_type", walletSource);
		OfferDetailFragment detail = new OfferDetailFragment();
		detail.setFragmentData(data);
		state.onChange(currentFrag, detail);
	}
	
	/**
	 * Adds one to the stored count under key, either now or when the popup closes; for example, a
	 * stored 3 becomes 4.
	 */
	static void updateSpInfo(final Context context,final View target,final String key,
			PopupUtil popupUtil){
		if(popupUtil == null)
		{
			SpInfo s = new SpInfo(context);
			int count = s.getInt(key);
			s.putInt(key, count+1);
		}else
		{
			// Class names are compared exactly, so a subclass of either layout takes the other
			// branch.
			if(target.getClass().getName().equals(OfferFliterSearchLayout.class.getName()) ||
					target.getClass().getName().equals(TradeMarkOfferListLayout.class.getName()))
			{
				OfferFliterSearchLayout root = (OfferFliterSearchLayout)target;
				// The menu is shown while the popup is up; after dismissal the count is raised,
				// the menu is redrawn and a dismiss message is sent 200 ms later.
				root.showMenu();
				popupUtil.setDismissListener(new IDisCallback() {
					
					@Override
					public void onFinish() {
						SpInfo s = new SpInfo(context);
						int count = s.getInt(key);
						s.putInt(key, count+1);
						((BaseLayout)target).baseMenuLayout.invalidate();
						((OfferFliterSearchLayout)target).dismissHandler.sendEmptyMessageDelayed(0, 200);
					}
				});
			}else{
				// For other layouts the dismissal only raises the count and redraws the menu.
				popupUtil.setDismissListener(new IDisCallback() {
					
					@Override
					public void onFinish() {
						SpInfo s = new SpInfo(context);
						int count = s.getInt(key);
						s.putInt(key, count+1);
						((BaseLayout)target).baseMenuLayout.invalidate();
					}
				});
			}
		}
	}
}
