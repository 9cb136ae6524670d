/*
 * Stand-in for com.teltatro.zxing.capture.ResultListener of the maker's camera QR module, which is
 * not published anywhere. It holds only what the SDK's code calls.
 */
package com.teltatro.zxing.capture;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface ResultListener {
    /**
     * Receives the decoded QR code. The stand-in CaptureView passes no bitmap (null).
     */
    void receiveResult(Result result, Bitmap bitmap);
}
