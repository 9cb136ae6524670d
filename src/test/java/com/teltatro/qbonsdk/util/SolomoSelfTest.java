/*
 * Checks the API client against the local server held by ApiServerRule. Offers are requested
 * through OfferListManager and parsed again with OfferParser, and the daily report and impression
 * links are read back from the server's records. Each test starts from a recycled Model, so the
 * SolomoSelf it gets is new. Every request is followed by ApiServerRule.waitFor, because replies
 * and records arrive asynchronously.
 */
package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.location.Location;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The API client's rules that no screen test reaches: offer paging and the parser's mission
 * filter, the daily report, and an impression link sent once.
 */
@RunWith(RobolectricTestRunner.class)
public class SolomoSelfTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Activity activity;
    private SolomoSelf solomo;

    @Before
    public void setUp() {
        // Recycling the singleton first makes getSolomoSelf build a new client for this activity,
        // so no state from an earlier test carries over.
        Model.getInstance().recycle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        solomo = Model.getInstance().getSolomoSelf(activity, null);
        solomo.setToken("");
    }

    @Test
    public void offerListPagesAroundTheUserAndItsParserDropsMissionOffersWithoutFacebook() throws Exception {
        // at offer 1's store; 10 of the 13 offers lie within the default range
        Location here = new Location("");
        here.setLatitude(25.0330);
        here.setLongitude(121.5200);
        Model.getInstance().getGpsManager(activity);
        // The params object is handed to the manager and then changed in place, so each later
        // setStart or setSortField takes effect on the manager's next request without building a
        // new manager.
        OfferParams params = Model.getInstance().getDefaultOfferParams();
        params.setLocation(here);
        params.setLimit(3);
        OfferListManager list = new OfferListManager(activity, null, params, new ArrayList<Offer>(), solomo, true);
        // by popularity
        assertOffers("10", Arrays.asList(2L, 9L, 1L), list);
        // With a limit of 3, start 3 asks for the second page: the next three offers of the same
        // popularity order, while the count still reports all 10 in range.
        params.setStart(3);
        assertOffers("10", Arrays.asList(3L, 7L, 5L), list);
        // the nearest three are 1, 12 and 3; 12 is a mission, dropped while no Facebook session is set
        params.setStart(0);
        params.setSortField("2");
        // The count stays 10 while only two offers come back, because the server's total is kept
        // and the parser drops the mission offer from the list.
        assertOffers("10", Arrays.asList(1L, 3L), list);
    }

    @Test
    public void theDailyReportIsRecordedAndAnImpressionLinkGoesOutOnce() throws Exception {
        solomo.dau(null);
        ApiServerRule.waitFor(() -> ApiServer.records("dau").size() == 1);
        // The recorded deviceId must equal the one the client reports, so the daily report carries
        // the client's own id.
        assertEquals(solomo.getDeviceId(), ApiServer.records("dau").get(0).get("deviceId"));

        String link = System.getProperty("qbon.api.host") + "record/view/offer/1";
        // The same link goes out twice, yet the pns link is expected as the second record, so only
        // one record of the offer link comes before it.
        solomo.offerImpression(link);
        solomo.offerImpression(link);
        solomo.pnsImpression("app-1", "101");
        final List<Map<String, String>> impressions = ApiServer.records("impression");
        ApiServerRule.waitFor(() -> impressions.size() >= 2);
        assertEquals(Arrays.asList("/record/view/offer/1", "/record/view/qbon/applicationId/app-1/pns/brand/101"),
                Arrays.asList(impressions.get(0).get("path"), impressions.get(1).get("path")));
    }

    /**
     * Lets the manager request its offers with an ApiHandler, as the screens do, and checks the
     * count and the offers of the reply.
     */
    private void assertOffers(String count, List<Long> offerIds, OfferListManager manager) throws Exception {
        final Reply reply = new Reply(activity);
        manager.requestOffer(reply);
        // Waits until either callback has fired. A refusal's message becomes the failure text of
        // the null check, so a rejected request shows the server's reason rather than a bare null.
        ApiServerRule.waitFor(() -> reply.body != null || reply.refusal != null);
        assertNotNull(reply.refusal == null ? null : reply.refusal.getMessage(), reply.body);
        // The reply body is parsed here the way a screen parses it, so OfferParser's mission
        // filter applies to what is compared.
        OfferListResponse response = ParserTool.parse(new OfferParser(), reply.body).getParserObject();
        List<Long> ids = new ArrayList<Long>();
        for (Offer offer : response.getData()) {
            ids.add(offer.getOfferId());
        }
        // Count and ids are joined into one string, such as "10 [2, 9, 1]", so a failure shows
        // both at once.
        assertEquals(count + " " + offerIds, response.getCount() + " " + ids);
    }

    /**
     * Keeps whichever result the request produced; the first of the two fields to be set ends the
     * wait in assertOffers.
     */
    static class Reply extends ApiHandler {
        String body;
        BaseResponse refusal;

        Reply(Activity activity) {
            super(activity, null);
        }

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onFail(BaseResponse model) {
            refusal = model;
        }
    }
}
