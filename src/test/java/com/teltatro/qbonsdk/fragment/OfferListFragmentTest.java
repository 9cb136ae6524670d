/*
 * Tests the offer wall and holds the helpers the other fragment tests share. openOfferList brings
 * up the wall through init and openOfferWall, then waits for offers. row finds an offer's drawn
 * row, and offerIds, names and click read and drive list adapters. Most steps are clicks, but the
 * swipe-refresh listener is reached by reflection.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.SpInfo;
import com.teltatro.qbonsdk.view.FliterSortView;
import com.teltatro.qbonsdk.view.item.OfferItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfferListFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void offerWallOpensOnOffersAndBannersFromTheApiAndAKeywordBannerSearchesItsKeyword() throws Exception {
        OfferListFragment list = openOfferList();
        // The wall lists these ten offers in exactly this order, so order is checked, not just
        // membership.
        assertEquals(List.of(2L, 9L, 1L, 3L, 7L, 5L, 13L, 6L, 4L, 12L), offerIds(list.listManager.getAdapter()));
        OfferItem top = row(list, 2L);
        // Pictures arrive later than the list, so the first row's and first banner's images are
        // polled through fetched.
        ApiServerRule.waitFor(() -> fetched(top.offerImage));
        ViewPager banners = list.offerLayout.bannerView.bannerPager;
        ApiServerRule.waitFor(() -> banners.getAdapter() != null);
        assertEquals(4, banners.getAdapter().getCount());
        ApiServerRule.waitFor(() -> fetched((ImageView) banners.getChildAt(0)));

        // Moves to the last of four banners and idles 300 ms for the pager to settle. Then every
        // child page whose banner type is 4 is clicked; that banner searches its keyword.
        banners.setCurrentItem(3);
        ApiServerRule.idleFor(300);
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (((Banner) banners.getChildAt(i).getTag()).getBannerType().equals("4")) {
                banners.getChildAt(i).performClick();
            }
        }
        OfferFliterSearchFragment results = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferFliterSearchFragment.class);
        ApiServerRule.waitFor(() -> results.listManager.getAdapter().getCount() > 0);
        // The banner's keyword is coffee, and its results are offers 1 and 2.
        assertEquals("coffee", results.offerParams.getKeyword());
        assertEquals(List.of(1L, 2L), offerIds(results.listManager.getAdapter()));
    }

    @Test
    public void pullingToRefreshReadsTheLocationAgainAndListsTheOffersAroundIt() throws Exception {
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With the network provider enabled the fragment can read a location. The simulated second
        // point then replaces it before the refresh.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        OfferListFragment list = openOfferList();
        Location kaohsiung = new Location(LocationManager.NETWORK_PROVIDER);
        kaohsiung.setLatitude(22.6310);
        kaohsiung.setLongitude(120.3040);
        shadowOf(locations).simulateLocation(kaohsiung);

        // SwipeRefreshLayout's private mListener field is read and called directly in place of a
        // pull gesture. A renamed field in the support library breaks this line.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.offerLayout.refreshLayout, "mListener").onRefresh();
        // Around the new point only offer 11 is listed, and the refresh spinner must be off once
        // it has loaded.
        ApiServerRule.waitFor(() -> offerIds(list.listManager.getAdapter()).equals(List.of(11L)));
        assertFalse(list.offerLayout.refreshLayout.isRefreshing());
    }

    @Test
    public void closingTheSdkRightAfterAPullToRefreshEndsTheRefreshQuietly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        // start, unlike open, returns the ActivityController, so the test can drive the lifecycle
        // itself.
        ActivityController<QbonActivity> sdk = ApiServerRule.start(Qbon::openOfferWall);
        OfferListFragment list = ApiServerRule.waitForScreen(sdk.get(), OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);

        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.offerLayout.refreshLayout, "mListener").onRefresh();
        // Two back presses leave the wall and finish the activity while the refresh started above
        // is still pending.
        sdk.get().onBackPressed();
        sdk.get().onBackPressed();
        assertTrue(sdk.get().isFinishing());
        // After the activity is destroyed, 3100 ms of idle time let the pending refresh run out;
        // the test passes if nothing throws.
        sdk.pause().stop().destroy();
        ApiServerRule.idleFor(3100);
    }

    @Test
    public void theSortFieldAndTheCategoryChosenOnTheSortBarQueryTheOffersAgain() throws Exception {
        OfferListFragment list = openOfferList();
        FliterSortView sort = list.offerLayout.sortView;

        // The first two clicks open and close the condition list, so a third is needed to open it
        // for the checks.
        sort.rightSearchText.performClick();
        sort.rightSearchText.performClick();
        assertEquals(View.GONE, sort.fliterConditionListview.getVisibility());
        sort.rightSearchText.performClick();
        assertEquals(List.of("Popular", "Nearby"), names(sort.fliterConditionListview.getAdapter()));
        click(sort.fliterConditionListview.getAdapter(), 1);
        assertEquals(View.GONE, sort.fliterConditionListview.getVisibility());
        assertEquals("Nearby", sort.rightSearchText.getText().toString());
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        // Nearby order is checked by the distance from the fragment's GPS location to each offer's
        // coordinates, which must never decrease down the list.
        Location here = list.gpsManager.getLocation();
        float last = 0;
        for (int i = 0; i < list.listManager.getAdapter().getCount(); i++) {
            Offer offer = (Offer) list.listManager.getAdapter().getItem(i);
            Location store = new Location("");
            store.setLatitude(offer.getLatitude());
            store.setLongitude(offer.getLongitude());
            assertTrue(here.distanceTo(store) >= last);
            last = here.distanceTo(store);
        }

        // The category list appears only after it loads, so its visibility is awaited. Position 3,
        // Shopping, narrows the list to offers 5 and 6.
        sort.leftSearchText.performClick();
        ApiServerRule.waitFor(() -> sort.fliterConditionListview.getVisibility() == View.VISIBLE);
        assertEquals(List.of("All categories", "Food", "Drinks", "Shopping", "Leisure"), names(sort.fliterConditionListview.getAdapter()));
        click(sort.fliterConditionListview.getAdapter(), 3);
        assertEquals("Shopping", sort.leftSearchText.getText().toString());
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        assertEquals(List.of(5L, 6L), offerIds(list.listManager.getAdapter()));
    }

    @Test
    public void addToWalletOnAPlainCouponAddsItAtOnceWhileAnyOtherOfferOpensItsDetail() throws Exception {
        OfferListFragment list = openOfferList();
        OfferItem latte = row(list, 1L);
        // Offer 1 is a plain coupon, so its add-to-wallet adds it straight away and the wallet
        // count kept in SpInfo becomes 1.
        latte.addWalletLayout.performClick();
        ApiServerRule.waitFor(() -> new SpInfo(list.getActivity()).getInt("qbon_wallet_count") == 1);

        // A second add of the same offer is refused with a dialog instead of being counted twice.
        latte.addWalletLayout.performClick();
        ApiServerRule.waitForDialog("This offer is already in your wallet");

        // Offer 9 is not a plain coupon, so its add-to-wallet opens the detail, with source type
        // 3, instead of adding.
        row(list, 9L).addWalletLayout.performClick();
        OfferDetailFragment detail = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), OfferDetailFragment.class);
        assertEquals(9L, (long) detail.offerDetailData.getOfferId());
        assertEquals("3", detail.getFragmantData().get("wallet_source_type"));
    }

    @Test
    public void anAppVersionBelowTheLatestOffersTheUpdateWhoseButtonOpensTheDownloadAndClosesTheSdk() throws Exception {
        // Raising latestVersion in the server's app data above the app's version makes the wall
        // offer the update.
        ApiServerRule.restartWith(data -> data.getAsJsonObject("app").addProperty("latestVersion", "1.5.0"));
        OfferListFragment list = openOfferList();
        AlertDialog update = ApiServerRule.waitForDialog("Faster offer list and a new wallet screen.");
        assertEquals("Version 1.5.0 is available", shadowOf(update).getTitle().toString());
        // The positive button is Later, so the update is taken with the negative button. The 100
        // ms idle lets it start the download and finish the activity.
        assertEquals("Later", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ApiServerRule.idleFor(100);
        assertEquals("http://www.example.com/download/offer-sdk-1.4.7", shadowOf(list.getActivity()).getNextStartedActivity().getDataString());
        assertTrue(list.getActivity().isFinishing());
    }

    /**
     * Opens the offer wall as a host app does, past the first run, and waits for its offers.
     */
    static OfferListFragment openOfferList() throws Exception {
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * The row of the offer, drawn by the list's adapter.
     */
    static OfferItem row(OfferListFragment list, long offerId) {
        for (int i = 0; i < list.listManager.getAdapter().getCount(); i++) {
            if (((Offer) list.listManager.getAdapter().getItem(i)).getOfferId() == offerId) {
                // Passing no convertView asks the adapter for a new row rather than one on screen;
                // clicks on it still reach the fragment's handlers.
                return (OfferItem) list.listManager.getAdapter().getView(i, null, list.offerLayout.offerListView);
            }
        }
        throw new AssertionError("no offer " + offerId);
    }

    /**
     * Whether the image view shows a picture that the image loader fetched, not a placeholder (read
     * from ImageView's own field: CustomImage.getDrawable returns its background).
     */
    static boolean fetched(ImageView view) {
        // Only a RoundedDrawable set by the rounded displayer counts; any other drawable, the
        // placeholder included, gives false.
        return ReflectionHelpers.getField(view, "mDrawable") instanceof RoundedBitmapDisplayer.RoundedDrawable;
    }

    static List<Long> offerIds(ListAdapter adapter) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((Offer) adapter.getItem(i)).getOfferId());
        }
        return ids;
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item must be a Category; its name is the label the condition list shows.
            names.add(((Category) adapter.getItem(i)).getName());
        }
        return names;
    }

    static void click(ListAdapter adapter, int position) {
        // The row is built with a null parent, and the click runs the row's own listener.
        adapter.getView(position, null, null).performClick();
    }
}
