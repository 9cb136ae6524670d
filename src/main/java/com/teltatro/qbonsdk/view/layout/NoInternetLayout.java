/*
 * Fills the screen with an orange page stacked from top to bottom: a no-wifi image 224 below the
 * top, a notice text 50 below it, and a 316 by 73 retry button 50 below that. Each view is
 * centered horizontally and chained BELOW the one before it.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class NoInternetLayout extends FreeLayout {

    CustomImage image;
    /**
     * Public, unlike image, so code outside the layout can reach the retry button.
     */
    public FreeTextView retryText;

    public NoInternetLayout(Context context) {
        super(context);
        this.setFreeLayoutFF();
        this.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

        image = this.addFreeView(new CustomImage(context, R.drawable.qbon_icon_nowifi),
                291, 199, new int[]{CENTER_HORIZONTAL});
        this.setMargin(image, 0, ViewCaculate.getPadding(224), 0, 0);

        FreeTextView noticeText = this.addFreeView(new FreeTextView(context), LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, image, new int[]{BELOW});
        this.setFreeText(noticeText, Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(16), Color.WHITE,
                context.getString(R.string.qbon_nointernet_text));
        this.setMargin(noticeText, 0, ViewCaculate.getPadding(50), 0, 0);

        retryText = this.addFreeView(new FreeTextView(context), 316, 73, new int[]{CENTER_HORIZONTAL}, noticeText,
                new int[]{BELOW});
        this.setFreeText(retryText, Gravity.CENTER, ViewCaculate.getTextSize(18),
                Color.parseColor(Const.COLOR_BLACK_GREY1),
                context.getString(R.string.qbon_noiternet_retry_text));
        retryText.setBackgroundResource(R.drawable.radius_background);
        // Passing the current typeface keeps its family and only adds bold, whereas a plain BOLD
        // typeface would reset the family.
        retryText.setTypeface(retryText.getTypeface(), Typeface.BOLD);
        this.setMargin(retryText, 0, ViewCaculate.getPadding(50), 0, 0);
    }
}
