/*
 * Builds the wallet detail screen as a fixed tree of views inside a scroll view in the inherited
 * contentLayout. It has a time row, a coupon made of a header strip (changeLayout) over a body
 * (offerInfoLayout), scissor marks on the seam between them, two description texts, a rule line,
 * and a StoreInfoLayout underneath. The constructor sets no per-wallet data beyond fixed strings;
 * callers fill the public fields and switch the many views that start GONE. Views used as anchors
 * for relative rules are always created before the views that refer to them, so that order must be
 * kept when inserting new views.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class WalletDetailLayout extends BaseLayout {

    public CustomFreeLayout timeStampLayout;
    public FreeTextView timeText, dayTitleText, barcodeText, type6TitleText, type6SerialText, type6RemindText;
    public FreeLayout typeStatusLayout;
    public CustomFreeTextView walletDesText, dayText, walletNameText, translateDateText,
            changeText, changeDesText, redeemText, offerNameDesText;
    public CustomImage walletImage, barcodeImage, unUseWalletImage, cutView, cutDoneView, changeArrowView, changeDoneTitleView;
    public CustomFreeLayout changeLayout, offerInfoLayout;
    public FreeTextView remindTitleText;
    public FreeLayout scrollLayout;
    public StoreInfoLayout storeInfoLayout;

    public WalletDetailLayout(Context context) {
        super(context);
        // One style set supplies the background, timer and divider colours for the whole screen.
        StyleSet styleSet = StyleSetCreator.createStyleSet();
        // All detail content goes into this scrollable container, so the coupon and the store info
        // below it scroll together under the inherited title bar.
        scrollLayout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
        titleText.setText(context.getString(R.string.qbon_title_wallet_detail));

        // Holds everything except the store info; the later width of 580 centered inside this 640
        // leaves 30 on each side.
        CustomFreeLayout allLayout = scrollLayout.addFreeView(new CustomFreeLayout(context, 0), 640, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL});
        allLayout.setBackgroundColor(styleSet.getOfferDetailBgColor());

        timeStampLayout = allLayout.addFreeView(new CustomFreeLayout(context, 0), 640, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL});
        setMargin(timeStampLayout, ViewCaculate.getPadding(42), ViewCaculate.getPadding(40), ViewCaculate.getPadding(42), 0);
        timeStampLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Anchors the left end of the time row; dayText and translateDateText both start right of
        // it.
        remindTitleText = timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_VERTICAL});
        setFreeText(remindTitleText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.BLACK, "");

        // Pinned to the right edge; dayTitleText sits to its left on the same baseline, so the
        // small label lines up with the large number.
        timeText = timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
        setFreeText(timeText, Gravity.RIGHT, ViewCaculate.getTextSize(44), styleSet.getTimerColor(), "");

        dayTitleText = timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                timeText, new int[]{RelativeLayout.LEFT_OF, RelativeLayout.ALIGN_BASELINE});
        setFreeText(dayTitleText, Gravity.CENTER, ViewCaculate.getTextSize(13), Color.parseColor(Const.COLOR_GREY_4), context.getString(R.string.qbon_wallet_detail_day_title));
        setMargin(dayTitleText, 0, 0, ViewCaculate.getPadding(10), 0);

        // Squeezed between remindTitleText and dayTitleText; right gravity keeps its value next to
        // the label whatever the free width.
        dayText = timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_VERTICAL}, dayTitleText, new int[]{RelativeLayout.LEFT_OF}, remindTitleText, new int[]{RelativeLayout.RIGHT_OF});
        dayText.setSingleLine(true);
        setFreeText(dayText, Gravity.RIGHT, ViewCaculate.getTextSize(44), styleSet.getTimerColor(), "");
        setMargin(dayText, ViewCaculate.getPadding(10), 0, 0, 0);

        // Shares the space right of remindTitleText with dayText, dayTitleText and timeText, so
        // showing it alongside them would overlap them.
        translateDateText = timeStampLayout.addFreeView(new CustomFreeTextView(context, 0), MATCH_PARENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT}, remindTitleText, new int[]{RelativeLayout.RIGHT_OF});
        translateDateText.setSingleLine(true);
        setFreeText(translateDateText, Gravity.RIGHT, ViewCaculate.getTextSize(30), styleSet.getTimerColor(), "");
        translateDateText.setVisibility(View.GONE);

        // Header strip of the coupon; offerInfoLayout is placed directly below it, so the two
        // backgrounds meet at one seam.
        changeLayout = allLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_bg_redeem_red_top), 580, 93,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, timeStampLayout, new int[]{RelativeLayout.BELOW});
        setMargin(changeLayout, 0, ViewCaculate.getPadding(36), 0, 0);

        FreeLayout changeTextLayout = changeLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT});

        changeText = changeTextLayout.addFreeView(new CustomFreeTextView(context, 0),
                WRAP_CONTENT, WRAP_CONTENT);
        setFreeText(changeText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, "");

        // Sits left of changeText inside a wrap-content box: changeText is placed right of it, so
        // the centered group moves as a whole when the icon is shown.
        changeDoneTitleView = changeTextLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_redeem_icon_ok, R.drawable.qbon_bg_redeem_icon_ok),
                46, 41);
        ((RelativeLayout.LayoutParams) changeText.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, changeDoneTitleView.getId());
        changeDoneTitleView.setVisibility(View.GONE);

        // Optional arrow at the header's right edge, inset by 24 padding units; hidden until a
        // caller shows it.
        changeArrowView = changeLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_btn_arrow),
                23, 37, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
        setMargin(changeArrowView, 0, 0, ViewCaculate.getPadding(24), 0);
        changeArrowView.setVisibility(View.GONE);

        // Coupon body; its children stack walletImage, unUseWalletImage and typeStatusLayout on
        // the same centered 530x325 area.
        offerInfoLayout = allLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_bg_redeem_red_bottom), 580, 483,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, changeLayout, new int[]{RelativeLayout.BELOW});

        walletImage = offerInfoLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_alloffers_focus),
                530, 325, new int[]{RelativeLayout.CENTER_IN_PARENT});
        walletImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Added after walletImage at the same size and position, so when visible it draws on top
        // and tints the image with the grey constant.
        unUseWalletImage = offerInfoLayout.addFreeView(new CustomImage(context, 0), 530, 325,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
        unUseWalletImage.setVisibility(View.GONE);

        // Added last of the three same-size children, so the barcode and serial views inside it
        // draw above both images.
        typeStatusLayout = offerInfoLayout.addFreeView(new FreeLayout(context), 530, 325,
                new int[]{RelativeLayout.CENTER_IN_PARENT});

        // Centered 500x250 inside the 530x325 area; FIT_XY stretches whatever bitmap is set to
        // exactly that box.
        barcodeImage = typeStatusLayout.addFreeView(new CustomImage(context, 0), 500, 250,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        barcodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        barcodeImage.setVisibility(View.GONE);

        barcodeText = typeStatusLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, barcodeImage, new int[]{RelativeLayout.BELOW});
        setFreeText(barcodeText, Gravity.CENTER, ViewCaculate.getTextSize(16), Color.BLACK, "");
        barcodeText.setVisibility(View.GONE);

        // Title, serial and reminder texts form a second group in the same area as the barcode
        // views; all start GONE so callers pick which group to show.
        type6TitleText = typeStatusLayout.addFreeView(new FreeTextView(context), 500, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL});
        setFreeText(type6TitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), Color.BLACK, context.getString(R.string.qbon_wallet_detail_type6_title_text));
        setMargin(type6TitleText, ViewCaculate.getPadding(16), ViewCaculate.getPadding(32), 0, 0);
        type6TitleText.setVisibility(View.GONE);

        // Centered on a white background, so it reads as a box over the image even though the
        // title and reminder sit at the top and bottom edges.
        type6SerialText = typeStatusLayout.addFreeView(new FreeTextView(context), 500, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        type6SerialText.setBackgroundColor(Color.WHITE);
        setFreeText(type6SerialText, Gravity.CENTER, ViewCaculate.getTextSize(35), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
        type6SerialText.setVisibility(View.GONE);

        type6RemindText = typeStatusLayout.addFreeView(new FreeTextView(context), 500, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM});
        setMargin(type6RemindText, 0, 0, 0, ViewCaculate.getPadding(16));
        setFreeText(type6RemindText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(12), Color.GRAY, context.getString(R.string.qbon_wallet_detail_type6_remind_text));
        type6RemindText.setVisibility(View.GONE);

        // ALIGN_LEFT and ALIGN_RIGHT to walletImage override MATCH_PARENT, so the name is exactly
        // as wide as the image and sits above it; long names are cut to one line with an ellipsis.
        walletNameText = offerInfoLayout.addFreeView(new CustomFreeTextView(context, 0), MATCH_PARENT, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, walletImage, new int[]{RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT, RelativeLayout.ABOVE});
        setMargin(walletNameText, 0, ViewCaculate.getPadding(10), 0, 0);
        walletNameText.setEllipsize(TextUtils.TruncateAt.END);
        walletNameText.setSingleLine(true);
        setFreeText(walletNameText, Gravity.CENTER, ViewCaculate.getTextSize(18), Color.WHITE, "");

        // Constrained both below walletImage and to the parent bottom, so it fills the strip under
        // the image with its text centered there.
        redeemText = offerInfoLayout.addFreeView(new CustomFreeTextView(context, 0), 520, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM}, walletImage, new int[]{RelativeLayout.BELOW});
        setMargin(redeemText, 0, 0, 0, ViewCaculate.getPadding(10));
        setFreeText(redeemText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.WHITE, "");
        redeemText.setVisibility(View.GONE);

        // Negative margins of half its 48x40 size (24 and 20) center the scissors on the
        // bottom-right corner of the header.
        cutView = allLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_scissors),
                48, 40, changeLayout, new int[]{RelativeLayout.BELOW, RelativeLayout.RIGHT_OF});
        setMargin(cutView, -24, -20, 0, 0);

        // With only a BELOW rule it sits at allLayout's left, shifted 12 right and 20 up so it
        // straddles the same seam; it starts hidden as the alternative scissor mark.
        cutDoneView = allLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_scissors),
                48, 40, changeLayout, new int[]{RelativeLayout.BELOW});
        setMargin(cutDoneView, 12, -20, 0, 0);
        cutDoneView.setVisibility(View.GONE);

        // The two description texts follow the coupon body in sequence, each 580 wide and centered
        // to match the coupon.
        changeDesText = allLayout.addFreeView(new CustomFreeTextView(context, 0), 580, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerInfoLayout, new int[]{RelativeLayout.BELOW});
        setMargin(changeDesText, 0, ViewCaculate.getPadding(26), 0, 0);
        setFreeText(changeDesText, Gravity.LEFT, ViewCaculate.getTextSize(12), Color.parseColor(Const.COLOR_GREY_1), "");

        offerNameDesText = allLayout.addFreeView(new CustomFreeTextView(context, 0), 580, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, changeDesText, new int[]{RelativeLayout.BELOW});
        setMargin(offerNameDesText, 0, ViewCaculate.getPadding(24), 0, 0);
        setFreeText(offerNameDesText, Gravity.LEFT, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLACK_GREY), "");

        CustomImage hrImage = allLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_offerdetail_hr),
                640, 10, new int[]{RelativeLayout.CENTER_HORIZONTAL}, offerNameDesText, new int[]{RelativeLayout.BELOW});
        setMargin(hrImage, 0, ViewCaculate.getPadding(36), 0, 0);


        // Placed in scrollLayout below allLayout rather than inside it, so it keeps its own
        // background colour across the full 640 width.
        storeInfoLayout = scrollLayout.addFreeView(new StoreInfoLayout(context), 640, WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, allLayout, new int[]{RelativeLayout.BELOW});
        storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));


        // A strip two padding units high in the style's divider colour, added straight to
        // contentLayout rather than to the scroll content.
        View divider = new View(context);
        divider.setBackgroundColor(styleSet.getDividerColor());
        contentLayout.addFreeView(divider, MATCH_PARENT, ViewCaculate.getPadding(2), new int[]{RelativeLayout.ABOVE});

    }
}
