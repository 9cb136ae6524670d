/*
 * Tests the brand wall, reached from the offer wall's second menu entry, and the brand offer list
 * it leads to, plus the host's openBrandOffers link. The wall groups brands into rows, held in
 * tradeMarkArray and shown by its adapter. A brand opens its own offer list, whose offers open the
 * shared detail screen. The scroll test stops and restarts ApiServer to make one page request
 * fail.
 */
package com.teltatro.qbonsdk.fragment;

import static com.teltatro.qbonsdk.fragment.OfferListFragmentTest.fetched;
import static com.teltatro.qbonsdk.fragment.OfferListFragmentTest.offerIds;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.AbsListView;
import android.widget.ListView;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.item.TradeMarkListItem;
import com.teltatro.qbonsdk.view.layout.TradeMarkWallLayout;

import java.net.URI;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TradeMarkWallFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void theBrandWallListsTheBrandsInRowsOfThreeAndABrandOpensItsOffersAndTheirDetail() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        QbonActivity activity = (QbonActivity) list.getActivity();
        list.offerLayout.menuLayout.getChildAt(1).performClick();
        TradeMarkWallFragment wall = ApiServerRule.waitForScreen(activity, TradeMarkWallFragment.class);
        // Five brands give two rows of three and two, so the adapter counts rows, not brands.
        ApiServerRule.waitFor(() -> wall.adapter.getCount() == 2);
        assertEquals(3, wall.tradeMarkArray.get(0).size());
        assertEquals(2, wall.tradeMarkArray.get(1).size());

        TradeMarkListItem row = (TradeMarkListItem) wall.adapter.getView(0, null, null);
        // All three icons of row 0 are awaited before its right brand is clicked.
        ApiServerRule.waitFor(() -> fetched(row.leftTrade.markIcon) && fetched(row.midTrade.markIcon) && fetched(row.rightTrade.markIcon));
        row.rightTrade.performClick();
        TradeMarkOfferListFragment brand = ApiServerRule.waitForScreen(activity, TradeMarkOfferListFragment.class);
        assertEquals("Harbor Books", brand.fliterSearchLayout.titleText.getText().toString());
        ApiServerRule.waitFor(() -> brand.listManager.getAdapter().getCount() > 0);
        assertEquals(List.of(5L, 6L), offerIds(brand.listManager.getAdapter()));

        // Item 1 of the brand list is offer 6, whose detail carries a mission title and source
        // type 2.
        brand.listManager.getAdapter().getView(1, null, brand.fliterSearchLayout.offerListView).performClick();
        OfferDetailFragment detail = ApiServerRule.waitForScreen(activity, OfferDetailFragment.class);
        assertEquals("Check in at Harbor Books", detail.offerDetailData.getMissionTitle());
        assertEquals("2", detail.getFragmantData().get("wallet_source_type"));
    }

    @Test
    public void aPageOfBrandsThatFailsToLoadOnScrollingIsAskedForAgainOnTheNextScroll() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        list.offerLayout.menuLayout.getChildAt(1).performClick();
        TradeMarkWallFragment wall = ApiServerRule.waitForScreen((QbonActivity) list.getActivity(), TradeMarkWallFragment.class);
        ApiServerRule.waitFor(() -> wall.adapter.getCount() == 2);
        // The port is read from the qbon.api.host property before the server stops, so it restarts
        // on the address the app calls.
        int port = URI.create(System.getProperty("qbon.api.host")).getPort();
        ApiServer.stop();
        scrollToEnd(wall);
        // With the server down the page request fails and shows the connect-fail dialog, dismissed
        // by its positive button.
        ApiServerRule.waitForDialog(wall.getString(R.string.qbon_connect_fail)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiServer.start(port);
        // The same scroll after the restart must ask for the page again; had the failed page been
        // marked done, no request would follow.
        scrollToEnd(wall);
        // the next page is empty, so the wall knows it has all brands
        ApiServerRule.waitFor(() -> wall.listViewUtil.isUpdateDone());
    }

    private static void scrollToEnd(TradeMarkWallFragment wall) {
        ListView view = ((TradeMarkWallLayout) wall.getLayout()).listView;
        // An idle scroll state is reported straight to AbsListView's private mOnScrollListener
        // field in place of a real scroll.
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(view, "mOnScrollListener").onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void theHostsBrandLinkOpensThatBrandsOffersAlsoPastTheFirstRunTutorial() throws Exception {
        // Unlike openOfferList this skips the in-app status call, so the first-run tutorial shows
        // first. Text on its third page leads on to the brand.
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(host -> Qbon.openBrandOffers(host, "102", "Lotus Noodle House"));
        QbonTutorFragment tutorial = ApiServerRule.waitForScreen(activity, QbonTutorFragment.class);
        tutorial.viewPager.setCurrentItem(2);
        tutorial.desLayout3.desText.performClick();
        TradeMarkOfferListFragment brand = ApiServerRule.waitForScreen(activity, TradeMarkOfferListFragment.class);
        assertEquals("Lotus Noodle House", brand.fliterSearchLayout.titleText.getText().toString());
        ApiServerRule.waitFor(() -> brand.listManager.getAdapter().getCount() > 0);
        assertEquals(List.of(3L, 4L, 13L), offerIds(brand.listManager.getAdapter()));
    }
}
