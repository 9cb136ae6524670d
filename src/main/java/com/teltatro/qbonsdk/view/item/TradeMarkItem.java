/*
 * Builds one brand-wall tile: a drawable background, a 170 by 170 icon centered in it, and four
 * dashed edges 3 thick, one along each side.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class TradeMarkItem extends FreeLayout {

    public ImageView markIcon;

    public View leftView;
    public View rightView;
    public View topView;
    public View bottomView;

    public TradeMarkItem(Context context) {
        super(context);
        setFreeLayoutFF();

        FreeLayout markLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
        markLayout.setBackgroundResource(R.drawable.qbon_brandwall_range);

        // FIT_XY stretches any image to exactly 170 by 170, ignoring its aspect ratio.
        markIcon = markLayout.addFreeView(new ImageView(context), 170, 170, new int[]{CENTER_IN_PARENT});
        markIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each edge has its own drawable and its own public field, so a caller can change or hide
        // one side of a tile without touching the others. The full-length edges cross each other
        // at the corners.
        leftView = markLayout.addFreeView(new View(context), 3, MATCH_PARENT, new int[]{ALIGN_PARENT_LEFT});
        leftView.setBackgroundResource(R.drawable.qbon_brandwall_dashed_left);

        rightView = markLayout.addFreeView(new View(context), 3, MATCH_PARENT, new int[]{ALIGN_PARENT_RIGHT});
        rightView.setBackgroundResource(R.drawable.qbon_brandwall_dashed_right);

        topView = markLayout.addFreeView(new View(context), MATCH_PARENT, 3, new int[]{ALIGN_PARENT_TOP});
        topView.setBackgroundResource(R.drawable.qbon_brandwall_dashed_up);

        bottomView = markLayout.addFreeView(new View(context), MATCH_PARENT, 3, new int[]{ALIGN_PARENT_BOTTOM});
        bottomView.setBackgroundResource(R.drawable.qbon_brandwall_dashed_down);
    }
}
