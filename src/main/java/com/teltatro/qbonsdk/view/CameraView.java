package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the back camera's preview while its surface exists, in portrait. takePhoto takes a
 * picture; once it is decoded, the runnable given to addHandler runs on the main thread and
 * getBitMap returns the picture as the camera took it (landscape).
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
    private Camera camera;
    private Bitmap bitmap;
    private Runnable handler;
    private boolean isTaking;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void addHandler(Runnable handler) {
        this.handler = handler;
    }

    public Bitmap getBitMap() {
        return bitmap;
    }

    /**
     * Takes one picture; later calls do nothing, as the preview stops once a picture is taken.
     */
    public void takePhoto() {
        if (camera != null && !isTaking) {
            isTaking = true;
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        handler.run();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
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
        camera = null;
    }
}
