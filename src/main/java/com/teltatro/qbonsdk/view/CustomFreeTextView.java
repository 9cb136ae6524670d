/*
 * Holds a normal and a pressed background drawable behind the ICustomSet accessors. The
 * constructor hands the view to ViewUtil.setCustom, and destroyDrawable passes both held drawables
 * to ViewUtil.recycle.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.teltatro.qbonsdk.util.ViewUtil;

/**
 * FreeTextView whose drawable id gives its background, as CustomFreeLayout does.
 */
public class CustomFreeTextView extends FreeTextView implements ICustomSet {
    private Drawable drawable;
    private Drawable pressDrawable;

    public CustomFreeTextView(Context context, int drawableId) {
        super(context);
        // An id of 0 skips background setup entirely.
        if (drawableId != 0) {
            // Always passes 0 as the pressed id; CustomImage is the variant that accepts one.
            ViewUtil.setCustom(this, context, drawableId, 0);
        }
    }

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
        // The fields keep their references after recycling.
        ViewUtil.recycle(drawable);
        ViewUtil.recycle(pressDrawable);
    }
}
