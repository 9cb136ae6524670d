package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of the search result screens.
 */
public class CustomListview extends ListView {
    public CustomListview(Context context) {
        super(context);
    }
}
