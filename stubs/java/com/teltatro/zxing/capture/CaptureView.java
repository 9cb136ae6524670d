/*
 * Stand-in for com.teltatro.zxing.capture.CaptureView of the maker's camera QR module, which is
 * not published anywhere. It holds only what the SDK's code calls. While its surface exists it
 * shows the camera preview, decodes each preview frame with zxing's QR code reader, and hands the
 * first code found to its ResultListener.
 */
package com.teltatro.zxing.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

public class CaptureView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private ResultListener resultListener;

    public CaptureView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
    }

    /**
     * Reads the luminance plane that starts each preview frame (NV21, the default preview format).
     * After the first code is found no more frames are read.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            camera.setPreviewCallback(null);
            resultListener.receiveResult(result, null);
        } catch (ReaderException e) {
            // This frame holds no readable code; the next one is tried.
        }
    }
}
