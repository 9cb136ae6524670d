/*
 * Builds a map callout bubble: a 350 by 85 background holding a detail icon on the right and two
 * single-line white text rows to its left, with a 36 by 24 pointer image centered beneath the
 * background. Both texts start empty, and callers fill offerNameText and offerAddressText through
 * the public fields after construction.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class MapStoreInfoLayout extends FreeLayout {
    public FreeTextView offerNameText;
    public FreeTextView offerAddressText;

    public MapStoreInfoLayout(Context context) {
        super(context);
        this.setFreeLayoutFF();
        FreeLayout bgLayout = this.addFreeView(new FreeLayout(context), 350, 85);
        bgLayout.setBackgroundResource(R.drawable.qbon_bg_map_info);

        // The icon is added first because both text rows are anchored LEFT_OF it. Its 14 right
        // margin sets the gap to the bubble edge.
        View shopDetailImage = bgLayout.addFreeView(new View(context), 30, 30,
                new int[]{ALIGN_PARENT_RIGHT, CENTER_VERTICAL});
        this.setMargin(shopDetailImage, 0, 0, ViewCaculate.getPadding(14), 0);
        shopDetailImage.setBackgroundResource(R.drawable.qbon_btn_list_on);

        // Width is MATCH_PARENT, but LEFT_OF stops it at the icon. End ellipsizing on a single
        // line keeps a long name from wrapping into the address row.
        offerNameText = bgLayout.addFreeView(new FreeTextView(context), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, shopDetailImage, new int[]{LEFT_OF});
        this.setFreeText(offerNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.WHITE, "");
        this.setMargin(offerNameText, ViewCaculate.getPadding(14), ViewCaculate.getPadding(6), 0, 0);
        offerNameText.setEllipsize(TextUtils.TruncateAt.END);
        offerNameText.setSingleLine(true);

        // Pinned to the bubble bottom and sharing the name's left edge. With the name's 6 top
        // margin and this 6 bottom margin, the rows sit near the top and bottom of the 85-high
        // background.
        offerAddressText = bgLayout.addFreeView(new FreeTextView(context), LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, new int[]{ALIGN_PARENT_BOTTOM}, offerNameText, new int[]{ALIGN_LEFT}, shopDetailImage, new int[]{LEFT_OF});
        this.setMargin(offerAddressText, 0, 0, 0, ViewCaculate.getPadding(6));
        offerAddressText.setSingleLine(true);
        offerAddressText.setEllipsize(TextUtils.TruncateAt.END);
        this.setFreeText(offerAddressText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.WHITE, "");

        View arrowImage = this.addFreeView(new View(context),
                36, 24, new int[]{CENTER_HORIZONTAL}, bgLayout, new int[]{BELOW});
        arrowImage.setBackgroundResource(R.drawable.qbon_bg_map_info_arrow);
    }
}
