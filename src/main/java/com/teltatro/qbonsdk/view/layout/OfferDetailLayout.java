/*
 * Builds the offer detail screen: a share button in the title row and a white body whose views
 * chain BELOW one another. The body runs from a 640 by 392 offer image, through a grey 640 by 98
 * strip of three stat columns, to the name, the description, a red get button, a divider and the
 * store info block. The columns sit side by side via RIGHT_OF, with widths 308 + 152 + 178 = 638
 * inside the 640 strip. The text views are public so callers can fill them after construction.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class OfferDetailLayout extends BaseLayout {
    public CustomImage shareImage;
    public CustomImage offerImage;
    public CustomFreeLayout getLayout;
    public CustomFreeTextView offerGetText;
    public CustomFreeTextView offerNameText;
    public FreeTextView offerNameDesText;
    public CustomFreeTextView numText;
    public CustomFreeTextView distanceText;
    public CustomFreeTextView valueText;
    public StoreInfoLayout storeInfoLayout;

    public OfferDetailLayout(Context context) {
        super(context);
        this.setFreeLayoutFF();

        // Added to titleLayout from the base rather than to the body, so it belongs to the title
        // row.
        shareImage = titleLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_btn_nav_share, R.drawable.qbon_btn_nav_share_on),
                50, 50, new int[]{ALIGN_PARENT_RIGHT, CENTER_VERTICAL});
        this.setMargin(shareImage, 0, 0, ViewCaculate.getPadding(24), 0);

        // Every later body view is added to this bodyLayout rather than to contentLayout, so each
        // position and BELOW anchor is relative to bodyLayout.
        FreeLayout bodyLayout = contentLayout.addFreeScrollView(new FreeLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyLayout.setBackgroundColor(Color.WHITE);

        offerImage = bodyLayout.addFreeView(new CustomImage(context, R.drawable.qbon_img_alloffers_focus),
                640, 392, new int[]{CENTER_HORIZONTAL});
        // FIT_XY stretches the image to the full 640 by 392 box without keeping its aspect ratio.
        offerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        CustomFreeLayout bottomLayout = bodyLayout.addFreeView(new CustomFreeLayout(context, 0),
                640, 98, new int[]{CENTER_HORIZONTAL}, offerImage, new int[]{BELOW});
        bottomLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_11));

        //剩余份数
        FreeLayout numLayout = bottomLayout.addFreeView(new FreeLayout(context),
                308, LayoutParams.MATCH_PARENT);
        // Title and count form the first column. The title is vertically centered 24 from the
        // left, and numText follows RIGHT_OF it with a 30 gap.
        FreeTextView numTitleText = numLayout.addFreeView(new FreeTextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
        this.setMargin(numTitleText, ViewCaculate.getPadding(24), 0, 0, 0);
        this.setFreeText(numTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12),
                Color.parseColor(Const.COLOR_ORANGE_BASE),
                context.getString(R.string.qbon_offer_detail_num));

        numText = numLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, numTitleText, new int[]{RIGHT_OF});
        this.setMargin(numText, ViewCaculate.getPadding(30), 0, 0, 0);
        this.setFreeText(numText, Gravity.LEFT, ViewCaculate.getTextSize(24),
                Color.parseColor(Const.COLOR_ORANGE_BASE),
                context.getString(R.string.qbon_offer_detail_num));
        this.setMargin(numText, ViewCaculate.getPadding(30), 0, 0, ViewCaculate.getPadding(8));
        // A 1 by 72 border image on the column's right edge separates it from the distance column.
        // distanceLayout repeats the same border.
        numLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_offer_cost_border), 1, 72, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});

        //距离
        FreeLayout distanceLayout = bottomLayout.addFreeView(new FreeLayout(context),
                152, LayoutParams.MATCH_PARENT, numLayout, new int[]{RIGHT_OF});
        // The distance and value columns share one pattern. An icon-and-label row is centered at
        // the top with a 14 top margin, and the figure is pinned to the column bottom with an 8
        // bottom margin, so label and figure split the 98-high strip.
        FreeLayout distanceTitleLayout = distanceLayout.addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
        this.setMargin(distanceTitleLayout, 0, ViewCaculate.getPadding(14), 0, 0);
        CustomImage distanceIcon = distanceTitleLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_offer_cost_icon_cash_map), 25, 25);
        // The label is anchored RIGHT_OF the 25 by 25 icon, so the pair centers as one unit inside
        // the wrap-content row.
        CustomFreeTextView distanceTitleText = distanceTitleLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, distanceIcon, new int[]{RIGHT_OF});
        this.setFreeText(distanceTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12),
                Color.parseColor(Const.COLOR_BLACK_GREY),
                context.getString(R.string.qbon_offer_detail_distance));

        distanceText = distanceLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM});
        this.setFreeText(distanceText, Gravity.LEFT, ViewCaculate.getTextSize(20),
                Color.parseColor(Const.COLOR_BLACK_GREY),
                context.getString(R.string.qbon_offer_detail_distance));
        this.setMargin(distanceText, 0, 0, 0, ViewCaculate.getPadding(8));
        distanceLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_offer_cost_border), 1, 72, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});

        // The last column, placed RIGHT_OF distanceLayout. Unlike the other two, it gets no right
        // border image.
        FreeLayout valueLayout = bottomLayout.addFreeView(new FreeLayout(context), 178,
                LayoutParams.MATCH_PARENT, distanceLayout, new int[]{RIGHT_OF});

        FreeLayout valueTitleLayout = valueLayout.addFreeView(new FreeLayout(context), LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL});
        this.setMargin(valueTitleLayout, 0, ViewCaculate.getPadding(14), 0, 0);
        CustomImage valueIcon = valueTitleLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_offer_cost_icon_cash), 25, 25);
        CustomFreeTextView valueTitleText = valueTitleLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, valueIcon, new int[]{RIGHT_OF});
        this.setFreeText(valueTitleText, Gravity.LEFT, ViewCaculate.getTextSize(12),
                Color.parseColor(Const.COLOR_BLACK_GREY),
                context.getString(R.string.qbon_offer_detail_coupon_value));

        // Starts with empty text, unlike the count and distance figures.
        valueText = valueLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL, ALIGN_PARENT_BOTTOM});
        this.setFreeText(valueText, Gravity.LEFT, ViewCaculate.getTextSize(20),
                Color.parseColor(Const.COLOR_BLACK_GREY), "");
        this.setMargin(valueText, 0, 0, 0, ViewCaculate.getPadding(8));

        // At 590 wide and centered, the name and description leave (640 - 590) / 2 = 25 on each
        // side of the 640 body.
        offerNameText = bodyLayout.addFreeView(new CustomFreeTextView(context, 0),
                590, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, bottomLayout, new int[]{BELOW});
        this.setMargin(offerNameText, 0, ViewCaculate.getPadding(36), 0, 0);
        this.setFreeText(offerNameText, Gravity.LEFT, ViewCaculate.getTextSize(20),
                Color.parseColor(Const.COLOR_ORANGE_BASE), "");

        offerNameDesText = bodyLayout.addFreeView(new CustomFreeTextView(context, 0),
                590, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, offerNameText, new int[]{BELOW});
        this.setMargin(offerNameDesText, 0, ViewCaculate.getPadding(24), 0, 0);
        this.setFreeText(offerNameDesText, Gravity.LEFT, ViewCaculate.getTextSize(14),
                Color.parseColor(Const.COLOR_BLACK_GREY), "");

        // At 580 wide and centered, the button leaves 30 on each side, 5 more than the text column
        // above it.
        getLayout = bodyLayout.addFreeView(new CustomFreeLayout(context, R.drawable.qbon_btn_red,
                        R.drawable.qbon_btn_red_on), 580, 74,
                new int[]{CENTER_HORIZONTAL}, offerNameDesText, new int[]{BELOW});
        // The label is centered in the whole button, while the 23 by 37 arrow is pinned separately
        // to the right edge with a 10 right margin.
        offerGetText = getLayout.addFreeView(new CustomFreeTextView(context, 0),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
        this.setFreeText(offerGetText, Gravity.CENTER, ViewCaculate.getTextSize(19), Color.WHITE,
                context.getString(R.string.qbon_offer_detail_get));
        this.setMargin(getLayout, 0, ViewCaculate.getPadding(20), 0, 0);

        CustomImage getImageView = getLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_btn_arrow), 23, 37, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
        this.setMargin(getImageView, 0, 0, ViewCaculate.getPadding(10), 0);

        // A full-width 640 by 10 divider image sits 36 below the button, between the offer and the
        // store section.
        CustomImage hrImageView = bodyLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_bg_offerdetail_hr), 640, 10, new int[]{CENTER_HORIZONTAL}, getLayout, new int[]{BELOW});
        this.setMargin(hrImageView, 0, ViewCaculate.getPadding(36), 0, 0);

        // Height is WRAP_CONTENT, so the body ends wherever the store info content ends.
        storeInfoLayout = bodyLayout.addFreeView(new StoreInfoLayout(context),
                640, LayoutParams.WRAP_CONTENT, new int[]{CENTER_HORIZONTAL}, hrImageView, new int[]{BELOW});
        storeInfoLayout.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_12));
    }

}
