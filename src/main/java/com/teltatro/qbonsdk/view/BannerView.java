package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

/**
 * Banner pager with previous and next arrows over its left and right edges. The arrows start
 * hidden; BannerUtil shows them by the page shown and the banner count.
 */
public class BannerView extends FreeLayout {
    public ViewPager bannerPager;
    public FreeLayout leftLayout;
    public FreeLayout rightLayout;

    public BannerView(Context context) {
        super(context);
        bannerPager = addFreeView(new ViewPager(context), MATCH_PARENT, MATCH_PARENT);

        leftLayout = addFreeView(new FreeLayout(context), 60, MATCH_PARENT, new int[] { ALIGN_PARENT_LEFT });
        CustomImage leftArrow = leftLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_listarrow), 30, 30,
                new int[] { CENTER_IN_PARENT });
        // The list arrow points right; mirrored it points back.
        leftArrow.setScaleX(-1f);
        leftLayout.setVisibility(GONE);

        rightLayout = addFreeView(new FreeLayout(context), 60, MATCH_PARENT, new int[] { ALIGN_PARENT_RIGHT });
        rightLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_listarrow), 30, 30, new int[] { CENTER_IN_PARENT });
        rightLayout.setVisibility(GONE);
    }
}
