/*
 * Runs FacebookUtil against a Robolectric activity without the API rule. Each FacebookBack
 * callback is appended to a list, so the order and number of start and finish events across the
 * two requests can be compared at the end.
 */
package com.teltatro.qbonsdk.facebookutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.Session;
import com.teltatro.qbonsdk.ApiServerRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookUtilTest {

    /**
     * A like signs in; a photo post on the same open session asks for the photo permission it
     * lacks, and only the photo goes out then: each request starts and finishes once.
     */
    @Test
    public void aLaterRequestAsksForItsMissingPermissionAndSendsNoEarlierRequestAgain() throws Exception {
        final List<String> seen = new ArrayList<String>();
        FacebookUtil facebook = new FacebookUtil();
        facebook.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        facebook.setBack(new FacebookBaseUtil.FacebookBack() {
            @Override
            public void onStart() {
                seen.add("start");
            }

            @Override
            public void onFinish(boolean success) {
                seen.add("finish " + success);
            }
        });
        // Clearing the active session makes the like begin with no session.
        Session.setActiveSession(null);

        facebook.requestLike("app", "mission-1");
        // Two entries mean the like has both started and finished before the photo request begins.
        ApiServerRule.waitFor(() -> seen.size() == 2);
        facebook.requestPostPhoto("app", new byte[] {1}, "");
        ApiServerRule.waitFor(() -> seen.size() == 4);
        // The extra idle gives any repeated callback time to land, so the equality check would
        // catch it.
        ApiServerRule.idleFor(300);

        // The photo request added user_photos to the session that the like opened.
        assertTrue(Session.getActiveSession().getPermissions().contains("user_photos"));
        assertEquals(List.of("start", "finish true", "start", "finish true"), seen);
    }
}
