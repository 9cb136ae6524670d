/*
 * Checks the map mode of search results. From a coffee search the map icon opens the map screen,
 * whose loaded offers are read from mapControlUtil and compared as sorted id sets. Moving the
 * camera far away must add the offers around the new centre to those already loaded, not replace
 * them.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchMapFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void mapModeShowsTheResultsAsMarkersAndAFarPanAddsTheOffersAroundTheNewCentre() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        OfferFliterSearchFragment results = OfferFliterSearchFragmentTest.search("coffee");
        results.mapModeImage.performClick();
        SearchMapFragment map = ApiServerRule.waitForScreen((QbonActivity) results.getActivity(), SearchMapFragment.class);
        ApiServerRule.waitFor(() -> !map.mapControlUtil.getAllOfferResponse().isEmpty());
        assertEquals(Set.of(1L, 2L), markedOffers(map));
        // The info line joins the keyword and the category, then counts the offers in the area.
        assertEquals("coffee,All categories: 2 offers in this area", map.mapLayout.infoText.getText().toString());

        map.mapControlUtil.cameraFocusOnLocation(22.6310, 120.3040);
        // Moving the camera to the second point loads offer 11 while offers 1 and 2 stay, giving
        // three in all.
        ApiServerRule.waitFor(() -> map.mapControlUtil.getAllOfferResponse().size() == 3);
        assertEquals(Set.of(1L, 2L, 11L), markedOffers(map));
    }

    private static Set<Long> markedOffers(SearchMapFragment map) {
        Set<Long> ids = new TreeSet<Long>();
        for (Offer offer : map.mapControlUtil.getAllOfferResponse().values()) {
            ids.add(offer.getOfferId());
        }
        return ids;
    }
}
