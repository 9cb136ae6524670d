/*
 * Builds one 82-tall white list row with a category name and a bottom rule. The caller sets the
 * name and can restyle the rule through the two public fields.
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

public class CategoryItem extends FreeLayout {

    public View divideView;
    public FreeTextView categoryNameText;


    public CategoryItem(Context context) {
        super(context);

        FreeLayout mainLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, 82);
        mainLayout.setBackgroundColor(Color.WHITE);

        // The text starts empty and vertically centered, 550 wide. Its 64-unit left inset goes
        // through ViewCaculate.getPadding, while widths and heights go to addFreeView as raw
        // numbers.
        categoryNameText = mainLayout.addFreeView(new FreeTextView(context), 550, WRAP_CONTENT, new int[]{CENTER_VERTICAL});
        setMargin(categoryNameText, ViewCaculate.getPadding(64.0F), 0, 0, 0);
        setFreeText(categoryNameText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(22), Color.parseColor(Const.COLOR_GREY_14), "");

        // The rule is right-aligned and 610 wide, so on a wider row it stops short and leaves a
        // gap at the left edge.
        divideView = mainLayout.addFreeView(new View(context), 610, 1, new int[]{ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM});
        divideView.setBackgroundColor(Color.parseColor(Const.COLOR_GRAY_15));
    }
}
