/*
 * Handles push intents passed on by GCMReceiver. For a data message it reads the alert text and
 * the optional title, brand, expireTime and applicationId extras. If the app's own task is on top,
 * it opens DialogActivity at once, and in either case it posts a notification that opens
 * DialogActivity with the same bundle. Send-error and deleted messages are only logged. Handling
 * ends with GCMReceiver.completeWakefulIntent, which releases the wake lock the receiver took for
 * this intent.
 */
package com.teltatro.qbonsdk.gcm;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teltatro.qbonsdk.DialogActivity;
import com.teltatro.qbonsdk.R;

import java.util.List;

/**
 * Handles GCM intents on the IntentService worker thread. Each data message posts a notification,
 * and it also opens DialogActivity when the top task belongs to the app itself.
 */
public class GCMIntentService extends IntentService {

	/**
	 * One fixed id means each new push notification replaces the previous one instead of stacking
	 * beside it.
	 */
	public static final int GCM_NOTIFICATION_ID = 1;
    private static final String TAG = "GcmIntentService";
    /**
     * The literal keys written into the DialogActivity bundles ("alert", "title", "brand",
     * "expireTime", "applicationId") match these payload keys.
     */
    public static final String PNS_MESSAGE_KEY_ALERT = "alert";
    public static final String PNS_MESSAGE_KEY_NAV_TITLE = "title";
    public static final String PNS_MESSAGE_KEY_BRAND_ID = "brand";
    public static final String PNS_MESSAGE_KEY_EXPIRE_TIME = "expireTime";
    public static final String PNS_MESSAGE_KEY_APPLICATION_ID = "applicationId";

    public GCMIntentService() {
        super(TAG);
    }

    /**
     * Static, so any context can post it; it builds the same bundle that onHandleIntent builds for
     * the direct launch.
     */
    public static void sendNotification(Context context, String message, String title, String brand, String expire, String app) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent contentIntent = new Intent(context, DialogActivity.class);

        Bundle bundle = new Bundle();
        // The offer-list extras go in only when all four strings are non-empty. For example, a
        // payload without applicationId yields a bundle holding only "alert", so DialogActivity
        // gets no CHANGE_FRAGMENT.
        if (!TextUtils.isEmpty(brand)&&!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(expire)&&!TextUtils.isEmpty(app)){
            bundle.putString("CHANGE_FRAGMENT", "FRAGMENT_TRADE_MARK_OFFER_LIST");
            bundle.putString("brand",brand);
            bundle.putString("title",title);
            bundle.putString("expireTime",expire);
            bundle.putString("applicationId", app);
        }
        bundle.putString("alert",message);
        contentIntent.putExtras(bundle);

        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its
        // extras are overwritten by the latest message.
        PendingIntent contentPending = PendingIntent.getActivity(context, 0,
                contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.qbon_solomo_app_icon)
                .setContentTitle(
                        context.getString(R.string.qbon_app_name))
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        mBuilder.setContentIntent(contentPending);
        // Green light, 300 ms on and 1000 ms off.
        mBuilder.setLights(Color.GREEN, 300, 1000);
        // Tapping the notification also removes it.
        mBuilder.setAutoCancel(true);
        // Vibration pattern: 0 ms delay, 100 ms on, 200 ms off, 300 ms on.
        mBuilder.setVibrate(new long[] { 0, 100, 200, 300 });
        mNotificationManager.notify(GCM_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * True only when the top activity of the most recent task is in the app's own package. An
     * empty task list gives false.
     */
    public boolean isTopActivy(Context context) {   
        String packageName = context.getPackageName();   
        ActivityManager activityManager = (ActivityManager) context .getSystemService(Context.ACTIVITY_SERVICE);   
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);   
        if (runningTaskInfos.size() > 0) {   
            // Asks only whether the top activity's package equals this app's package, so any
            // activity of the app counts.
            if (packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName()))   
                return true;   
        }   
        return false;   
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(GCMIntentService.this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);
        // Empty defaults make the TextUtils.isEmpty checks fail when the optional extras are
        // absent, so only the alert is forwarded.
        String message = "";
        String title = "";
        String brand = "";
        String expire = "";
        String app = "";
        // Send-error and deleted types only log, and any other type is ignored entirely.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; any other message type
             * is ignored.
             **/
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                Log.v(TAG, "MESSAGE_TYPE_SEND_ERROR");
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                Log.v(TAG, "MESSAGE_TYPE_DELETED");
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Log.v(TAG, "MESSAGE_TYPE_MESSAGE");
                // Bundle.get returns null for a missing key, so a message without "alert" carries
                // a null text onward.
                message = (String) extras.get(PNS_MESSAGE_KEY_ALERT);
                // Only title, brand and expireTime are tested. applicationId is read anyway, and a
                // missing one comes back null. TextUtils.isEmpty treats null as empty, so the
                // offer-list extras are then dropped.
                if (intent.hasExtra(PNS_MESSAGE_KEY_NAV_TITLE)&&intent.hasExtra(PNS_MESSAGE_KEY_BRAND_ID)&&intent.hasExtra(PNS_MESSAGE_KEY_EXPIRE_TIME)) {
                    title = intent.getStringExtra(PNS_MESSAGE_KEY_NAV_TITLE);
                    brand = intent.getStringExtra(PNS_MESSAGE_KEY_BRAND_ID);
                    expire = intent.getStringExtra(PNS_MESSAGE_KEY_EXPIRE_TIME);
                    app = intent.getStringExtra(PNS_MESSAGE_KEY_APPLICATION_ID);
                }
                // When the app is in front, the dialog opens immediately, and the notification
                // below is still posted.
                if (isTopActivy(getApplicationContext())){
                    Intent dialogIntent = new Intent(getApplicationContext(),DialogActivity.class);
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(brand)&&!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(expire)&&!TextUtils.isEmpty(app)){
                        bundle.putString("CHANGE_FRAGMENT", "FRAGMENT_TRADE_MARK_OFFER_LIST");
                        bundle.putString("brand",brand);
                        bundle.putString("title",title);
                        bundle.putString("expireTime",expire);
                        bundle.putString("applicationId", app);
                    }
                    bundle.putString("alert",message);
                    dialogIntent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context.
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);

                }
                // Post notification of received message.
                sendNotification(getApplicationContext(),message,title,brand,expire,app);
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMReceiver.completeWakefulIntent(intent);
    }
}
