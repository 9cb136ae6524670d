package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.view.CustomImage;

/**
 * Splash shown while the SDK registers and initialises: the logo centred on the base colour.
 */
public class LandingPageLayout extends FreeLayout {
    public LandingPageLayout(Context context) {
        super(context);
    }

    public void createLayout() {
        setFreeLayoutFF();
        setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
        addFreeView(new CustomImage(getContext(), R.drawable.qbon_img_logo), 164, 50, new int[] { CENTER_IN_PARENT });
    }
}
