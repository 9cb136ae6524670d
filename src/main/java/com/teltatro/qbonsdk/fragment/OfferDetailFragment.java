/*
 * Shows one offer's detail page and lets the user share it or claim it into the wallet. The offer
 * arrives in the fragment data, and init reads its type and mission title; setLayout then fills
 * the layout, and setListener wires its buttons. A plain coupon is added to the wallet at once,
 * while a mission offer first runs a Facebook action whose callback adds it only on success. The
 * embedded map view is paused and resumed with the page, and after an animated page change the
 * animation's end resumes it instead.
 */
package com.teltatro.qbonsdk.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.facebookutil.FacebookBaseUtil.FacebookBack;
import com.teltatro.qbonsdk.solomo.SolomoUtil;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogIndexBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.OfferControlUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.OfferDetailLayout;

import java.util.HashMap;

public class OfferDetailFragment extends BaseFragment {

	/**
	 * Built in setLayout and returned by getLayout, so most other methods here need setLayout to
	 * have run first.
	 */
	OfferDetailLayout detailLayout;

	/**
	 * Set in init from the fragment data, and read by nearly every method here.
	 */
	Offer offerDetailData;
	SolomoSelf solomoSelf;

	GpsManager gpsManager;
	MapControlUtil mapControlUtil;

	/**
	 * 設定圖片管理器
	 */
	private ImageLoader imageLoader;

	/**
	 * 多項選擇dialog
	 */
	String shareText[];

	/**
	 * 最遠距離(高於此條件以最大數字表示)
	 */
	private final int MAX_DISTANCE = 9999;

	/**
	 * 顯示推薦折價卷還是任務折價卷
	 */
	private String missionTitle = "";

	/**
	 * offer 類型(coupon / voucher)
	 */
	private String offerType = "";

	/**
	 * Set to true just before the animated switch to the store web page. While it is true,
	 * onResume and onPageVisible leave the map alone, and the animation-end listener resumes the
	 * map and clears it.
	 */
	boolean isAnimationFinishCallMapResume = false;

	/*
	 * fb share
	 */

	/**
	 * 要求 fb打卡
	 */
	private void checkinFb() {

		// The callback goes in before the request so it can catch onStart and onFinish; passing
		// true means a successful check-in adds the offer to the wallet.
		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestCheckin(Const.getFacebookId(), offerDetailData.getMissionId(), context.getString(R.string.qbon_share_checkin_title) + offerDetailData.getLocationName() + context.getString(R.string.qbon_share_checkin_string), gpsManager.getLocation());

	}

	/**
	 * fb 回調
	 * 
	 * @param isMission
	 *            isMission
	 * @return callback
	 */
	private FacebookBack getFacebookBack(final boolean isMission) {

		// Each call builds a fresh callback whose only state is the isMission flag. Start shows a
		// cancelable progress bar, and finish always dismisses it before acting on the result.
		return new FacebookBack() {

			@Override
			public void onFinish(boolean success) {

				dismissProgressBar();

				// A plain share only reports success or failure; it never touches the wallet.
				if (!isMission) {
					if (success) {
						showSimpleDialog(context.getString(R.string.qbon_detail_share_text_fb_success));
					} else {
						showSimpleDialog(context.getString(R.string.qbon_detail_share_text_fb_fail));
					}
				} else {
					if (success) {
						// The wallet source is copied onto the offer before addWallet, the same
						// step as the coupon path in requestAddWallet.
						setSourceType();
						OfferControlUtil.addWallet(OfferDetailFragment.this, offerDetailData, solomoSelf, fragmentState, getActivity(), gpsManager, null, null);
					} else {
						showSimpleDialog(context.getString(R.string.qbon_mission_fail));
					}
				}

			}

			@Override
			public void onStart() {

				showCancelProgressBar();

			}

		};
	}

	/**
	 * 取得share需要的字串
	 * 
	 * @param newLine
	 *            newLine
	 * @return share string
	 */
	private String getShareText(final String newLine) {
		// newLine is "\n" for the Facebook post and the email, and "%0A" for the LINE URIs, where
		// the text is embedded in the URI.
		return context.getString(R.string.qbon_share_abon_app_title) + offerDetailData.getLocationName() + "_" + offerDetailData.getOfferName() + context.getString(R.string.qbon_share_get_reward) + newLine;
	}

