package com.teltatro.qbonsdk.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view with a normal and a pressed background drawable, set through ViewUtil.setCustom.
 */
public interface ICustomSet {
    View getView();

    Drawable getDrawable();

    Drawable getPressDrawable();

    void setDrawable(Drawable drawable);

    void setPressDrawable(Drawable drawable);

    /**
     * Recycles both drawables.
     */
    void destroyDrawable();
}
