package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

/**
 * Map search screen: the map fills the content area, and a translucent bar over its top shows
 * the search summary that SearchMapFragment writes into infoText.
 */
public class SearchMapLayout extends BaseLayout {
    public MapView mapView;
    public FreeTextView infoText;

    public SearchMapLayout(Context context) {
        super(context);
        titleText.setText(context.getString(R.string.qbon_title_search_map));
        mapView = contentLayout.addFreeView(new MapView(context, new GoogleMapOptions()), MATCH_PARENT, MATCH_PARENT);
        // Added after the map so it is drawn on top
        infoText = contentLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT);
        infoText.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
        setFreeText(infoText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.WHITE, "");
    }
}
