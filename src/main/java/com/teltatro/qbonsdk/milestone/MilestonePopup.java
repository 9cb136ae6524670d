/*
 * Shows a full-screen popup offering a milestone reward. getOffer initialises Solomo through Model
 * and checks the widget version; requestReward then fetches the offer, puts a GetOfferLayout into
 * a QbonPopupDialog and fills it. Tapping the left area adds the offer to the wallet, after which
 * the same layout switches to a wallet-added state whose left area opens QbonActivity.
 * isClickable, set by showProgress and dismissProgress, blocks taps while a request runs. Failures
 * before the popup appears clear Model and call qbonCloseNotify, while add-wallet failures show an
 * alert and keep the popup open.
 */
package com.teltatro.qbonsdk.milestone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.popup.QbonPopupDialog;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.AppInfoUtil.CheckCallback;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SolomoPopup;
import com.teltatro.qbonsdk.view.milestone.layout.GetOfferLayout;

public class MilestonePopup {

	/**
	 * Set to false by showProgress and back to true by dismissProgress. Every click handler checks
	 * it, so taps during a request are ignored.
	 */
	boolean isClickable = true;
	private GpsManager gpsManager;
	SolomoPopup solomoPopup;
	private ProgressDialog progress;
	QbonPopupDialog dialog;
	GetOfferLayout layout;

	Activity activity;
	Offer offer;
	ImageLoader imageloader;
	/**
	 * Saved by requestReward and read again when the wallet request succeeds.
	 */
	int picRid;

	public MilestonePopup(Activity activity) {
		this.activity = activity;
		solomoPopup = Model.getInstance().getSolomoPopup(activity, solomoPopup);
		gpsManager = Model.getInstance().getGpsManager(activity);
		progress = new ProgressDialog(activity);
		progress.setMessage(activity.getString(R.string.qbon_progress_text));
		dialog = new QbonPopupDialog(activity);
		imageloader = Model.getInstance().getImageLoader(activity,
				R.drawable.qbon_img_alloffers_focus);
	}

