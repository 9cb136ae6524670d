/*
 * Builds the milestone reward dialog's content as a column in which each view is anchored below
 * the one before: the title, then the image centred under it, then the text centred under the
 * image, then a row of two equal halves. Every size is in FreeLayout's 640-wide design units, so
 * on a 720-px-wide screen the 560-unit title becomes round(560 × 720 / 640) = 630 px. All texts
 * start empty, and the image starts with no picture.
 */
package com.teltatro.qbonsdk.view.milestone.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.CustomFreeLayout;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

/**
 * Content of the milestone reward dialog, 560 wide: a title, the offer image and text, and a
 * "get" button (leftLayout) beside a "cancel" label (rightText). MilestonePopup sets every text
 * and the image.
 */
public class GetOfferLayout extends FreeLayout {
    public FreeTextView getOfferTitleText;
    public CustomImage offerImage;
    public FreeTextView offerText;
    public FreeLayout leftLayout;
    public FreeTextView leftText;
    public FreeTextView rightText;

    public GetOfferLayout(Context context) {
        super(context);
        setFreeLayoutWW();
        setBackgroundColor(Color.WHITE);

        // The layout wraps its content, and its widest children are this title and the 280 + 280
        // button row, so both set the dialog's width at 560 units.
        getOfferTitleText = addFreeView(new FreeTextView(context), 560, 90);
        setFreeText(getOfferTitleText, Gravity.CENTER, ViewCaculate.getTextSize(20), Color.BLACK, "");

        // CENTER_HORIZONTAL is a parent rule, and BELOW takes the title as its anchor.
        offerImage = addFreeView(new CustomImage(context, 0), 452, 277, new int[] { CENTER_HORIZONTAL }, getOfferTitleText,
                new int[] { BELOW });
        // FIT_XY stretches the picture to the full 452 × 277 box, whatever its aspect.
        offerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        offerText = addFreeView(new FreeTextView(context), 500, WRAP_CONTENT, new int[] { CENTER_HORIZONTAL }, offerImage,
                new int[] { BELOW });
        setFreeText(offerText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.parseColor(Const.COLOR_BLACK1), "");
        // The value from ViewCaculate.getPadding is passed as design units, so setMargin scales it
        // once more by the screen width.
        setMargin(offerText, 0, ViewCaculate.getPadding(20), 0, ViewCaculate.getPadding(20));

        // Only a BELOW rule is given, so this half stays at the left edge.
        leftLayout = addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red, R.drawable.qbon_btn_red_on), 280, 80,
                offerText, new int[] { BELOW });
        leftText = leftLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] { CENTER_IN_PARENT });
        setFreeText(leftText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, "");

        // addRules uses the same anchor for every rule in the array, so RIGHT_OF and ALIGN_TOP
        // both refer to leftLayout, and this half lines up in the same row.
        rightText = addFreeView(new FreeTextView(context), 280, 80, leftLayout, new int[] { RIGHT_OF, ALIGN_TOP });
        setFreeText(rightText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
    }
}
