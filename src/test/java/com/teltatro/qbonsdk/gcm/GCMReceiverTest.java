/*
 * One Robolectric test follows a push message through to the brand's offer list. The test sends
 * the broadcast, idles the main looper, and builds and starts GCMIntentService from the intent it
 * finds recorded as started. It then waits for the notification and opens DialogActivity from that
 * notification's content intent. Confirming the dialog starts QbonActivity, which shows
 * TradeMarkOfferListFragment. The test then checks the brand's offers in order, and that the
 * server recorded an impression for the push and the device's registration ID.
 */
package com.teltatro.qbonsdk.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.teltatro.qbonsdk.ApiServerRule;
import com.teltatro.qbonsdk.DialogActivity;
import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.TradeMarkOfferListFragment;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.OfferListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GCMReceiverTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @Test
    public void aPushPostsTheNotificationWhoseDialogOpensTheBrandsOffers() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppInfoUtil.setInAppStatus(application);
        Qbon.init(application, "demo-key", false);
        // Model is a singleton, so the test clears its impression map to keep anything stored by
        // an earlier test from affecting this one.
        Model.getInstance().getImpressionMap().clear();
        // expireTime is in milliseconds: the current time plus 3600000, which puts it one hour
        // ahead.
        application.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "New offers at Morning Bean").putExtra("title", "Morning Bean Coffee").putExtra("brand", "101")
                .putExtra("expireTime", String.valueOf(System.currentTimeMillis() + 3600000)).putExtra("applicationId", "demo-app"));
        // Lets the broadcast reach the receiver, which is what records the start of the service.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the test builds the service from the
        // recorded intent and delivers onStartCommand itself, with flags 0 and startId 1.
        Robolectric.buildService(GCMIntentService.class, shadowOf(application).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the test waits until exactly one is
        // present.
        ApiServerRule.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New offers at Morning Bean", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, which
        // opens the dialog screen.
        Robolectric.buildActivity(DialogActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's main-thread work, so the activity start is recorded before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        QbonActivity activity = Robolectric.buildActivity(QbonActivity.class, shadowOf(application).getNextStartedActivity()).setup().get();
        TradeMarkOfferListFragment brand = ApiServerRule.waitForScreen(activity, TradeMarkOfferListFragment.class);
        // The brand screen's list manager is read from its private listManager field.
        OfferListManager list = ReflectionHelpers.getField(brand, "listManager");
        ApiServerRule.waitFor(() -> list.getAdapter().getCount() > 0);
        List<Long> offers = new ArrayList<>();
        for (Offer offer : list.getAdapter().getList()) {
            offers.add(offer.getOfferId());
        }
        // Brand 101 in the server data has these three offers, in this order.
        assertEquals(Arrays.asList(1L, 2L, 11L), offers);
        // The impression path ends with the applicationId and brand from the push extras.
        ApiServerRule.waitFor(() -> ApiServer.records("impression").stream().anyMatch(r -> r.get("path").endsWith("/applicationId/demo-app/pns/brand/101")));
        ApiServerRule.waitFor(() -> ApiServer.records("pns").size() == 1);
        // The value recorded under pns must be the registration ID that GCMRegistration reports
        // for this device.
        assertEquals(GCMRegistration.getRegistrationID(application), ApiServer.records("pns").get(0).get("pns"));
    }
}
