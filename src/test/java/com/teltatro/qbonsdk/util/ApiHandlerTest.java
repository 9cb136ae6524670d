/*
 * Robolectric tests of how ApiHandler routes a request's outcome, using getBannerList as the
 * request. The handler built here records each outcome it gets as a string in seen, in the order
 * they arrive. One test sends a token the server does not know, which goes to doInvaildToken; that
 * method clears the token and resends with the same handler. The other test points the client at a
 * port with nothing listening, which goes to onConnectFail.
 */
package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.data.Profile;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiHandlerTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * Outcomes in arrival order, shared by the handler and the assertions.
     */
    private final List<String> seen = new ArrayList<String>();

    /**
     * Notes each outcome; a token refusal drops the token and sends again, as MilestonePopup does.
     */
    private ApiHandler handler(final Activity activity, final SolomoSelf solomo) {
        return new ApiHandler(activity, null) {
            @Override
            protected void doInvaildToken(String message) {
                seen.add("token: " + message);
                solomo.setToken("");
                // The retry passes this same handler, so the retry's outcome is also recorded in
                // seen.
                solomo.getBannerList(this);
            }

            @Override
            public void onConnectFail(String errorCode, String errorMessage) {
                seen.add("connect: " + errorCode);
            }

            @Override
            public void onSuccess(String result) {
                seen.add("ok");
            }

            @Override
            public void onFail(BaseResponse model) {
                seen.add("fail: " + model.getMessage());
            }
        };
    }

    /**
     * The token comes with a member profile set on the Model, as a login sets it.
     */
    @Test
    public void anUnknownTokenReachesDoInvaildTokenAndTheRetryWithoutItSucceeds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SolomoSelf solomo = Model.getInstance().getSolomoSelf(activity, null);
        // The profile's member token is one the server does not accept, so the first request is
        // refused on the token.
        Model.getInstance().setProfile(new Gson().fromJson("{\"status\":\"ok\",\"member\":{\"id\":7,\"token\":\"expired-token\"}}", Profile.class));
        solomo.getBannerList(handler(activity, solomo));
        ApiServerRule.waitFor(() -> seen.size() == 2);
        // The message comes from the server; the retry then succeeds, which makes exactly two
        // entries.
        assertEquals(Arrays.asList("token: Your login has expired, please log in again", "ok"), seen);
    }

    @Test
    public void anUnreachableServerReachesOnConnectFail() throws Exception {
        // Binding port 0 gets a free port, and closing it at once leaves nothing listening there.
        // The qbon.api.host property then points the client at that port.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("qbon.api.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SolomoSelf solomo = Model.getInstance().getSolomoSelf(activity, null);
        // Clears any token left on the shared SolomoSelf by another test.
        solomo.setToken("");
        solomo.getBannerList(handler(activity, solomo));
        ApiServerRule.waitFor(() -> !seen.isEmpty());
        // The connection failure arrives with error code -1, and it is the only outcome recorded.
        assertEquals(Arrays.asList("connect: -1"), seen);
    }
}
