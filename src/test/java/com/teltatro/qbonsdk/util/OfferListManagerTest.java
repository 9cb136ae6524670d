/*
 * One Robolectric test of an OfferListManager destroyed while its first request is still
 * outstanding. The API host points at a closed port, so that request fails. The StatusBack records
 * the progress, dismiss and empty-state calls in order. After destroy, the failure may only close
 * the progress and must not report an empty list.
 */
package com.teltatro.qbonsdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Offer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfferListManagerTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    /**
     * The screen leaves while its first request is on the way; the request then fails, and the
     * destroyed manager only closes its progress.
     */
    @Test
    public void aRequestThatFailsAfterTheManagerIsDestroyedOnlyClosesTheProgress() throws Exception {
        // Binding port 0 finds a free port and closing it leaves nothing listening, so every
        // request to that host fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("qbon.api.host", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Model's GPS manager is created for this activity before the list manager is built.
        Model.getInstance().getGpsManager(activity);
        OfferListManager manager = new OfferListManager(activity, null, Model.getInstance().getDefaultOfferParams(),
                new ArrayList<Offer>(), Model.getInstance().getSolomoSelf(activity, null), true);
        final List<String> seen = new ArrayList<String>();
        manager.setParams(new ListView(activity), new OfferListManager.StatusBack() {
            public void onShowProgress() {
                seen.add("progress");
            }

            public void onDismissProgress() {
                seen.add("dismiss");
            }

            // Dialog and fast-button calls are not recorded, so seen holds only progress, dismiss
            // and empty-state entries.
            public void showDialog(String text) {
            }

            public void onShowEmpty(boolean isShow) {
                seen.add("empty " + isShow);
            }

            public void showFastButton(boolean isShow) {
            }
        });

        manager.refreshOfferData(true);
        // destroy runs right after the refresh starts, so the failure arrives after the manager
        // has been destroyed.
        manager.destroy();
        ApiServerRule.waitFor(() -> seen.contains("dismiss"));
        // Exactly progress then dismiss: with no "empty" entry, the destroyed manager did not show
        // an empty state.
        assertEquals(List.of("progress", "dismiss"), seen);
    }
}
