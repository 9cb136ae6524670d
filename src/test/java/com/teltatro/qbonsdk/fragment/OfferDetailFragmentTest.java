/*
 * Covers the offer detail screen from two entry points: a row of the offer wall, and the host's
 * openOfferDetail call with the offer passed as a JSON string. The tests compare the texts the
 * detail layout shows and follow its store link into the in-app browser. They also run the get
 * button through the success dialog into the wallet list. OfferListFragmentTest's helpers open the
 * wall and find rows.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.view.layout.CustomWebLayout;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void aRowOpensItsOfferDetailWhoseStoreLinkOpensInTheInAppBrowser() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        OfferListFragmentTest.row(list, 1L).performClick();
        OfferDetailFragment detail = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferDetailFragment.class);
        // The source type depends on where the detail was opened. A wall row gives 4 here, the
        // wall's add-to-wallet button on a non-plain offer gives 3, and a brand's offer list gives
        // 2.
        assertEquals("4", detail.getFragmantData().get("wallet_source_type"));
        // Both lists have twelve entries in the fixed order of texts(), from the title down to the
        // usage note, so a change to either must keep the two in step.
        assertEquals(List.of("Coupon", "Latte for free with any cake", "Buy a cake and get a medium latte free.", "Plenty left",
                "0.39 km", "~$120", "Get coupon", "Morning Bean Zhongzheng", "No. 10, Sec. 1, Zhongshan S. Rd.", "02-2311-0001",
                "07:00-21:00", "One per visit."), texts(detail));

        // The store info's web text opens a CustomWebFragment whose title is the offer name, not
        // the store name.
        detail.detailLayout.storeInfoLayout.offerInfoWebText.performClick();
        CustomWebFragment web = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), CustomWebFragment.class);
        CustomWebLayout page = (CustomWebLayout) web.getLayout();
        assertEquals("http://www.example.com/brand/101", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Latte for free with any cake", page.titleText.getText().toString());
    }

    @Test
    public void getOnTheDetailOfACouponAddsItToTheWalletAndItsDialogLeadsToTheWalletList() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        OfferListFragmentTest.row(list, 5L).performClick();
        // The wallet list holding offer 5 as its only item shows that the get button added exactly
        // this offer.
        assertEquals(5L, toWalletList(ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferDetailFragment.class)));
    }

    @Test
    public void theHostsOpenOfferDetailOpensTheOfferItPassesWhoseGetLeadsToTheWalletListToo() throws Exception {
        // Without the in-app status the host's call first shows the first-run tutorial, as the
        // brand-link test in TradeMarkWallFragmentTest shows.
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(host -> Qbon.openOfferDetail(host, "{\"offerId\":5,\"retailerId\":\"103\","
                + "\"offerType\":\"coupon\",\"offerName\":\"10% off any novel\",\"latitude\":25.026,\"longitude\":121.543}"));
        OfferDetailFragment detail = ApiServerRule.waitForScreen(activity, OfferDetailFragment.class);
        assertEquals("10% off any novel", detail.detailLayout.offerNameText.getText().toString());
        assertEquals(5L, toWalletList(detail));
    }

    @Test
    public void anOfferWithNoMissionTitleOpensAsAPlainCoupon() throws Exception {
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        // A null missionTitle must not turn the offer into a mission: the get button keeps the
        // plain coupon label.
        QbonActivity activity = ApiServerRule.open(host -> Qbon.openOfferDetail(host,
                "{\"offerId\":5,\"retailerId\":\"103\",\"offerType\":\"coupon\",\"missionTitle\":null}"));
        OfferDetailFragment detail = ApiServerRule.waitForScreen(activity, OfferDetailFragment.class);
        assertEquals("Get coupon", detail.detailLayout.offerGetText.getText().toString());
    }

    /**
     * Gets the offer with the detail's button and goes to the wallet list from the dialog that
     * follows; returns the offer id of the wallet's only item.
     */
    private static long toWalletList(OfferDetailFragment detail) throws Exception {
        QbonActivity activity = (QbonActivity) detail.getActivity();
        detail.detailLayout.getLayout.performClick();
        // The success dialog is matched by its string resource, so a reworded message needs no
        // change here. Its positive button leads to the wallet list.
        ApiServerRule.waitForDialog(activity.getString(R.string.qbon_offer_detail_add_wallet_success))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WalletListFragment wallet = ApiServerRule.waitForScreen(activity, WalletListFragment.class);
        // The adapter is only there once the wallet has loaded, so both its existence and a count
        // of exactly one are awaited before item 0 is read.
        ApiServerRule.waitFor(() -> wallet.walletAdapter != null && wallet.walletAdapter.getCount() == 1);
        return ((Wallet) wallet.walletAdapter.getItem(0)).getOfferId();
    }

    /**
     * Reads the detail layout's top section first and the store info section after, in screen
     * order.
     */
    private static List<String> texts(OfferDetailFragment detail) {
        return List.of(detail.detailLayout.titleText.getText().toString(), detail.detailLayout.offerNameText.getText().toString(),
                detail.detailLayout.offerNameDesText.getText().toString(), detail.detailLayout.numText.getText().toString(),
                detail.detailLayout.distanceText.getText().toString(), detail.detailLayout.valueText.getText().toString(),
                detail.detailLayout.offerGetText.getText().toString(), detail.detailLayout.storeInfoLayout.offerInfoNameText.getText().toString(),
                detail.detailLayout.storeInfoLayout.offerInfoAddressText.getText().toString(),
                detail.detailLayout.storeInfoLayout.offerInfoTelText.getText().toString(),
                detail.detailLayout.storeInfoLayout.offerInfoStoreTimeText.getText().toString(),
                detail.detailLayout.storeInfoLayout.offerUseInfoText.getText().toString());
    }
}
