/*
 * Builds the third and last tutorial page: the title image placed lower, a single text view styled
 * as a button, and the three-dot indicator with the last dot highlighted. There is no step
 * illustration, so the button sits directly BELOW the title. desText is public so the holder of
 * this layout can reach the button view.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.FreeTextView;

public class QbonDesLayout3 extends FreeLayout {

    public FreeTextView desText;

    public QbonDesLayout3(Context context) {
        super(context);
        setFreeLayoutFF();

        setBackgroundDrawable(ViewUtil.getRGB565Drawable(context, R.drawable.qbon_tutorial_bg));

        View title = addFreeView(new View(context), 481, 160, new int[]{CENTER_HORIZONTAL});
        // A 400 top margin, against 126 on the other two pages, takes up the space that the
        // illustration and description would otherwise fill.
        setMargin(title, 0, ViewCaculate.getPadding(400), 0, 0);
        title.setBackgroundResource(R.drawable.qbon_alley_img_title);

        // The fixed height of 90, the button drawable background and centered gravity keep the
        // label vertically centered inside the button shape.
        desText = addFreeView(new FreeTextView(context), 460, 90, new int[]{CENTER_HORIZONTAL}, title, new int[]{BELOW});
        desText.setBackgroundResource(R.drawable.qbon_tutorial_btn);
        setMargin(desText, 0, ViewCaculate.getPadding(64), 0, 0);
        setFreeText(desText, Gravity.CENTER, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_BLACK_GREY1), context.getString(R.string.qbon_totur_des_text4));

        FreeLayout slideLayout = addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT,new int[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL});
        setMargin(slideLayout, 0, 0, 0, ViewCaculate.getPadding(60));

        View slide1 = slideLayout.addFreeView(new View(context), 16, 16);
        slide1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        View slide2 = slideLayout.addFreeView(new View(context), 16, 16, slide1, new int[]{RIGHT_OF});
        slide2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        setMargin(slide2, ViewCaculate.getPadding(16), 0, 0, 0);
        View slide3 = slideLayout.addFreeView(new View(context), 16, 16, slide2, new int[]{RIGHT_OF});
        slide3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
        setMargin(slide3, ViewCaculate.getPadding(16), 0, 0, 0);
    }
}
