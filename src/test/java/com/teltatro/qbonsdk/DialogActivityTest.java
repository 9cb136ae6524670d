/*
 * Opens DialogActivity with intents built like notification extras, and taps OK in two cases: an
 * expired offer message and a plain message. It checks that both activities finish, that no
 * further activity is started, and that the API replacement records no impression.
 */
package com.teltatro.qbonsdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void okOnAnExpiredOrAPlainMessageOpensNoOffers() throws Exception {
        // An expireTime one second in the past makes the message expired, so OK leads to the
        // expiry notice instead of the named offer list.
        DialogActivity expired = clickOk(new Intent().putExtra("alert", "Last week's offers").putExtra("CHANGE_FRAGMENT", "FRAGMENT_TRADE_MARK_OFFER_LIST")
                .putExtra("brand", "101").putExtra("title", "Morning Bean Coffee").putExtra("applicationId", "demo-app")
                .putExtra("expireTime", String.valueOf(System.currentTimeMillis() - 1000)));
        ApiServerRule.waitForDialog(expired.getString(R.string.pns_msg_expired)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogActivity plain = clickOk(new Intent().putExtra("alert", "Welcome"));
        // Lets delayed main-looper work run before the checks.
        ApiServerRule.idleFor(500);
        assertTrue(expired.isFinishing());
        assertTrue(plain.isFinishing());
        // An empty queue of started activities means neither message opened the SDK.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ApiServer.records("impression").isEmpty());
    }

    /**
     * Opens the message dialog as its notification does, and taps OK.
     */
    private static DialogActivity clickOk(Intent message) {
        // setup runs the activity up to resumed, so the message dialog is already showing when the
        // button is read.
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, message).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
