package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.widget.ProgressBar;

import com.teltatro.qbonsdk.view.layout.FreeLayout;

/**
 * "Loading more" footer of a list: a centred spinner. It sets no layout params of its own, so the
 * list gives it list params.
 */
public class ProgressItem extends FreeLayout {
    public ProgressItem(Context context) {
        super(context);
        ProgressBar progressBar = addFreeView(new ProgressBar(context), 60, 60, new int[] { CENTER_HORIZONTAL });
        setMargin(progressBar, 0, 20, 0, 20);
    }
}
