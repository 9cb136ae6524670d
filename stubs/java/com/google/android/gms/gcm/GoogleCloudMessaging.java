/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services (a push
 * service), which no registry serves as a usable jar. It holds only what the SDK's code calls. No
 * push server is asked: the registration id is made on the device.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * The id is made from the app's package name and the sender ids, so one app registering with
     * the same senders always gets the same id.
     */
    public String register(String... senderIds) throws IOException {
        String source = context.getPackageName() + Arrays.toString(senderIds);
        return UUID.nameUUIDFromBytes(source.getBytes()).toString();
    }

    /**
     * No server holds the id, so there is nothing to undo.
     */
    public void unregister() throws IOException {
    }

    /**
     * A message without a "message_type" extra is a plain message.
     */
    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
    }
}
