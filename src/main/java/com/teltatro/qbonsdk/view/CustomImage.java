package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.util.ViewUtil;

/**
 * ImageView whose drawable ids give its background, normal and pressed, as CustomFreeLayout does.
 * The image content stays free for image loaders.
 */
public class CustomImage extends ImageView implements ICustomSet {
    private Drawable drawable;
    private Drawable pressDrawable;

    public CustomImage(Context context, int drawableId, int pressDrawableId) {
        super(context);
        // An id of 0 skips background setup entirely. The pressed id may be 0.
        if (drawableId != 0) {
            ViewUtil.setCustom(this, context, drawableId, pressDrawableId);
        }
    }

    public CustomImage(Context context, int drawableId) {
        this(context, drawableId, 0);
    }

    /**
     * Overrides ImageView.getDrawable: returns the normal background, not the image content.
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getPressDrawable() {
        return pressDrawable;
    }

    public View getView() {
        return this;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setPressDrawable(Drawable drawable) {
        this.pressDrawable = drawable;
    }

    public void destroyDrawable() {
        ViewUtil.recycle(drawable);
        ViewUtil.recycle(pressDrawable);
    }
}
