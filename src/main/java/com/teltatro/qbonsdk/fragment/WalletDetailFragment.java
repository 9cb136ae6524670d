/*
 * Shows one wallet voucher in detail and lets the user redeem it. init reads the Wallet from the
 * fragment data, and onCreate builds the store map, lays out the page through refreshLayout and
 * starts an expiry countdown. refreshLayout derives walletType from the wallet's redemption status
 * and expiry, then picks one per-state layout; the countdown, a successful redeem request and the
 * QR scan path all lead back to refreshLayout with a new walletType. The map view is detached and
 * reattached as the page hides and shows, and its resume is held back through
 * isAnimationFinishCallMapResume while a web page transition animates.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.zxing.BarcodeFormat;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.codeutil.BarCodeEncoder;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.ApiHandler;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.CustomDialog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.MapControlUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.util.TimeCountUtil;
import com.teltatro.qbonsdk.util.TransUtil;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.WalletDetailLayout;

import java.util.HashMap;

public class WalletDetailFragment extends BaseFragment
{
    /**
     * Set once in init from the fragment data; every layout, countdown and redeem request below
     * reads from it.
     */
    protected Wallet wallet;
    // 0: redeemable, 1: redeemed, 2: out of date, 3: shop cash
    int walletType = 0;
    private ImageLoader imageLoader;
    /**
     * Shown in place of any day count longer than three characters, so a day string of 1200
     * displays as 999.
     */
    private static final String MAX_DAYS = "999";
    private SolomoSelf solomoSelf;
    private GpsManager gpsManager;
    /**
     * True from a tap on the store web link until an animation end listener clears it; while set,
     * onResume and onPageVisible skip resuming the map and the listener in onCreateAnimation
     * resumes it instead.
     */
    boolean isAnimationFinishCallMapResume = false;

    @Override
    protected void init()
    {
        // Precondition: the caller stores the Wallet under KEY_WALLET_DETAIL_DATA before this
        // fragment runs, since every later step dereferences wallet.
        wallet = (Wallet) getFragmantData().get(KEY_WALLET_DETAIL_DATA);
        gpsManager = m.getGpsManager(context);
        imageLoader = m.getImageLoader(context, R.drawable.qbon_img_alloffers_focus);
    }

    MapControlUtil mapControlUtil;

    private void initMap(Bundle savedInstanceState)
    {
        // walletDetailLayout must already exist here, since the map is bound to its store info map
        // view; onCreate calls this only after super.onCreate.
        mapControlUtil = new MapControlUtil(getActivity(), walletDetailLayout.storeInfoLayout.mapView);
        // When map setup returns false the overlay and UI settings are skipped, but mapControlUtil
        // is still kept and every later lifecycle call goes to it.
        if(mapControlUtil.initMap(savedInstanceState))
        {
            mapControlUtil.disableUiSetting();
            Offer offer = getOfferInfo(wallet);
            walletDetailLayout.storeInfoLayout.setStoreOverlay(mapControlUtil, offer);
        }

    }

    /**
     * Copies the store location fields and the offer name and fine print of the wallet into a new
     * Offer, because the map overlay and ViewUtil store info helper take an Offer; other Offer
     * fields keep their defaults.
     */
    private Offer getOfferInfo(Wallet wallet)
    {
        Offer offer = new Offer();
        offer.setLocationDisplay(wallet.getLocationDisplay());
        offer.setLocationHour(wallet.getLocationHour());
        offer.setLocationName(wallet.getLocationName());
        offer.setLocationPhone(wallet.getLocationPhone());
        offer.setLocationWeb(wallet.getLocationWeb());
        offer.setLatitude(wallet.getLatitude());
        offer.setLongitude(wallet.getLongitude());

        offer.setOfferName(wallet.getOfferName());
        offer.setFinePrint(wallet.getFinePrint());
        return offer;
    }

    @Override
    protected void setLayout()
    {
        walletDetailLayout = new WalletDetailLayout(getActivity());
    }

    @Override
    protected void setListener()
    {
        walletDetailLayout.storeInfoLayout.offerInfoWebText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty link does nothing; otherwise the link text itself is the URL opened in
                // CustomWebFragment, titled with the offer name.
                if(!TextUtils.isEmpty(walletDetailLayout.storeInfoLayout.offerInfoWebText.getText().toString()))
                {

                    // Set before the transition, so that on return the map stays paused until the
                    // animation has finished.
                    isAnimationFinishCallMapResume = true;
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put(KEY_STOREINFO_WEBVIEW_TITLE, wallet.getOfferName());
                    data.put(KEY_STOREINFO_WEBVIEW_URL, walletDetailLayout.storeInfoLayout.offerInfoWebText.getText().toString());
                    CustomWebFragment customWebFragment = new CustomWebFragment();
                    customWebFragment.setFragmentData(data);
                    fragmentState.onChangeWithAnimation(WalletDetailFragment.this, customWebFragment);
                }
            }
        });
        walletDetailLayout.backLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                fragmentState.onBack();

            }
        });
        // The redeem button; its action depends on walletType, offer type and redeem type, as
        // traced in changeWallet.
        walletDetailLayout.changeLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                changeWallet();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
        // refreshLayout runs before startTimeCount because it settles walletType, and the
        // countdown starts only for type 0, so a redeemed or expired wallet gets no timer.
        refreshLayout();
        startTimeCount();
    }

    @Override
    protected void onPageInVisible()
    {

        // The map view is removed from its container while hidden and added back in onPageVisible;
        // the pair must stay balanced, since Android throws when a view that still has a parent is
        // added again.
        mapControlUtil.onPause();
        walletDetailLayout.storeInfoLayout.moveMapLayout.removeView(walletDetailLayout.storeInfoLayout.mapView);
        if(timeCountUtil != null)
        {
            timeCountUtil.stop();
            // Nulling it makes startTimeCount build a fresh counter when the page shows again, and
            // makes any late tick from the old counter do nothing.
            timeCountUtil = null;
        }

    }

    @Override
    protected void onPageVisible()
    {
        walletDetailLayout.storeInfoLayout.moveMapLayout.addView(walletDetailLayout.storeInfoLayout.mapView);
        // Skipped while a transition is pending; the animation end listener resumes the map
        // instead.
        if(!isAnimationFinishCallMapResume)
        {
            mapControlUtil.onResume();
        }
        // Restarts the countdown stopped in onPageInVisible; startTimeCount does nothing unless
        // walletType is still 0.
        startTimeCount();

        // The scan result is redeemed only when it equals the wallet's redemption code. It is
        // cleared at once, so a later re-show neither redeems nor warns again.
        String scannedCode = (String) getFragmantData().get(KEY_QRCODE_DATA);
        if(!TextUtils.isEmpty(scannedCode))
        {
            Hlog.v(scannedCode);
            getFragmantData().put(KEY_QRCODE_DATA, null);
            if(scannedCode.equals(wallet.getRedemptionCode()))
            {
                requestRedeem();
            }
            else
            {
                showSimpleDialog(context.getString(R.string.qbon_wallet_detail_wrong_code));
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapControlUtil.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(!isAnimationFinishCallMapResume)
        {
            mapControlUtil.onResume();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The countdown is stopped as well, so no further tick writes into the views of a
        // destroyed layout.
        mapControlUtil.onDestroy();
        if(timeCountUtil != null)
        {
            timeCountUtil.stop();
            timeCountUtil = null;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim)
    {

        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        // When the base class gives no animation but a resource id was requested, it is loaded
        // here so the listener below can still be attached.
        if(animation == null && nextAnim != 0)
        {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        if(animation != null)
        {

            animation.setAnimationListener(new AnimationListener()
            {

                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {

                    // Only a fragment that is not hidden resumes its map here; clearing the flag
                    // lets onResume and onPageVisible resume the map directly again.
                    if(!isHidden())
                    {
                        mapControlUtil.onResume();
                        isAnimationFinishCallMapResume = false;
                    }
                }
            });
        }

        return animation;
    }

    TimeCountUtil timeCountUtil;

    private void startTimeCount()
    {
        // Only a redeemable wallet counts down; a counter that is still alive is reused rather
        // than replaced.
        if(walletType == 0)
        {
            if(null == timeCountUtil)
            {
                timeCountUtil = new TimeCountUtil(wallet.getExpiration(), getNotifyBack());
            }
            timeCountUtil.start();
        }

    }

    private TimeCountUtil.NotifyBack getNotifyBack()
    {

        return new TimeCountUtil.NotifyBack()
        {

            @Override
            public void onNotify(HashMap<String, String> data)
            {

                // Ticks that arrive after the counter was stopped and cleared are ignored.
                if(timeCountUtil != null)
                {
                    // At zero or below the wallet becomes out of date: the counter stops,
                    // walletType becomes 2 and refreshLayout redraws the expired state, which
                    // hides the day and time views written just below.
                    if(Long.valueOf(data.get(TimeCountUtil.KEY_COUNT_SECOND)) <= 0)
                    {
                        timeCountUtil.stop();
                        timeCountUtil = null;
                        walletType = 2;
                        refreshLayout();
                    }
                    walletDetailLayout.dayText.setText(data.get(TimeCountUtil.KEY_DAY));
                    // Day strings of more than three characters are capped, e.g. 1200 shows 999
                    // while 365 shows as is.
                    if(data.get(TimeCountUtil.KEY_DAY).length() > 3)
                    {
                        walletDetailLayout.dayText.setText(MAX_DAYS);
                    }
                    // The hour, minute and second strings are joined with colons as given, e.g. 5,
                    // 3 and 9 give 5:3:9.
                    walletDetailLayout.timeText.setText(data.get(TimeCountUtil.KEY_HOUR) + ":" + data.get(TimeCountUtil.KEY_MINUTE) + ":"
                            + data.get(TimeCountUtil.KEY_SECOND));
                }
            }
        };
    }

    protected void refreshLayout()
    {
        // Fills the fixed content first, then derives walletType and builds the matching state
        // layout.
        imageLoader.displayImage(wallet.getOriImage(), walletDetailLayout.walletImage);
        walletDetailLayout.titleText.setText(context.getString(R.string.qbon_title_wallet_detail));
        walletDetailLayout.walletNameText.setText(wallet.getOfferName());
        walletDetailLayout.redeemText.setText(context.getString(R.string.qbon_wallet_detail_redeem_code_title) + wallet.getTransactionId());
        walletDetailLayout.offerNameDesText.setText(wallet.getDetail());

        ViewUtil.setInfoLayoutDataListener(getActivity(), walletDetailLayout.storeInfoLayout, getOfferInfo(wallet));

        // Redemption status 2 gives type 1; otherwise an expired date gives type 2; when neither
        // holds walletType keeps its value, so type 1 set by a successful redeem survives this
        // call.
        if(wallet.getRedemptionStatus().intValue() == 2)
        {
            walletType = 1;
        }
        else if(TransUtil.isOutOfDate(wallet.getExpiration()))
        {
            walletType = 2;
        }

        // Resets the views that differ between states to a common baseline, so each state method
        // only turns on what it shows; the used date text is filled here but stays hidden unless a
        // state makes it visible.
        walletDetailLayout.changeDesText.setVisibility(View.GONE);
        walletDetailLayout.translateDateText.setVisibility(View.GONE);
        walletDetailLayout.translateDateText.setText(TransUtil.millionSecondToDateString(wallet.getUseddate()));
        walletDetailLayout.dayText.setVisibility(View.INVISIBLE);
        walletDetailLayout.timeText.setVisibility(View.INVISIBLE);
        walletDetailLayout.dayTitleText.setVisibility(View.INVISIBLE);

        switch(walletType)
        {
            case 0:
                refreshNotRedeemLayout();
                break;
            case 2:
                outOfDate();
                break;
            case 1:
                refreshRedeemedLayout();
                break;
            // Type 3 is drawn inline: the used date is shown, with a gray button carrying the shop
            // cash text and the unused image overlay.
            case 3:
                walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
                walletDetailLayout.changeText.setText(context.getString(R.string.qbon_wallet_detail_changed_shop_cash));
                walletDetailLayout.changeLayout.setBackgroundRid(context, R.drawable.qbon_bg_redeem_gray_top, R.drawable.qbon_bg_redeem_gray_top);
                walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    WalletDetailLayout walletDetailLayout;

    @Override
    public ViewGroup getLayout()
    {
        return walletDetailLayout;
    }

    protected void changeWallet()
    {
        // A null redeem type counts as 0.
        int redeemType = wallet.getRedeemType() == null ? 0 : wallet.getRedeemType();
        // Only a redeemable wallet whose offer type is coupon reacts; redeemed or expired wallets
        // and other offer types ignore the tap.
        switch(walletType)
        {
            case 0:
                if(wallet.getOfferType().equals("coupon"))
                {
                    // Redeem type 4 redeems by scanning: the scan fragment gets this fragment as
                    // its last controller, and onPageVisible later checks any code found under
                    // KEY_QRCODE_DATA.
                    if(redeemType == 4)
                    {
                        QrCodeScanFragment qrCodeScanFragment = new QrCodeScanFragment();
                        qrCodeScanFragment.getFragmantData().put(KEY_CONTROLLER_LAST, this);
                        fragmentState.onChange(this, qrCodeScanFragment);
                    }
                    else
                    {
                        CustomDialog dialog = new CustomDialog(getActivity());
                        dialog.setMessage(context.getString(R.string.qbon_wallet_detail_confirm_message));
                        // The positive button carries the cancel text and no callback; the
                        // negative button carries the confirm text and starts the redeem request.
                        dialog.setPositive(context.getString(R.string.qbon_cancel_text), null);
                        dialog.setNegative(context.getString(R.string.qbon_wallet_detail_change_confirm_text), new IDialogBack()
                        {
                            @Override
                            public void onclick()
                            {
                                requestRedeem();
                            }
                        });
                        dialog.showDialog();
                    }
                }
                break;

        }
    }

    private void refreshNotRedeemLayout()
    {
        walletDetailLayout.changeDesText.setVisibility(View.VISIBLE);
        walletDetailLayout.changeText.setText(context.getString(R.string.qbon_wallet_detail_change_text));

        ViewUtil.setCustom(walletDetailLayout.changeLayout, context, R.drawable.qbon_bg_redeem_red_top, 0);
        ViewUtil.setCustom(walletDetailLayout.offerInfoLayout, context, R.drawable.qbon_bg_redeem_red_bottom, 0);

        walletDetailLayout.remindTitleText.setText(context.getString(R.string.qbon_wallet_detail_outdate_time_text));
        walletDetailLayout.dayText.setVisibility(View.VISIBLE);
        walletDetailLayout.timeText.setVisibility(View.VISIBLE);
        walletDetailLayout.dayTitleText.setVisibility(View.VISIBLE);
        walletDetailLayout.changeArrowView.setVisibility(View.VISIBLE);

        // Picks the hint under the redeem button by redeem type; types 1, 2, 5 and 6 have their
        // own text, and any other value, such as 0 from a null type or 4, gets the type 2 text.
        int redeemType = wallet.getRedeemType() == null ? 0 : wallet.getRedeemType();
        switch(redeemType)
        {
            case 1:
                walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_type1_remind_noshow_text));
                break;
            case 2:
                walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_type2_remind_click_text));
                break;
            case 5:
                walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_type5_remind_barcode_text));
                break;
            case 6:
                walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_type6_remind_serial_text));
                break;
            default:
                walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_type2_remind_click_text));
                break;
        }
    }

    private void refreshRedeemedLayout()
    {

        walletDetailLayout.cutView.setVisibility(View.GONE);
        walletDetailLayout.cutDoneView.setVisibility(View.VISIBLE);

        // A zero used date is treated as unknown: the date stays hidden and so does its title
        // text.
        if(0 != wallet.getUseddate())
        {
            walletDetailLayout.translateDateText.setVisibility(View.VISIBLE);
        }
        else
        {
            walletDetailLayout.remindTitleText.setVisibility(View.GONE);
        }
        walletDetailLayout.changeText.setText(context.getString(R.string.qbon_wallet_detail_changed));
        walletDetailLayout.remindTitleText.setText(context.getString(R.string.qbon_wallet_detail_change_time_text));
        walletDetailLayout.changeDoneTitleView.setVisibility(View.VISIBLE);

        walletDetailLayout.setMargin(walletDetailLayout.offerInfoLayout, 0, 10, 0, 0);
        ViewUtil.setCustom(walletDetailLayout.changeLayout, context, R.drawable.qbon_bg_redeem_gray_top, 0);
        ViewUtil.setCustom(walletDetailLayout.offerInfoLayout, context, R.drawable.qbon_bg_redeem_gray_bottom, 0);
        walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);

        walletDetailLayout.changeArrowView.setVisibility(View.GONE);
        walletDetailLayout.offerInfoLayout.postInvalidate();

        int redeemType = wallet.getRedeemType() == null ? 0 : wallet.getRedeemType();
        switch(redeemType)
        {
            case 5:
                // Redeem type 5 shows the barcode entry as a CODE_128 image of 500 by 306 pixels
                // plus its text, in place of the offer image on a white background.
                Bitmap barcodeBitmap = BarCodeEncoder.encodeAsBitmap(wallet.getBarcodeEntry(), BarcodeFormat.CODE_128, 500, 306);
                walletDetailLayout.barcodeText.setText(wallet.getBarcodeEntry());
                walletDetailLayout.barcodeText.setVisibility(View.VISIBLE);

                walletDetailLayout.walletImage.setVisibility(View.GONE);
                walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);

                walletDetailLayout.barcodeImage.setImageBitmap(barcodeBitmap);
                walletDetailLayout.barcodeImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Redeem type 6 shows the serial number instead of the offer image; tapping it
                // copies the shown text to the clipboard. Other redeem types keep the offer image.
                walletDetailLayout.walletImage.setVisibility(View.GONE);
                walletDetailLayout.typeStatusLayout.setBackgroundColor(Color.WHITE);
                walletDetailLayout.type6RemindText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6SerialText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6TitleText.setVisibility(View.VISIBLE);
                walletDetailLayout.type6SerialText.setText(wallet.getSerialNumber());
                walletDetailLayout.type6SerialText.setOnClickListener(new OnClickListener()
                {

                    public void onClick(View view)
                    {
                        AppInfoUtil.copyClip(context, walletDetailLayout.type6SerialText.getText().toString());
                    }
                });
                break;
        }
    }

    /**
     * Expired state: gray button and info backgrounds, both cut views hidden, and the deadline
     * description replaces the redeem hint.
     */
    private void outOfDate()
    {
        walletDetailLayout.changeDesText.setVisibility(View.VISIBLE);
        walletDetailLayout.changeDesText.setText(context.getString(R.string.qbon_wallet_detail_outdeadline_des));
        walletDetailLayout.cutDoneView.setVisibility(View.GONE);
        walletDetailLayout.cutView.setVisibility(View.GONE);
        walletDetailLayout.changeText.setText(context.getString(R.string.qbon_wallet_detail_out_deadline));
        ViewUtil.setCustom(walletDetailLayout.changeLayout, context, R.drawable.qbon_bg_redeem_gray_top, 0);
        ViewUtil.setCustom(walletDetailLayout.offerInfoLayout, context, R.drawable.qbon_bg_redeem_gray_bottom, 0);
        walletDetailLayout.unUseWalletImage.setVisibility(View.VISIBLE);
    }

    protected SolomoSelf getSolomo()
    {
        // Created on first use and cached, so every redeem request from this fragment shares one
        // SolomoSelf.
        if(solomoSelf == null)
            solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);

        return solomoSelf;
    }

    final void requestRedeem()
    {
        // redeem runs only from the init callback, so the voucher update is sent after the
        // SolomoSelf has been initialised.
        Model.getInstance().initSolomoWithSelf(getSolomo(), new Model.SolomoSelfInitListener()
        {
            @Override
            public void call()
            {
                redeem();
            }
        });
    }

    final void redeem()
    {
        showProgressBar();
        // Sends the member id, the wallet's transaction, offer and location ids and the current
        // GPS location; the progress bar shown above is dismissed on both outcomes.
        getSolomo().updateVoucherStatus(m.getProfile().getMember().getId(), wallet.getTransactionId(), wallet.getOfferId(),
                wallet.getOfferLocationId(), gpsManager.getLocation(), new ApiHandler(getActivity(), this)
                {
                    @Override
                    public void onFail(BaseResponse response)
                    {
                        dismissProgressBar();
                        // The server message is shown, and walletType and the layout stay as they
                        // were.
                        showSimpleDialog(response.getMessage());
                    }

                    @Override
                    public void onSuccess(String responseObject)
                    {
                        // On success the wallet is shown as redeemed locally, and its expiry
                        // countdown ends. The previous controller is flagged so that it reloads
                        // its wallet list.
                        dismissProgressBar();
                        if(timeCountUtil != null)
                        {
                            timeCountUtil.stop();
                            timeCountUtil = null;
                        }
                        walletType = 1;
                        refreshLayout();
                        getLastController().getFragmantData().put(KEY_REFRESH_WALLET_LIST, true);
                    }
                });
    }



}
