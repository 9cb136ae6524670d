/*
 * Builds one 60-tall list row with a recommendation text and a bottom rule. Both are public, so
 * the caller sets the text and can restyle or hide the rule.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class RecommendItem extends FreeLayout {

    public View divideView;
    public FreeTextView recommendText;

    public RecommendItem(Context context) {
        super(context);

        FreeLayout mainLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, 60);
        mainLayout.setBackgroundColor(Color.parseColor(Const.COLOR_WHITE1));

        // The text is 570 wide, vertically centered and empty at first. Its 40-unit left inset
        // goes through ViewCaculate.getPadding, while sizes go to addFreeView as raw numbers.
        recommendText = mainLayout.addFreeView(new FreeTextView(context), 570, WRAP_CONTENT, new int[]{CENTER_VERTICAL});
        setMargin(recommendText, ViewCaculate.getPadding(40.0F), 0, 0, 0);
        setFreeText(recommendText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(17), Color.parseColor(Const.COLOR_GREY_14), "");

        // The rule is 610 wide and right-aligned at the bottom, so on a wider row it stops short
        // of the left edge.
        divideView = mainLayout.addFreeView(new View(context), 610, 1, new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM});
        divideView.setBackgroundColor(Color.parseColor(Const.COLOR_WHITE2));
    }
}
