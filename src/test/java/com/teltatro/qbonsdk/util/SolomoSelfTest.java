package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.data.OfferParams;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.solomo.data.OfferListResponse;
import com.teltatro.qbonsdk.solomo.data.RecommendResponse;
import com.teltatro.qbonsdk.solomo.data.TradeMark;
import com.teltatro.qbonsdk.solomo.data.VersionInfo;
import com.teltatro.qbonsdk.solomo.data.Wallet;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.CategoryParser;
import com.teltatro.qbonsdk.solomo.trans.OfferDetailParser;
import com.teltatro.qbonsdk.solomo.trans.OfferParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.RecommendParser;
import com.teltatro.qbonsdk.solomo.trans.TradeMarkParser;
import com.teltatro.qbonsdk.solomo.trans.VersionParser;
import com.teltatro.qbonsdk.solomo.trans.WalletParser;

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
 * Each API job from the client call, through ApiConnection, to the API replacement and back
 * through the parser its caller uses, checked against stubs/server/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class SolomoSelfTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    private Activity activity;
    private SolomoSelf solomo;
    /** At offer 1's store; 10 of the 13 offers lie within the default 5 km. */
    private Location here;

    @Before
    public void setUp() {
        Model.getInstance().recycle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        solomo = Model.getInstance().getSolomoSelf(activity, null);
        solomo.setToken("");
        here = new Location("");
        here.setLatitude(25.0330);
        here.setLongitude(121.5200);
    }

    @Test
    public void offerListsPageSortAndFilterAroundTheUser() throws Exception {
        Model.getInstance().getGpsManager(activity);
        OfferParams params = Model.getInstance().getDefaultOfferParams();
        params.setLocation(here);
        params.setLimit(3);
        OfferListManager list = new OfferListManager(activity, null, params, new ArrayList<Offer>(), solomo, true);
        // by popularity; the parser drops mission offers while no Facebook session is set
        assertOffers("10", Arrays.asList(2L, 9L, 1L), list::requestOffer);
        params.setStart(3);
        assertOffers("10", Arrays.asList(3L, 7L, 5L), list::requestOffer);
        params.setStart(0);
        params.setSortField("2");
        assertOffers("10", Arrays.asList(1L, 3L), list::requestOffer);

        OfferFliterListManager search = new OfferFliterListManager(activity, null, params, new ArrayList<Offer>(), solomo, false);
        params.setLimit(20);
        params.setSortField("1");
        params.setKeyword("coffee");
        assertOffers("2", Arrays.asList(2L, 1L), search::requestOffer);
        params.setKeyword("");
        params.setCategoryIds(new ArrayList<String>(Arrays.asList("11")));
        assertOffers("3", Arrays.asList(3L, 13L, 4L), search::requestOffer);
    }

    @Test
    public void categoriesBrandWallBrandOffersAndBanners() throws Exception {
        List<String> names = new ArrayList<String>();
        for (Category category : ParserTool.parse(new CategoryParser(), ok(h -> solomo.getCategories(0, here, h)))
                .getParserObject().getItems()) {
            names.add(category.getName());
        }
        assertEquals(Arrays.asList("Food", "Drinks", "Shopping", "Leisure"), names);

        List<String> brands = new ArrayList<String>();
        for (TradeMark brand : ParserTool.parse(new TradeMarkParser(), ok(h -> solomo.getTradeMarkWall("1", "2", h)))
                .getParserObject().getData()) {
            brands.add(brand.getBrandId() + " " + brand.getB().replaceAll(".*/record/", ""));
        }
        assertEquals(Arrays.asList("102 view/trademark/102", "103 view/trademark/103"), brands);

        Model.getInstance().getGpsManager(activity);
        OfferParams params = Model.getInstance().getDefaultOfferParams();
        params.setRetailerId("102");
        TradeMarkListManager brandOffers = new TradeMarkListManager(activity, null, params, new ArrayList<Offer>(), solomo, false);
        assertOffers("3", Arrays.asList(3L, 4L, 13L), brandOffers::requestOffer);

        List<String> banners = new ArrayList<String>();
        for (Banner banner : ParserTool.parse(new BannerParser(), ok(h -> solomo.getBannerList(h))).getParserObject().getItems()) {
            banners.add(banner.getBannerType() + ":" + banner.getCategoryId() + ":" + banner.getKeyword());
        }
        assertEquals(Arrays.asList("1::", "2::", "3:1,2:Food and drinks", "4::coffee"), banners);
    }

    @Test
    public void walletAddsRefusesListsRedeemsAndRemoves() throws Exception {
        final long memberId = Model.getInstance().getProfile().getMember().getId();
        final Offer voucher = detail("102", "3");
        assertEquals(199.0, voucher.getVoucherDiscountPrice(), 0);
        ok(h -> solomo.addWallet(voucher, here, h));
        assertEquals("This offer is already in your wallet", send(h -> solomo.addWallet(voucher, here, h)).refusal.getMessage());

        // the milestone reward, added to the wallet as MilestonePopup adds it
        final SolomoPopup popup = Model.getInstance().getSolomoPopup(activity, null);
        OfferDetailParser reward = ParserTool.parse(new OfferDetailParser(), ok(h -> popup.getReword(2, here, h)));
        assertEquals(0, reward.getType());
        final Offer rewardOffer = reward.getParserObject();
        rewardOffer.setWalletSource("7");
        ok(h -> popup.addWallet(rewardOffer, here, h));

        List<Wallet> held = wallet(memberId, false);
        assertEquals(Arrays.asList(3L, 5L), Arrays.asList(held.get(0).getOfferId(), held.get(1).getOfferId()));
        assertEquals("4710001000001", held.get(0).getBarcodeEntry());
        assertEquals(11L, (long) held.get(0).getRedemptionsRemaining());
        final Wallet removed = held.get(1);
        ok(h -> solomo.removeWallet(memberId, removed.getTransactionId(), here, h));
        final Wallet redeemed = held.get(0);
        ok(h -> solomo.updateVoucherStatus(memberId, redeemed.getTransactionId(), redeemed.getOfferId(),
                redeemed.getOfferLocationId(), here, h));
        assertTrue(wallet(memberId, false).isEmpty());
        List<Wallet> used = wallet(memberId, true);
        assertEquals(1, used.size());
        assertEquals(redeemed.getTransactionId(), used.get(0).getTransactionId());
        assertEquals(2, (int) used.get(0).getRedemptionStatus());
    }

    @Test
    public void searchRecommendsKeywordsAndSuggestsWhatMatchesTheTypedOne() throws Exception {
        RecommendResponse recommend = ParserTool.parse(new RecommendParser(), raw(c -> solomo.getRecommend(here, c))).getParserObject();
        assertEquals(Arrays.asList("coffee", "noodles", "bakery", "books", "movie", "croissant"), recommend.getRecommendArray());
        RecommendResponse suggest = ParserTool.parse(new RecommendParser(), raw(c -> solomo.getSuggestion("cof", here, c)))
                .getParserObject();
        assertEquals("cof", suggest.getKeyword());
        assertEquals(Arrays.asList("coffee", "Second coffee half price", "Morning Bean Coffee"), suggest.getRecommendArray());
    }

    @Test
    public void reportsAreRecordedAndTheBeaconTimeAnswered() throws Exception {
        raw(c -> solomo.dau(c));
        assertEquals(solomo.getDeviceId(), ApiServer.records("dau").get(0).get("deviceId"));
        raw(c -> solomo.pnsRegister("registration-1", c));
        assertEquals("registration-1", ApiServer.records("pns").get(0).get("pns"));
        // read as QbonActivity.getLimitTime reads it
        assertEquals("30", raw(c -> solomo.getBeaconTime(c)).replaceAll("\"", ""));
        ok(h -> solomo.customerServiceCenter("user@example.com", "0912345678", "2", "Where is my coupon?", here, h));
        Map<String, String> contact = ApiServer.records("contact").get(0);
        assertEquals("user@example.com Where is my coupon?", contact.get("email") + " " + contact.get("content"));

        // an impression link goes out once
        String link = System.getProperty("qbon.api.host") + "record/view/offer/1";
        solomo.offerImpression(link);
        solomo.offerImpression(link);
        solomo.pnsImpression("app-1", "101");
        final List<Map<String, String>> impressions = ApiServer.records("impression");
        ApiServerRule.waitFor(() -> impressions.size() >= 2);
        assertEquals(Arrays.asList("/record/view/offer/1", "/record/view/qbon/applicationId/app-1/pns/brand/101"),
                Arrays.asList(impressions.get(0).get("path"), impressions.get(1).get("path")));
    }

    @Test
    public void versionChecksAnswerForTheVersionSent() throws Exception {
        VersionInfo app = ParserTool.parse(new VersionParser(), ok(h -> solomo.checkVersion(AppInfoUtil.getSDKVersion(), h)))
                .getParserObject().getItems();
        assertEquals("0 1.4.7", app.getUpdateStatus() + " " + app.getAppVersion());

        final Boolean[] pass = new Boolean[1];
        AppInfoUtil.checkWidgetVersion(solomo, "OfferWall-android", new AppInfoUtil.CheckCallback() {
            @Override
            public void checkPass(boolean isPass) {
                pass[0] = isPass;
            }

            @Override
            public void onConnectFail() {
            }
        });
        ApiServerRule.waitFor(() -> pass[0] != null);
        assertTrue(pass[0]);
    }

    private Offer detail(String retailerId, String offerId) throws Exception {
        return ParserTool.parse(new OfferParser(), ok(h -> solomo.getOfferDetail(retailerId, offerId, here, h)))
                .getParserObject().getData().get(0);
    }

    private List<Wallet> wallet(long memberId, boolean redeemed) throws Exception {
        return ParserTool.parse(new WalletParser(), ok(h -> solomo.getWalletOffers(memberId, redeemed, here, h)))
                .getParserObject().getData();
    }

    private void assertOffers(String count, List<Long> offerIds, Call<ApiHandler> call) throws Exception {
        OfferListResponse response = ParserTool.parse(new OfferParser(), ok(call)).getParserObject();
        List<Long> ids = new ArrayList<Long>();
        for (Offer offer : response.getData()) {
            ids.add(offer.getOfferId());
        }
        assertEquals(count + " " + offerIds, response.getCount() + " " + ids);
    }

    /** Sends with an ApiHandler, as the screens do, and waits for its success or refusal. */
    private Reply send(Call<ApiHandler> call) throws Exception {
        final Reply reply = new Reply(activity);
        call.send(reply);
        ApiServerRule.waitFor(() -> reply.body != null || reply.refusal != null);
        return reply;
    }

    private String ok(Call<ApiHandler> call) throws Exception {
        Reply reply = send(call);
        assertNotNull(reply.refusal == null ? null : reply.refusal.getMessage(), reply.body);
        return reply.body;
    }

    /** Sends with a plain callback, as the callers that read the body themselves do. */
    private String raw(Call<IBaseRequestCallback> call) throws Exception {
        final String[] body = new String[1];
        call.send(new IBaseRequestCallback() {
            @Override
            public void onConnectSuccess(String result) {
                body[0] = result;
            }

            @Override
            public void onConnectFail(String errorCode, String errorMessage) {
                body[0] = errorMessage;
            }
        });
        ApiServerRule.waitFor(() -> body[0] != null);
        return body[0];
    }

    interface Call<T> {
        void send(T callback) throws Exception;
    }

    static class Reply extends ApiHandler {
        String body;
        BaseResponse refusal;

        Reply(Activity activity) {
            super(activity, null);
        }

        @Override
        public void onSuccess(String macao) {
            body = macao;
        }

        @Override
        public void onFail(BaseResponse model) {
            refusal = model;
        }
    }
}
