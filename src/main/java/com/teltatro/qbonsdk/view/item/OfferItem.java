/*
 * Builds an offer card row in its constructor: a single-line title, a two-line description, an
 * image with a dark strip along its lower edge for type and distance, and a 128-wide column to the
 * right of the image, followed by a spacer and a bottom divider. Background, title, status and
 * divider colors and the corner drawable come from the StyleSet created first; the other colors
 * come from Const. Two right-hand columns are anchored to the same spot: one with add-to-wallet
 * and add-to-favorite buttons, one with a wallet status. Most parts are public fields for the
 * caller to fill, and disableDistance hides the distance part of the strip.
 */
package com.teltatro.qbonsdk.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.layout.CustomFreeLayout;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class OfferItem extends FreeLayout {

    public CustomImage offerImage;

    public FreeLayout offerImageLayout;

    public CustomFreeTextView offerNameText;
    public CustomFreeTextView offerDesText;
    public CustomFreeTextView distanceText;

    public CustomImage typeView;
    public FreeTextView typeText;
    public CustomImage unUseWalletImage;
    public CustomFreeLayout distanceLayout;

    // 위치기반
    private CustomImage infoView;
    /**
     * This label is private together with infoView, so callers can only hide the pair through
     * disableDistance; distanceText stays public so its value can be set.
     */
    private FreeTextView distanceTitleText;

    /**
     * Column to the right of the image holding the wallet button on top and the favorite button
     * below, each 138 tall inside the 277-tall column.
     */
    public CustomFreeLayout rightOfferOptionLayout;
    public CustomFreeLayout addWalletLayout;
    public CustomFreeLayout addFavoriteLayout;

    public CustomImage addWalletView;
    public CustomImage addFavoriteView;

    // 지갑
    public CustomFreeLayout rightWalletOptionLayout;
    /**
     * Fields of the wallet-status column, which sits in the same place as rightOfferOptionLayout.
     */
    public CustomFreeTextView walletStatusText;
    public CustomImage walletStatusView;
    public CustomImage rightTopView;

    public OfferItem(Context context) {
        super(context);
        // Created once per row; every style-dependent color and the corner drawable below are read
        // from this one instance.
        StyleSet styleSet = StyleSetCreator.createStyleSet();

        FreeLayout mainLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, WRAP_CONTENT);
        mainLayout.setBackgroundColor(styleSet.getBgColor());

        // Transparent spacer whose only role is a top gap of 17 padding units above the title. As
        // with every CustomImage here that gets no drawable id, its second argument is 0.
        CustomImage marginTopView = mainLayout.addFreeView(new CustomImage(context, 0), WRAP_CONTENT, ViewCaculate.getPadding(17.0F));

        // The title is 580 wide and placed BELOW the spacer. Its 30-unit left inset also sets the
        // left edge that offerDesText and offerImageLayout pick up through ALIGN_LEFT.
        offerNameText = mainLayout.addFreeView(new CustomFreeTextView(context, 0), 580, WRAP_CONTENT, marginTopView, new int[]{BELOW});
        setMargin(offerNameText, ViewCaculate.getPadding(30.0F), 0, 0, 0);

        // Long titles stay on one line and end in an ellipsis, so the row height does not grow
        // with the title.
        offerNameText.setSingleLine(true);
        offerNameText.setEllipsize(TextUtils.TruncateAt.END);
        setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(17), styleSet.getTitleColor(), "");

        offerDesText = mainLayout.addFreeView(new CustomFreeTextView(context, 0), 580, WRAP_CONTENT, offerNameText, new int[]{ALIGN_LEFT, BELOW});
        // Setting both min and max to 2 fixes the description at two lines. A short text still
        // takes two lines and a long one is cut with an ellipsis, so rows line up the same.
        offerDesText.setMaxLines(2);
        offerDesText.setMinLines(2);
        offerDesText.setEllipsize(TextUtils.TruncateAt.END);

        setFreeText(offerDesText, Gravity.LEFT, ViewCaculate.getTextSize(11), styleSet.getTitleColor(), "");

        // Wraps the image together with its overlay and bottom strip, so the right-hand columns
        // and the bottom spacer can anchor to one view.
        offerImageLayout = mainLayout.addFreeView(new FreeLayout(context), WRAP_CONTENT, WRAP_CONTENT, offerDesText, new int[]{BELOW, ALIGN_LEFT});

        offerImage = offerImageLayout.addFreeView(new CustomImage(context, 0), 452, 277);
        offerImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Same 452 by 277 box laid over offerImage's top-left corner in a translucent grey. It is
        // GONE until a caller shows it, so by default it neither draws nor covers the image.
        unUseWalletImage = offerImageLayout.addFreeView(new CustomImage(context, 0), 452, 277, offerImage, new int[]{ALIGN_LEFT, ALIGN_TOP});
        unUseWalletImage.setBackgroundColor(Color.parseColor(Const.COLOR_TRANS_GREY));
        unUseWalletImage.setVisibility(GONE);

        // ALIGN_PARENT_BOTTOM puts this 42-tall strip across the lower edge of the image rather
        // than under it.
        distanceLayout = offerImageLayout.addFreeView(new CustomFreeLayout(context, 0), 452, 42, new int[]{ALIGN_PARENT_BOTTOM});
        distanceLayout.setBackgroundColor(Color.parseColor(Const.COLOR_BLACK_GROUND));

        typeView = distanceLayout.addFreeView(new CustomImage(context, 0), 22, 21, new int[]{CENTER_VERTICAL});
        setMargin(typeView, ViewCaculate.getPadding(16.0F), 0, 0, 0);

        // Each view in the strip is RIGHT_OF the one before, in the order typeView, typeText,
        // infoView, distanceTitleText, distanceText. All are vertically centered with their own
        // left margins.
        typeText = distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, typeView, new int[]{RIGHT_OF});
        setMargin(typeText, ViewCaculate.getPadding(10.0F), 0, 0, 0);

        setFreeText(typeText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");

        infoView = distanceLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_list_map), 15, 22, new int[]{CENTER_VERTICAL}, typeText, new int[]{RIGHT_OF});
        setMargin(infoView, ViewCaculate.getPadding(16.0F), 0, 0, 0);

        distanceTitleText = distanceLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, infoView, new int[]{RIGHT_OF});
        // Unlike the other strip texts, this label gets its fixed string from resources right
        // away.
        setFreeText(distanceTitleText, Gravity.LEFT, ViewCaculate.getTextSize(10), Color.WHITE, context.getString(R.string.qbon_search_distance_title_text));
        setMargin(distanceTitleText, ViewCaculate.getPadding(10.0F), 0, 0, 0);

        distanceText = distanceLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, distanceTitleText, new int[]{RIGHT_OF});
        setMargin(distanceText, ViewCaculate.getPadding(10.0F), 0, 0, 0);
        setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(11), Color.WHITE, "");

        // The column is 128 wide and as tall as the 277-tall image, with its top aligned to the
        // image and a 4-unit gap between them.
        rightOfferOptionLayout = mainLayout.addFreeView(new CustomFreeLayout(context, 0), 128, 277, offerImageLayout, new int[]{RIGHT_OF, ALIGN_TOP});
        rightOfferOptionLayout.setBackgroundColor(Color.WHITE);
        setMargin(rightOfferOptionLayout, ViewCaculate.getPadding(4.0F), 0, 0, 0);

        // Upper part of the column: an icon 30 units from the top with a centered label under it.
        addWalletLayout = rightOfferOptionLayout.addFreeView(new CustomFreeLayout(context, 0), 128, 138);
        addWalletLayout.setBackgroundColor(Color.WHITE);

        addWalletView = addWalletLayout.addFreeView(new CustomImage(context, 0), 102, 61, new int[]{CENTER_HORIZONTAL});
        setMargin(addWalletView, 0, ViewCaculate.getPadding(30.0F), 0, 0);

        CustomFreeTextView addWalletTextView = addWalletLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, addWalletView, new int[]{BELOW});
        setFreeText(addWalletTextView, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), context.getString(R.string.qbon_add_wallet));

        // Separator between the wallet and favorite parts, drawn from the qbon_bg_list drawable.
        CustomImage dividerView = rightOfferOptionLayout.addFreeView(new CustomImage(context, R.drawable.qbon_bg_list), 138, ViewCaculate.getPadding(4.0F), addWalletLayout, new int[]{BELOW});

        addFavoriteLayout = rightOfferOptionLayout.addFreeView(new CustomFreeLayout(context, 0), 128, 138, dividerView, new int[]{BELOW}, offerImageLayout, new int[]{RIGHT_OF, ALIGN_BOTTOM});
        addFavoriteLayout.setBackgroundColor(Color.WHITE);

        addFavoriteView = addFavoriteLayout.addFreeView(new CustomImage(context, 0), 102, 61, new int[]{CENTER_HORIZONTAL});
        setMargin(addFavoriteView, 0, ViewCaculate.getPadding(30.0F), 0, 0);

        CustomFreeTextView addFavoriteTextView = addFavoriteLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, addFavoriteView, new int[]{BELOW});
        setFreeText(addFavoriteTextView, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_GREEN_1), context.getString(R.string.qbon_add_favorite));

        mainLayout.addFreeView(new CustomImage(context, 0), WRAP_CONTENT, ViewCaculate.getPadding(17.0F), addFavoriteLayout, new int[]{BELOW});

        // This column has the same anchors and size as rightOfferOptionLayout, so the two overlap.
        // The constructor sets no visibility on either, so which one shows depends on the caller.
        rightWalletOptionLayout = mainLayout.addFreeView(new CustomFreeLayout(context, 0), 128, 277, offerImageLayout, new int[]{RIGHT_OF, ALIGN_TOP});
        setMargin(rightWalletOptionLayout, ViewCaculate.getPadding(4.0F), 0, 0, 0);
        rightWalletOptionLayout.setBackgroundColor(styleSet.getOfferStatusBgColor());

        // Corner badge pinned to the column's top-right, with its drawable id taken from the style
        // set.
        rightTopView = rightWalletOptionLayout.addFreeView(new CustomImage(context, styleSet.getOfferCornerDrawableId()), 53, 59, new int[]{ALIGN_PARENT_RIGHT});

        // Groups the status text and the icon under it so the pair is centered in the column as
        // one block.
        CustomFreeLayout walletStatusLayout = rightWalletOptionLayout.addFreeView(new CustomFreeLayout(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_IN_PARENT});

        walletStatusText = walletStatusLayout.addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
        setFreeText(walletStatusText, Gravity.CENTER, ViewCaculate.getTextSize(14), Color.parseColor(Const.COLOR_BLUE_1), "");

        walletStatusView = walletStatusLayout.addFreeView(new CustomImage(context, 0), 102, 61, new int[]{CENTER_HORIZONTAL}, walletStatusText, new int[]{BELOW});

        // A 20-unit gap under the image layout; the bottom divider hangs from it.
        CustomImage marginBottomView = mainLayout.addFreeView(new CustomImage(context, 0), WRAP_CONTENT, ViewCaculate.getPadding(20.0F), offerImageLayout, new int[]{BELOW});

        // bottom divider
        View bottomDividerView = new View(context);
        bottomDividerView.setBackgroundColor(styleSet.getDividerColor());

        // Added last, below the spacer, full width and 2 padding units tall, in the style set's
        // divider color.
        mainLayout.addFreeView(bottomDividerView, MATCH_PARENT, ViewCaculate.getPadding(2.0F), marginBottomView, new int[]{BELOW});
    }

    /**
     * Hides the pin icon, the distance label and the distance value. GONE frees their space, while
     * typeView and typeText stay visible. No method here makes the three visible again.
     */
    public void disableDistance() {

        infoView.setVisibility(GONE);
        distanceTitleText.setVisibility(GONE);
        distanceText.setVisibility(GONE);
    }
}
