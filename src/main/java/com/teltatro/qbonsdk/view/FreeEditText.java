/*
 * Adds nothing to EditText; its only constructor takes a context, so XML inflation is unsupported.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.EditText;

/**
 * EditText styled through FreeLayout.setFreeEditText.
 */
public class FreeEditText extends EditText {
    public FreeEditText(Context context) {
        super(context);
    }
}
