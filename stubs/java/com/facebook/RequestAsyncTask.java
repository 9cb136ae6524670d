/*
 * Stand-in for com.facebook.RequestAsyncTask of the Facebook Android SDK 3.x (the sign-in
 * service), which no registry serves as a usable jar. It holds only what the SDK's code calls.
 * Nothing is sent; each request's callback gets a Response without error on the main thread.
 */
package com.facebook;

import android.os.AsyncTask;

public class RequestAsyncTask extends AsyncTask<Void, Void, Void> {
    private final Request[] requests;

    public RequestAsyncTask(Request... requests) {
        this.requests = requests;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        for (Request request : requests) {
            request.callback.onCompleted(new Response());
        }
    }
}
