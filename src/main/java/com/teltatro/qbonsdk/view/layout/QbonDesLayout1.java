/*
 * Builds the first of three tutorial pages: a title image, a step illustration and a white,
 * centered description stacked down the middle, with a row of three dots pinned to the bottom
 * where the first dot is the highlighted one. Each stacked view is placed BELOW the one before it,
 * so the title must be added first, and any view inserted into the stack must re-anchor the view
 * that follows it. Only margins go through ViewCaculate.getPadding; widths and heights go to
 * addFreeView as raw numbers.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeTextView;

public class QbonDesLayout1 extends CustomFreeLayout {

    public QbonDesLayout1(Context context) {
        super(context, R.drawable.qbon_tutorial_bg);

        setFreeLayoutFF();

        View title = addFreeView(new View(context), 481, 160, new int[]{CENTER_HORIZONTAL});
        setMargin(title, 0, ViewCaculate.getPadding(126), 0, 0);
        title.setBackgroundResource(R.drawable.qbon_alley_img_title);

        View text = addFreeView(new View(context), 419, 267, new int[]{CENTER_HORIZONTAL}, title, new int[]{BELOW});
        setMargin(text, 0, ViewCaculate.getPadding(50), 0, 0);
        text.setBackgroundResource(R.drawable.qbon_alley_img_step1);

        FreeTextView desText = addFreeView(new FreeTextView(context), 480, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, text, new int[]{BELOW});
        setMargin(desText, 0, ViewCaculate.getPadding(68), 0, 0);
        setFreeText(desText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_totur_des_text1));

        // The dot row is anchored to the parent's bottom rather than to the description, so its
        // position does not depend on how tall the wrapped text grows.
        FreeLayout slideLayout = addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT,new int[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL});
        setMargin(slideLayout, 0, 0, 0, ViewCaculate.getPadding(60));

        View slide1 = slideLayout.addFreeView(new View(context), 16, 16);
        slide1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
        View slide2 = slideLayout.addFreeView(new View(context), 16, 16, slide1, new int[]{RIGHT_OF});
        slide2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        setMargin(slide2, ViewCaculate.getPadding(16), 0, 0, 0);
        View slide3 = slideLayout.addFreeView(new View(context), 16, 16, slide2, new int[]{RIGHT_OF});
        slide3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        setMargin(slide3, ViewCaculate.getPadding(16), 0, 0, 0);
    }
}