	/**
	 * 初始化地圖
	 * 
	 * @param savedInstanceState
	 *            savedInstanceState
	 */
	private void initMap(final Bundle savedInstanceState) {

		// detailLayout and offerDetailData must already be set here, because the map view comes
		// from the layout.
		mapControlUtil = new MapControlUtil(getActivity(), detailLayout.storeInfoLayout.mapView);
		// Map controls are turned off and the store overlay drawn only when initMap reports
		// success.
		if (mapControlUtil.initMap(savedInstanceState)) {
			mapControlUtil.disableUiSetting();
			detailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil, offerDetailData);
		}

	}

	/**
	 * 要求 facebook like
	 */
	private void likeFb() {

		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestLike(Const.getFacebookId(), offerDetailData.getMissionId());

	}

	/**
	 * 加入票夾(任務則先執行任務)
	 */
	final void requestAddWallet() {

		// An empty mission title means a plain offer, routed by offerType; otherwise the mission
		// type picks one Facebook action. An unrecognized mission type does nothing.
		if (TextUtils.isEmpty(missionTitle)) {
			// 折價券
			if (offerType.equals("coupon")) {
				setSourceType();
				OfferControlUtil.addWallet(OfferDetailFragment.this, offerDetailData, solomoSelf, fragmentState, getActivity(), gpsManager, null, null);
			}
			// 優惠券
			else if (offerType.equals("voucher")) {

			}
		} else {
			// 分享任務
			String missionType = offerDetailData.getMissionType();

			// 分享相片
			if (missionType.equals("FB_PHOTO")) {
				// The photo mission needs both a camera feature and the camera permission, or the
				// user gets the unsupported dialog.
				if (SolomoUtil.isHardwareExist(context, PackageManager.FEATURE_CAMERA) && SolomoUtil.isPermissionExist(context, Manifest.permission.CAMERA)) {
					CameraFragment cameraFragment = new CameraFragment();
					// The camera page is given this fragment under KEY_CONTROLLER_LAST, and the
					// photo taken there is picked up again in onPageVisible and posted with
					// shareFbPhoto.
					cameraFragment.getFragmantData().put(KEY_CONTROLLER_LAST, this);
					fragmentState.onChange(this, cameraFragment);
				} else {
					showSimpleDialog(context.getString(R.string.qbon_device_not_support_mission));
				}
			}
			// 分享打卡
			else if (missionType.equals("FB_LOC")) {
				checkinFb();
			}
			// 喜歡社團
			else if (missionType.equals("FB_LIKE")) {
				likeFb();
			}
			// 分享
			else if (missionType.equals(("FB_POST"))) {
				shareFbArti(true);
			}

		}

	}

	/**
	 * 設定折價券來源
	 */
	final void setSourceType() {

		try {
			// A failed cast is caught and logged, so the wallet request still goes ahead without
			// the source being set.
			offerDetailData.setWalletSource((String) getFragmantData().get(KEY_WALLET_SOURCE));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 分享文章(文章)
	 * 
	 * @param isMission
	 *            isMission
	 */
	final void shareFbArti(final boolean isMission) {

		// isMission is true only for the FB_POST mission; the share menu passes false, so that
		// post never adds to the wallet.
		m.getFacebookUtil().setBack(getFacebookBack(isMission));
		String title = context.getString(R.string.qbon_share_abon_content_title);
		m.getFacebookUtil().requestPostToFb(Const.getFacebookId(), title, getShareText("\n"), "", "www.offers.example", "http://www.offers.example/shareimage.jpg");

	}

	/**
	 * 分享照片
	 * 
	 * @param data
	 *            byte[]
	 */
	private void shareFbPhoto(final byte[] data) {

		m.getFacebookUtil().setBack(getFacebookBack(true));
		m.getFacebookUtil().requestPostPhoto(Const.getFacebookId(), data, "");

	}

	/**
	 * 分享email
	 */
	final void shareGmail() {

		// ACTION_SEND with a chooser lets the user pick any app that handles it, not one fixed
		// mail client.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.qbon_share_mail_title));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, getShareText("\n") + "www.offers.example");
		getActivity().startActivity(Intent.createChooser(intent, ""));

	}

	/**
	 * 分享 line
	 */
	final void shareLine() {

		// If the LINE package is found, its own URI scheme is used; otherwise the web URI is
		// opened in its place. Both carry the same text with "%0A" line breaks.
		if (AppInfoUtil.isInstallOnSDCard(context, "jp.naver.line.android")) {

			Uri uri = Uri.parse("line://msg/text/" + getShareText("%0A") + "www.offers.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getActivity().startActivity(intent);

		} else {

			Uri uri = Uri.parse("http://line.naver.jp/R/msg/text/?" + getShareText("%0A") + "www.offers.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getActivity().startActivity(intent);

		}
	}

	@Override
	public ViewGroup getLayout() {
		return detailLayout;
	}

	@Override
	protected void init() {

		// The Facebook entry appears only when a Facebook helper exists, which gives two or three
		// items. The share handler matches on label text, not on index, so both orders work.
		if (m.getFacebookUtil() == null) {
			shareText = new String[] { context.getString(R.string.qbon_detail_share_mail), context.getString(R.string.qbon_detail_share_line) };
		} else {
			shareText = new String[] { context.getString(R.string.qbon_detail_share_mail), context.getString(R.string.qbon_detail_share_fb), context.getString(R.string.qbon_detail_share_line) };
		}

		imageLoader = m.getImageLoader(context, R.drawable.qbon_img_alloffers_focus);

		gpsManager = m.getGpsManager(context);

		// The current solomoSelf, null on the first call, is handed to the model, and the result
		// replaces it.
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);

		// If this fails, offerType and missionTitle keep "", so the offer counts as a non-mission
		// and no type branch runs in requestAddWallet or setLayout.
		try {
			offerDetailData = (Offer) getFragmantData().get(KEY_QBON_OFFER_DETAIL_DATA);
			offerType = offerDetailData.getOfferType();
			missionTitle = offerDetailData.getMissionTitle();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMap(savedInstanceState);
	}

	@Override
	public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
		Animation animation = super.onCreateAnimation(transit, enter, nextAnim);

		// When the base class gives no animation but a resource id was passed, it is loaded here
		// so the end listener below can be attached.
		if ((animation == null) && (nextAnim != 0)) {
			animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		}

		if (animation != null) {
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationEnd(final Animation animation) {
					// The listener is attached to both enter and exit animations; the hidden check
					// stops the map from resuming after this page has been covered.
					if (!isHidden()) {
						mapControlUtil.onResume();
						isAnimationFinishCallMapResume = false;
					}
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}

				@Override
				public void onAnimationStart(final Animation animation) {
				}
			});
		}

		return animation;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The map is destroyed and the image bitmap released together with the view, since both
		// belong to the layout.
		mapControlUtil.onDestroy();
		unbindImageBitmap(detailLayout.offerImage);
	}

	@Override
	protected void onPageInVisible() {

		// The map view is detached from its container while the page is hidden, and onPageVisible
		// adds it back.
		detailLayout.storeInfoLayout.moveMapLayout.removeView(detailLayout.storeInfoLayout.mapView);

		mapControlUtil.onPause();

	}

	@Override
	protected void onPageVisible() {

		detailLayout.storeInfoLayout.moveMapLayout.addView(detailLayout.storeInfoLayout.mapView);

		// After the web-page switch, the animation listener resumes the map, so it is skipped
		// here.
		if (!isAnimationFinishCallMapResume) {
			mapControlUtil.onResume();
		}

		// 打開camera從fragment取得照片
		try {

			// This is the photo CameraFragment leaves under this key, taken out so that it is posted
			// once. A missing entry gives null, so reading its length throws, and that is caught
			// and logged. An empty array shares nothing.
			byte[] data = (byte[]) getFragmantData().remove(KEY_CAREMA_PHOTO_DATA);

			if (data.length != 0) {
				shareFbPhoto(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paused in step with the fragment, and resumed in onResume under the same flag check as
		// onPageVisible.
		mapControlUtil.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isAnimationFinishCallMapResume) {
			mapControlUtil.onResume();
		}
	}

	@Override
	protected void setLayout() {

		// Needs init to have run, because imageLoader, offerDetailData and gpsManager are all used
		// below.
		detailLayout = new OfferDetailLayout(getActivity());

		// 圖片
		imageLoader.displayImage(offerDetailData.getOriImage(), detailLayout.offerImage);

		// 剩餘張數
		long remaining = offerDetailData.getRedemptionsRemaining();
		String num;
		// Stock tiers: 150 remaining gives the full label, 50 the not-full label, 5 the last-few
		// label, and 0 or a negative count the next-time label.
		if (remaining > 99L) {
			num = context.getString(R.string.qbon_detail_ticket_full);
		} else if (remaining <= 99L && remaining > 19L) {
			num = context.getString(R.string.qbon_detail_ticket_not_full);
		} else if (remaining <= 19L && remaining > 0L) {
			num = context.getString(R.string.qbon_detail_ticket_last_num);
		} else {
			num = context.getString(R.string.qbon_detail_ticket_next_time);
		}
		detailLayout.numText.setText(num);

		// 名稱
		detailLayout.offerNameText.setText(offerDetailData.getOfferName());
		// 內容
		detailLayout.offerNameDesText.setText(offerDetailData.getDetail());

		// 設定詳細資料
		ViewUtil.setInfoLayoutDataListener(getActivity(), detailLayout.storeInfoLayout, offerDetailData);

		// 距離
		// 商家座標
		Location storeLocation = new Location("");
		// The empty provider name is used only to build a plain Location for distanceTo.
		storeLocation.setLatitude(offerDetailData.getLatitude());
		storeLocation.setLongitude(offerDetailData.getLongitude());

		// 與使用者距離
		double distance = gpsManager.getLocation().distanceTo(storeLocation);
		// 單位換成km
		distance = distance / 1000;

		String distaceString;
		// Example: 2.5 km falls to the last branch and is passed with first argument 2; 150 km
		// gets 1; 5000 km gets 0; anything past 9999 km shows 9999.
		if (distance > MAX_DISTANCE) {
			distaceString = String.valueOf(MAX_DISTANCE);
		} else if (distance > 1000) {
			distaceString = TransUtil.getRound(0, distance);
		} else if (distance > 100) {
			distaceString = TransUtil.getRound(1, distance);
		} else {
			distaceString = TransUtil.getRound(2, distance);
		}

		detailLayout.distanceText.setText(distaceString + " " + getActivity().getString(R.string.qbon_offer_detail_distance_des_text));

		// 設定顯示列表
		if (offerType.equals("coupon")) {

			// value about
			detailLayout.valueText.setText(context.getString(R.string.qbon_offer_detail_value_about) + TransUtil.getRound(0, offerDetailData.getEstimatedValue().doubleValue()));
			// 顯示獲得優惠券
			detailLayout.offerGetText.setText(context.getString(R.string.qbon_offer_get_coupon));
			// 顯示折價券
			detailLayout.titleText.setText(context.getString(R.string.qbon_detail_offer_title));

		} else if (offerType.equals("voucher")) {

			// value about
			detailLayout.valueText.setText(context.getString(R.string.qbon_offer_detail_value_about) + TransUtil.getRound(0, offerDetailData.getVoucherDiscountPrice().doubleValue()));
			// 顯示獲得加購
			detailLayout.offerGetText.setText(context.getString(R.string.qbon_offer_get_voucher));
			// 設定不同按鈕背景
			detailLayout.getLayout.setBackgroundRid(context, R.drawable.qbon_btn_offerdetail_voucher, R.drawable.qbon_btn_offerdetail_voucher);
			// 顯示加購券
			detailLayout.titleText.setText(context.getString(R.string.qbon_detail_voucher_title));

		}

		// 把顯示調整成任務折價券
		if (!TextUtils.isEmpty(missionTitle)) {

			// Runs after the type branches, so a mission offer's text, background and title
			// replace whatever coupon or voucher set.
			detailLayout.offerGetText.setText(context.getString(R.string.qbon_mission_start));
			// 設定不同按鈕背景
			detailLayout.getLayout.setBackgroundRid(context, R.drawable.qbon_btn_offerdetail_mission, R.drawable.qbon_btn_offerdetail_mission);
			// 顯示任務折價券
			detailLayout.titleText.setText(context.getString(R.string.qbon_detail_mission_title));

		}

	}

	@Override
	protected void setListener() {

		// 點回上一頁
		detailLayout.backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				fragmentState.onBack();
			}

		});

		// offer取得
		detailLayout.getLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// The solomo state is set up first, and the wallet or mission request runs only in
				// its callback.
				Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {

					@Override
					public void call() {

						requestAddWallet();

					}

				});

			}

		});

		// 商家網頁
		detailLayout.storeInfoLayout.offerInfoWebText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// An empty store web address opens nothing, and the map flag stays unchanged.
				if (!TextUtils.isEmpty(detailLayout.storeInfoLayout.offerInfoWebText.getText().toString())) {

					// Set before the animated change so resume paths leave the map to the
					// animation-end listener.
					isAnimationFinishCallMapResume = true;

					HashMap<String, Object> data = new HashMap<String, Object>();
					data.put(KEY_STOREINFO_WEBVIEW_TITLE, offerDetailData.getOfferName());
					data.put(KEY_STOREINFO_WEBVIEW_URL, detailLayout.storeInfoLayout.offerInfoWebText.getText().toString());
					CustomWebFragment fragment = new CustomWebFragment();
					fragment.setFragmentData(data);

					fragmentState.onChangeWithAnimation(OfferDetailFragment.this, fragment);

				}

			}

		});

		// 分享
		detailLayout.shareImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// 用來取代dialog
				CustomDialog sharPopWindow = new CustomDialog(getActivity());

				sharPopWindow.setList(shareText, new IDialogIndexBack() {

					@Override
					public void onclick(final int index) {

						// The tapped label is compared with each share string, so the choice works
						// whether the list has two items or three.
						String clickText = shareText[index];

						// 分享至gmail
						if (clickText.equals(context.getString(R.string.qbon_detail_share_mail))) {
							shareGmail();
						}
						// 分享至line
						else if (clickText.equals(context.getString(R.string.qbon_detail_share_line))) {
							shareLine();
						}
						// 分享至fb
						else if (clickText.equals(context.getString(R.string.qbon_detail_share_fb))) {
							shareFbArti(false);
						}

					}

				});

				sharPopWindow.showDialog();

			}

		});

	}

}
