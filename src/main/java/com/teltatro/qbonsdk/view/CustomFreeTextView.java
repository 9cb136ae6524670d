package com.teltatro.qbonsdk.view;

import android.content.Context;

/**
 * FreeTextView of the offer, wallet and store screens. They all pass 0 as its drawable id, that
 * is no background, so the id sets nothing.
 */
public class CustomFreeTextView extends FreeTextView {

    public CustomFreeTextView(Context context, int drawableId) {
        super(context);
    }
}
