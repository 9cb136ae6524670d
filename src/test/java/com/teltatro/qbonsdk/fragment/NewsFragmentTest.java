/*
 * Drives the news page with Robolectric. The offer wall is opened with the shared helper and the
 * first menu entry is clicked, then the page's title and first loaded address are checked. The web
 * view client is then called directly with two addresses: an ordinary web link stays in the web
 * view, while a market search link is taken over and becomes a started activity for the store's
 * details page.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.view.layout.NewsLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void theNewsEntryOfTheMenuOpensTheNewsPageWhoseStoreLinksOpenTheStore() throws Exception {
        OfferListFragment list = OfferListFragmentTest.openOfferList();
        QbonActivity activity = (QbonActivity) list.getActivity();
        // The menu's first child is taken as the news entry, so reordering the menu changes which
        // page this click opens.
        list.offerLayout.menuLayout.getChildAt(0).performClick();
        NewsLayout page = (NewsLayout) ApiServerRule.waitForScreen(activity, NewsFragment.class).getLayout();
        assertEquals("News", page.titleText.getText().toString());
        // Only the prefix is compared, so the query the page adds after the tracking path may
        // vary.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("http://log.tracking.example/TrackDirect.php?"));

        WebViewClient links = shadowOf(page.webView).getWebViewClient();
        assertFalse(links.shouldOverrideUrlLoading(page.webView, "http://www.example.com/news/spring-offers"));
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "market://search?q=com.example.game"));
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
