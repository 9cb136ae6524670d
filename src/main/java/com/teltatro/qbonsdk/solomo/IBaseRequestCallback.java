package com.teltatro.qbonsdk.solomo;

/**
 * Result of one request, delivered on the main thread by ApiConnection.
 */
public interface IBaseRequestCallback {

    /**
     * Receives the raw body of any 2xx reply.
     */
    public void onConnectSuccess(String result);

    /**
     * Called with ("-1", "Net Error Exception") when the server can't be reached or answers with
     * a status outside 2xx.
     */
    public void onConnectFail(String errorCode, String errorMessage);

}
