/*
 * Builds the second tutorial page. It has the same title, illustration and description stack as
 * the first page, plus a line of underlined terms below the description, and the three-dot
 * indicator with the middle dot highlighted. It extends FreeLayout directly and sets its
 * background through ViewUtil.getRGB565Drawable instead of passing a drawable to a base
 * constructor. linkText is the only view kept in a field, so code holding this layout can reach it
 * after construction.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.FreeTextView;

public class QbonDesLayout2 extends FreeLayout {

    /**
     * Public handle on the terms line; its text is a Spanned built in the constructor, not plain
     * resource text.
     */
    public FreeTextView linkText;

    public QbonDesLayout2(Context context) {
        super(context);

        setFreeLayoutFF();

        setBackgroundDrawable(ViewUtil.getRGB565Drawable(context, R.drawable.qbon_tutorial_bg));

        View title = addFreeView(new View(context), 481, 160, new int[]{CENTER_HORIZONTAL});
        setMargin(title, 0, ViewCaculate.getPadding(126), 0, 0);
        title.setBackgroundResource(R.drawable.qbon_alley_img_title);

        View text = addFreeView(new View(context), 344, 272, new int[]{CENTER_HORIZONTAL}, title, new int[]{BELOW});
        setMargin(text, 0, ViewCaculate.getPadding(50), 0, 0);
        text.setBackgroundResource(R.drawable.qbon_alley_img_step2);

        FreeTextView desText = addFreeView(new FreeTextView(context), 480, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, text, new int[]{BELOW});
        setMargin(desText, 0, ViewCaculate.getPadding(68), 0, 0);
        setFreeText(desText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_totur_des_text2));

        linkText = addFreeView(new FreeTextView(context), 480, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, desText, new int[]{BELOW});
        setMargin(linkText, 0, ViewCaculate.getPadding(68), 0, 0);
        setFreeText(linkText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, "");
        // setFreeText above receives an empty string alongside its gravity, size and color
        // arguments, and this setText replaces that text. The format string gets two arguments,
        // each wrapped in <u> tags, which Html.fromHtml turns into underline spans.
        linkText.setText(Html.fromHtml(String.format(context.getString(R.string.qbon_totur_des_private_text), "<u>"+context.getString(R.string.qbon_totur_des_private_private_text)+"</u>", "<u>"+context.getString(R.string.qbon_totur_des_private_service_text)+"</u>")));
        // LinkMovementMethod makes clickable spans respond to taps. Plain <u> tags yield no
        // clickable span, so taps act only if the resource strings carry link markup.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        FreeLayout slideLayout = addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT,new int[]{ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL});
        setMargin(slideLayout, 0, 0, 0, ViewCaculate.getPadding(60));

        View slide1 = slideLayout.addFreeView(new View(context), 16, 16);
        slide1.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        View slide2 = slideLayout.addFreeView(new View(context), 16, 16, slide1, new int[]{RIGHT_OF});
        slide2.setBackgroundResource(R.drawable.qbon_tutorial_img_slide_on);
        setMargin(slide2, ViewCaculate.getPadding(16), 0, 0, 0);
        View slide3 = slideLayout.addFreeView(new View(context), 16, 16, slide2, new int[]{RIGHT_OF});
        slide3.setBackgroundResource(R.drawable.qbon_tutorial_img_slide);
        setMargin(slide3, ViewCaculate.getPadding(16), 0, 0, 0);

    }
}
