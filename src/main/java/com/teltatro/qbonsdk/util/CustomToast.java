/*
 * Shows a toast-like overlay by adding a view straight to the WindowManager, so its content and
 * display time are set by this class rather than by the platform toast. makeText builds the
 * content and stores it as the pending view. show posts a runnable that attaches that view with
 * the prepared layout params and, for a positive duration, a delayed runnable that removes it.
 * Both runnables go through the handler created with the object, so every add and remove runs on
 * that handler's thread in the order it was posted.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.FreeTextView;

public class CustomToast {
    /**
     * Bound to the looper of the thread that constructs the toast, so construction must happen on
     * a thread that has one, such as the main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Display time in milliseconds; it is the postDelayed delay, so zero or less leaves the view
     * up until hide is called.
     */
    private int mDuration = LENGTH_SHORT;
    /**
     * View currently attached to the window, or null; mNextView is the one the next show will
     * attach.
     */
    private View mView;
    private View mNextView;
    private int mGravity = Gravity.CENTER;

    private int mX;
    private int mY;
    private float mHorizontalMargin;
    private float mVerticalMargin;

    private WindowManager mWM;

    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3000;

    /**
     * Reused for every show: init fills the fixed fields and handleShow the position fields.
     */
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

    private final Runnable mShow = new Runnable() {
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        public void run() {
            handleHide();
        }
    };

    public CustomToast(Context context) {
        init(context);
    }

    /**
     * Detaches only if the view is still attached, then clears mView so the next show treats
     * mNextView as new.
     */
    final void handleHide() {
        if (mView != null) {
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }

            mView = null;
        }
    }

    /**
     * Does nothing when the pending view is already the shown one, so a repeated show with no hide
     * in between neither re-adds the view nor applies new position settings.
     */
    final void handleShow() {
        if (mView != mNextView) {
            handleHide();
            mView = mNextView;

            final int gravity = mGravity;
            mParams.gravity = gravity;
            // Fill gravity along an axis needs a weight of 1 for the window to stretch along it,
            // so Gravity.FILL_HORIZONTAL sets horizontalWeight and FILL_VERTICAL sets
            // verticalWeight.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            mParams.x = mX;
            mParams.y = mY;
            mParams.verticalMargin = mVerticalMargin;
            mParams.horizontalMargin = mHorizontalMargin;
            // addView fails for a view that already has a parent, so it is detached first.
            if (mView.getParent() != null) {
                mWM.removeView(mView);
            }

            mWM.addView(mView, mParams);
        }
    }

    private void init(Context context) {
        final WindowManager.LayoutParams params = mParams;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes no focus and no touches, so input keeps going to the app below, and it
        // keeps the screen on while shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");

        mWM = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Puts a white, centred 26sp text view inside a background layout, sized half the screen width
     * wide and a tenth of it tall; on a 1080-pixel-wide screen that is 540 by 108 pixels. duration
     * is in milliseconds, like LENGTH_SHORT and LENGTH_LONG.
     */
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast toast = new CustomToast(context);

        LinearLayout colorView = new LinearLayout(context);
        FreeTextView v = new FreeTextView(context);
        v.setText(text);
        v.setTextSizeFitSp(26f);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        colorView.setBackgroundResource(R.drawable.qbon_quit_background);
        colorView.addView(v , context.getResources().getDisplayMetrics().widthPixels/2
                , context.getResources().getDisplayMetrics().widthPixels/10);

        toast.mNextView = colorView;
        toast.mDuration = duration;
        return toast;
    }

    public int getDuration() {
        return this.mDuration;
    }

    public int getGravity() {
        return this.mGravity;
    }

    public float getHorizontalMargin() {
        return this.mHorizontalMargin;
    }

    public float getVerticalMargin() {
        return this.mVerticalMargin;
    }

    public View getView() {
        return this.mNextView;
    }

    public int getXOffset() {
        return this.mX;
    }

    public int getYOffset() {
        return this.mY;
    }

    /**
     * Posted instead of run directly, so it queues after any pending show on the handler's thread.
     */
    public void hide() {
        this.mHandler.post(this.mHide);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }



    /**
     * Takes effect only at the next show that attaches a new view, since handleShow copies these
     * into mParams only then.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.mGravity = gravity;
        this.mX = xOffset;
        this.mY = yOffset;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        this.mHorizontalMargin = horizontalMargin;
        this.mVerticalMargin = verticalMargin;
    }

    /**
     * Appears on the next show; a view already on screen stays until it is hidden.
     */
    public void setView(View view) {
        this.mNextView = view;
    }

    public void setYOffset(int yOffset) {
        this.mY = yOffset;
    }

    /**
     * Example: with the default 2000 the view is added right away and removed 2 seconds later; a
     * second show within that time posts another removal, and the earlier one removes the view
     * first.
     */
    public void show() {
        this.mHandler.post(this.mShow);
        if (this.mDuration > 0)
            this.mHandler.postDelayed(this.mHide, this.mDuration);
    }
}
