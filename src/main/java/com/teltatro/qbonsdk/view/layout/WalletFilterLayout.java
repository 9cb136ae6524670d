/*
 * Builds a two-tab filter bar: two 290x68 buttons side by side, each with a centered label and a
 * 13x13 dot to the left of the label. The left tab starts with the "on" background and the right
 * with the plain one; callers switch backgrounds, text and dots to mark the selected tab. The two
 * widths add up to 580, the width WalletListLayout gives this bar.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;

public class WalletFilterLayout extends CustomFreeLayout {
    public CustomFreeLayout notRedeemLayout, redeemedLayout;
    public CustomFreeTextView leftText, rightText;
    public CustomImage leftPointView, rightPointView;

    public WalletFilterLayout(Context context) {
        super(context, 0);
        setFreeLayoutWW();

        // Left tab, vertically centered; redeemedLayout is placed right of it, so it must be
        // created first.
        notRedeemLayout = addFreeView(
                new CustomFreeLayout(context, R.drawable.qbon_btn_label_left_on), 290, 68,
                new int[]{RelativeLayout.CENTER_VERTICAL});
        leftText = notRedeemLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        setFreeText(leftText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_redeem));

        // Dot placed left of the label with a gap of 10 padding units, so it moves with the label
        // when the text width changes.
        leftPointView = notRedeemLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_on_icon),
                13, 13, new int[]{RelativeLayout.CENTER_VERTICAL}, leftText, new int[]{RelativeLayout.LEFT_OF});
        setMargin(leftPointView, 0, 0, ViewCaculate.getPadding(10), 0);

        redeemedLayout = addFreeView(
                new CustomFreeLayout(context, R.drawable.qbon_btn_label_right), 290, 68,
                new int[]{RelativeLayout.CENTER_VERTICAL}, notRedeemLayout, new int[]{RelativeLayout.RIGHT_OF});
        rightText = redeemedLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        setFreeText(rightText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, context.getString(R.string.qbon_filter_redeemed));
        // Uses the same "on" icon as the left dot, so both dots look alike until a caller changes
        // one.
        rightPointView = redeemedLayout.addFreeView(new CustomImage(context, R.drawable.qbon_btn_label_on_icon),
                13, 13, new int[]{RelativeLayout.CENTER_VERTICAL}, rightText, new int[]{RelativeLayout.LEFT_OF});
        setMargin(rightPointView, 0, 0, ViewCaculate.getPadding(10), 0);
    }
}
