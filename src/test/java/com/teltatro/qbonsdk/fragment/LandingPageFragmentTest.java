package com.teltatro.qbonsdk.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import apiserver.ApiServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.AppInfoUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LandingPageFragmentTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void aFirstRunGoesFromTheLandingPageThroughTheTutorialToTheOfferList() throws Exception {
        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(activity, LandingPageFragment.class);
        QbonTutorFragment tutorial = ApiServerRule.waitForScreen(activity, QbonTutorFragment.class);
        assertFalse(AppInfoUtil.isFirstIn(activity));
        assertEquals(3, tutorial.viewPager.getAdapter().getCount());

        tutorial.viewPager.setCurrentItem(2);
        tutorial.desLayout3.desText.performClick();
        OfferListFragment list = ApiServerRule.waitForScreen(activity, OfferListFragment.class);
        ApiServerRule.waitFor(() -> list.listManager.getAdapter().getCount() > 0);
        assertFalse(tutorial.isAdded());
    }

    @Test
    public void anSdkVersionTheServerListsAsDisabledOpensTheInvalidVersionScreenWhoseButtonClosesTheSdk() throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/data.json"), UTF_8)).getAsJsonObject();
        data.getAsJsonObject("sdk").getAsJsonObject("OfferWall-android").getAsJsonArray("disabledVersions").add(AppInfoUtil.getSDKVersion());
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data.toString());
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ApiServer.main(new String[] {String.valueOf(port), file.getPath()});
        System.setProperty("qbon.api.host", "http://127.0.0.1:" + port + "/");
        boolean[] closed = new boolean[1];
        Qbon.setCloseListener(() -> closed[0] = true);

        Qbon.init(RuntimeEnvironment.getApplication(), "demo-key", false);
        QbonActivity activity = ApiServerRule.open(Qbon::openOfferWall);
        ApiServerRule.waitForScreen(activity, InVaildVersionFragment.class);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(QbonTutorFragment.class.getName()));
        assertEquals(activity.getString(R.string.qbon_invaild_version_text), OfferListFragmentTest.dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ApiServerRule.idleFor(100);
        assertTrue(activity.isFinishing());
        assertTrue(closed[0]);
    }
}
