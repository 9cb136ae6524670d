package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.teltatro.qbonsdk.view.layout.FreeLayout;

/**
 * TextView whose text size follows the screen's width, by the rule of FreeLayout.setFreeText.
 */
public class FreeTextView extends TextView {
    public FreeTextView(Context context) {
        super(context);
    }

    /**
     * Usable outside any FreeLayout: the size is scaled by FreeLayout.getFreeTextSize.
     */
    public void setTextSizeFitSp(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FreeLayout.getFreeTextSize(getContext(), size));
    }
}
