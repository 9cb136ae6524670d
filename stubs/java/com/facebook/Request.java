/*
 * Stand-in for com.facebook.Request of the Facebook Android SDK 3.x (the sign-in service), which
 * no registry serves as a usable jar. It holds only what the SDK's code calls. No request goes to
 * a Facebook server: each one is completed with a Response that carries no error.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {
    final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    /**
     * No server describes the user, so the callback gets no user.
     */
    public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
        new RequestAsyncTask(new Request(session, "me", null, null, new Callback() {
            @Override
            public void onCompleted(Response response) {
                callback.onCompleted(null, response);
            }
        })).execute();
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