	/**
	 * Re-enables clicks even when the progress dialog was not showing.
	 */
	final void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		isClickable = true;
	}

	/**
	 * Needs both layout and offer to be set. It also reports an offer impression each time it
	 * runs.
	 */
	final void refreshOfferLayout() {
		layout.leftText.setText(activity
				.getString(R.string.qbon_popup_offer_get));
		layout.rightText.setText(activity
				.getString(R.string.qbon_popup_offer_cancel));

		layout.getOfferTitleText.setText(activity
				.getString(R.string.qbon_popup_offer_title));
		layout.offerText.setText(offer.getOfferName());

		if (imageloader == null) {
			imageloader = Model.getInstance().getImageLoader(activity,
					R.drawable.qbon_img_alloffers_focus);
		}
		imageloader.displayImage(offer.getOriImage(), layout.offerImage);

		solomoPopup.offerImpression(offer.getB());
	}

	/**
	 * The drawable is cleared before the background is set because an ImageView draws its drawable
	 * over its background, so the loaded offer picture would hide the wallet image.
	 */
	final void refreshWalletTypeLayout(int imageRid) {
		layout.leftText.setText(activity
				.getString(R.string.qbon_popup_wallet_get));
		layout.rightText.setText(activity
				.getString(R.string.qbon_popup_wallet_cancel));
		dialog.setContentView(layout);
		layout.offerImage.setImageDrawable(null);
		layout.offerImage.setBackgroundResource(imageRid);
		layout.offerText.setText(activity
				.getString(R.string.qbon_popup_wallet_added_message));
		layout.getOfferTitleText.setText(activity
				.getString(R.string.qbon_popup_wallet_added_title));
	}

	final void requestAddWallet(final Offer o, final int descPicRid) {
		showProgress();
		Location location = gpsManager.getLocation();
		o.setWalletSource("7");
		solomoPopup.addWallet(o, location, new ApiHandler(activity, null) {

			// After logging out and clearing the token, the method calls itself again with the
			// same offer and picture, so the request is sent again.
			@Override
			protected void doInvaildToken(String responseJson) {
				dismissProgress();
				Model.getInstance().logout(activity);
				solomoPopup.setToken("");
				requestAddWallet(o, descPicRid);
			}

			@Override
			public void onConnectFail(String errorCode, String errorMsg) {
				dismissProgress();
				showCustomDialog(errorMsg);
			}

			@Override
			public void onFail(BaseResponse baseResponse) {
				dismissProgress();
				showCustomDialog(baseResponse.getMessage());
			}

			// Uses the field picRid, which holds the same value setListener passed in as
			// descPicRid, and then rewires the left area to open the wallet.
			@Override
			public void onSuccess(String responseJson) {
				dismissProgress();
				refreshWalletTypeLayout(picRid);
				setWalletListener();
			}

		});
	}

	/**
	 * Does not show progress itself; it relies on getOffer having already called showProgress.
	 */
	final void requestReward(int index, int pic) {
		this.picRid = pic;
		Location location = gpsManager.getLocation();
		solomoPopup.getReword(index, location, new ApiHandler(activity, null) {

			@Override
			public void onConnectFail(String errorCode, String errorMsg) {
				dismissProgress();
				Model.getInstance().clear();
				Model.getInstance().qbonCloseNotify();
			}

			@Override
			public void onFail(BaseResponse baseResponse) {
				dismissProgress();
				Model.getInstance().clear();
				Model.getInstance().qbonCloseNotify();
			}

			// The layout and listeners are created before offer is assigned, and
			// refreshOfferLayout runs last because it needs both. The isShowing check keeps the
			// dialog from being shown and its listeners set a second time.
			@Override
			public void onSuccess(String responseJson) {
				dismissProgress();
				OfferDetailParser rst = ParserTool
						.parse(new OfferDetailParser(), responseJson);
				setLayout();
				setListener();
				if (!dialog.isShowing()) {
					showDialogWithSetListener();
				}
				offer = rst.getParserObject();
				refreshOfferLayout();
			}
		});
	}

	/**
	 * Each call builds a fresh layout that replaces the dialog's content, which drops the
	 * listeners on the old one.
	 */
	final void setLayout() {
		layout = new GetOfferLayout(activity);
		dialog.setContentView(layout);
	}

	/**
	 * The left handler sits on the whole left layout, while the right handler sits only on its
	 * text view.
	 */
	final void setListener() {
		// Offer Set Lsn
		layout.leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClickable) {
					if (imageloader == null) {
						imageloader = Model.getInstance().getImageLoader(
								activity, R.drawable.qbon_img_alloffers_focus);
					}
					// Stops any pending image load so it cannot draw the offer picture after the
					// layout switches to the wallet state.
					imageloader.cancelDisplayTask(layout.offerImage);
					requestAddWallet(offer, picRid);
				}

			}
		});
		layout.rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClickable) {
					dialog.cancel();
				}
			}
		});

	}

	final void setWalletListener() {
		layout.leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClickable) {
					Bundle b = new Bundle();
					b.putInt("", 2);
					Intent i = new Intent(activity, QbonActivity.class);
					i.putExtras(b);
					activity.startActivity(i);
					// dismiss() fires only the dismiss listener, so Model is cleared without
					// qbonCloseNotify.
					dialog.dismiss();
				}
			}
		});
		layout.rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isClickable) {
					// cancel() fires the cancel listener and then the dismiss listener, so
					// Model.clear runs twice and qbonCloseNotify once.
					dialog.cancel();
				}
			}
		});

	}

	final void showCustomDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.qbon_confirm_text),
				null);
		builder.show();
	}

	/**
	 * The full-screen size is copied into lp before show() and applied to the window after it. The
	 * transparent background leaves only the layout visible.
	 */
	final void showDialogWithSetListener() {
		LayoutParams lp = new LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		Window window = dialog.getWindow();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		dialog.show();
		window.setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Cancelling (the right button or back) also calls qbonCloseNotify, while a plain dismiss
		// only clears Model.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Model.getInstance().clear();
				Model.getInstance().qbonCloseNotify();
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Model.getInstance().clear();
			}
		});
	}

	/**
	 * Shows the dialog only if it is not already up, and always blocks clicks.
	 */
	final void showProgress() {
		if (progress != null && !progress.isShowing()) {
			progress.show();
		}
		isClickable = false;
	}

	/**
	 * Public entry point. index and pic pass unchanged through initialisation and the version
	 * check into requestReward.
	 */
	public void getOffer(final int index, final int pic) {
		Model.getInstance().initSolomoWithPopup(activity, solomoPopup,
				new SolomoSelfInitListener() {

					@Override
					public void call() {
						showProgress();
						// If the version check fails or cannot connect, the popup never appears
						// and Model is cleared and notified.
						AppInfoUtil.checkWidgetVersion(solomoPopup, "Milestone-android", new CheckCallback() {
							@Override
							public void checkPass(boolean checkPass) {
								// The result is dropped if the activity is finishing, so no dialog
								// is attached to a closing activity. onConnectFail below has no
								// such check.
								if (!activity.isFinishing()) {
									if (checkPass) {
										requestReward(index, pic);
									} else {
										dismissProgress();
										Model.getInstance().clear();
										Model.getInstance().qbonCloseNotify();
									}
								}
							}
							
							@Override
							public void onConnectFail() {
								dismissProgress();
								Model.getInstance().clear();
								Model.getInstance().qbonCloseNotify();
							}
						});
					}
				});
	}
}
