/*
 * Stand-in for com.facebook.Session of the Facebook Android SDK 3.x (the sign-in service), which
 * no registry serves as a usable jar. It holds only what the SDK's code calls. Signing in needs
 * no login screen and no Facebook server: the session opens at once with the permissions asked
 * for, and each change of state is told to the callbacks at once, on the calling thread.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private static Session activeSession;

    private String applicationId;
    private SessionState state;
    private final List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /**
     * Makes a new session active and opens it with no permissions yet.
     */
    public static void openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.addCallback(callback);
        session.setState(SessionState.OPENED);
    }

    /**
     * Sign-in ends as soon as it is asked for, so no login screen sends a result here.
     */
    public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
    }

    public void closeAndClearTokenInformation() {
        permissions.clear();
        close();
    }

    /**
     * A session that is already closed stays as it is and tells no callback.
     */
    public void close() {
        if (!isClosed()) {
            setState(SessionState.CLOSED);
        }
    }

    /**
     * No Facebook server hands out a token, so there is none.
     */
    public String getAccessToken() {
        return null;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Grants the permissions at once.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        permissions.addAll(request.permissions);
        setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    /**
     * Opens the session at once with the permissions of the request.
     */
    public void openForPublish(OpenRequest request) {
        permissions.addAll(request.permissions);
        setState(SessionState.OPENED);
    }

    private void setState(SessionState state) {
        this.state = state;
        // a callback may remove itself while it is told
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, state, null);
        }
    }

    public static final class Builder {
        private final Context context;
        private String applicationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            Session session = new Session(context);
            session.applicationId = applicationId;
            return session;
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class OpenRequest {
        private List<String> permissions;

        public OpenRequest(Activity activity) {
        }

        /**
         * There is no login screen, so the way of logging in changes nothing.
         */
        public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
        }

        public void setPermissions(List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public static final class NewPermissionsRequest {
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
