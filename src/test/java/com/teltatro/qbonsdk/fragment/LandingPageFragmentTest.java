/*
 * Tests what happens after QbonActivity opens the offer wall and shows the landing page: a first
 * run through the tutorial to the offer list, Back on that tutorial, a registration reply after
 * the activity is gone, no connection with a retry dialog, and an SDK version that the server
 * lists as disabled. Each test calls Qbon.init itself, so every case starts from its own setup.
 */
package com.teltatro.qbonsdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.AppInfoUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LandingPageFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void aFirstRunGoesFromTheLandingPageThroughTheTutorialToTheOfferList() throws Exception {
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        // The landing page shows first; the tutorial replaces it once setup finishes.
        ApiServerRule.waitForScreen(activity, LandingPageFragment.class);
        QbonTutorFragment tutorial = ApiServerRule.waitForScreen(activity, QbonTutorFragment.class);
        // Showing the tutorial clears the first-run flag.
        assertFalse(AppInfoUtil.isFirstIn(activity));
        assertEquals(3, tutorial.viewPager.getAdapter().getCount());

        // Moves to the last of the three pages, whose text leaves the tutorial.
        tutorial.viewPager.setCurrentItem(2);
        tutorial.desLayout3.desText.performClick();
        OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        // The list has loaded once its adapter holds rows from the API replacement.
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        // The tutorial was removed, not just hidden under the list.
        assertFalse(tutorial.isAdded());
    }

    @Test
    public void backOnTheFirstRunTutorialAsksBeforeLeavingAndStayingGoesOnToTheOfferList() throws Exception {
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(activity, QbonTutorFragment.class);
        // Back on the first-run tutorial asks through a dialog. Its positive button keeps the user
        // in the SDK and moves on to the offer list.
        activity.onBackPressed();
        ApiServerRule.waitForDialog(activity.getString(R.string.qbon_dialog_tutor_exit_qbon)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPushRegistrationAnsweringAfterTheLandingPageIsGoneIsIgnored() throws Exception {
        // background work waits until the SDK's activity has been destroyed
        List<Runnable> held = new ArrayList<Runnable>();
        // AsyncTask work is collected into the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        ActivityController<QbonActivity> sdk = ApiServerRule.start(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(sdk.get(), LandingPageFragment.class);
        // The activity is destroyed while the landing page is still showing.
        sdk.pause().stop().destroy();

        // The held tasks now run, and idling lets their replies and any delays play out. The test
        // has no assertions, so it passes only if nothing throws.
        held.forEach(Runnable::run);
        ApiServerRule.idleFor(1100);
    }

    @Test
    public void withoutAConnectionTheLandingPageOffersToTryAgainWhichGoesOnOnceTheApiAnswers() throws Exception {
        // The port is kept so the server can come back at the same address the SDK already uses.
        int port = URI.create(System.getProperty("qbon.api.host")).getPort();
        ApiServer.stop();
        AppInfoUtil.setInAppStatus(RuntimeEnvironment.getApplication());
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        AlertDialog retry = ApiServerRule.waitForDialog(activity.getString(R.string.qbon_nointernet_text));
        // The dialog cannot be cancelled, so its button is the only way on.
        assertFalse(shadowOf(retry).isCancelable());

        // The server is back before retry is tapped, so the retried request succeeds.
        ApiServer.start(port);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
    }

    @Test
    public void anSdkVersionTheServerListsAsDisabledOpensTheInvalidVersionScreenWhoseButtonClosesTheSdk() throws Exception {
        // Adds this SDK's version to the disabledVersions array for OfferWall-android in data.json
        // before the SDK starts.
        ApiServerRule.restartWith(data -> data.getAsJsonObject("sdk").getAsJsonObject("OfferWall-android")
                .getAsJsonArray("disabledVersions").add(AppInfoUtil.getSDKVersion()));
        boolean[] closed = new boolean[1];
        Qbon.setCloseListener(() -> closed[0] = true);

        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(activity, InVaildVersionFragment.class);
        // The invalid-version screen shows a dialog, and its positive button finishes the activity
        // and calls the close listener.
        ApiServerRule.waitForDialog(activity.getString(R.string.qbon_invaild_version_text)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiServerRule.idleFor(100);
        assertTrue(activity.isFinishing());
        assertTrue(closed[0]);
    }
}
