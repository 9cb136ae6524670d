/*
 * Builds the main offer list screen. The title row holds a hidden close control, a logo and a
 * static search hint box. Below it sits a SwipeRefreshLayout holding a ListView whose header
 * carries a 640 by 240 banner and a hidden empty view, and a FliterSortView fills contentLayout.
 * Callers fill the list and toggle emptyView and closeLayout through the public fields.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.BannerView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.EmptyView;
import com.teltatro.qbonsdk.view.FliterSortView;
import com.teltatro.qbonsdk.view.FreeTextView;

public class OfferListLayout extends BaseLayout {
    public BannerView bannerView;
    public ListView offerListView;
    public CloseLayout closeLayout;
    public FliterSortView sortView;
    public FreeLayout searchLayout;
    public FreeLayout menuLayout;
    public SwipeRefreshLayout refreshLayout;
    public EmptyView emptyView;

    public OfferListLayout(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        menuHeightLayout.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65,
                65, new int[]{CENTER_VERTICAL});
        this.setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);
        CustomImage logoImage = titleLayout.addFreeView(new CustomImage(context,
                R.drawable.qbon_icon_logo), 114, 90);
        this.setMargin(logoImage, ViewCaculate.getPadding(30), 0, 0, 0);
        closeLayout.setVisibility(View.GONE);

        searchLayout = titleLayout.addFreeView(new FreeLayout(context), 447, 66, new int[]{CENTER_VERTICAL},
                logoImage, new int[]{RIGHT_OF});
        searchLayout.setBackgroundResource(R.drawable.qbon_bg_searchbar_index);
        this.setMargin(searchLayout, ViewCaculate.getPadding(20), 0, 0, 0);
        // searchText is a plain text view showing hint wording, not an input field. It stays
        // local, so only searchLayout is exposed.
        FreeTextView searchText = searchLayout.addFreeView(new FreeTextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL});
        this.setMargin(searchText, ViewCaculate.getPadding(60), 0, 0, 0);
        this.setFreeText(searchText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18)
                , Color.parseColor(Const.COLOR_GREY_6),
                context.getString(R.string.qbon_search_hint_title));

        menuLayout = baseMenuLayout;

        // The 96 top margin leaves a band above the refreshing list. sortView, added later at full
        // size, comes after it in child order and draws over that band and the list.
        refreshLayout = contentLayout.addFreeView(new SwipeRefreshLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setMargin(refreshLayout, 0, ViewCaculate.getPadding(96), 0, 0);
        refreshLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));

        // Added with addView rather than addFreeView because SwipeRefreshLayout is not a
        // FreeLayout. The list is the single child the refresh layout drags.
        offerListView = new ListView(context);
        refreshLayout.addView(offerListView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        offerListView.setScrollingCacheEnabled(false);
        // With saving disabled, the list does not restore its own scroll state when recreated.
        offerListView.setSaveEnabled(false);
        offerListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
        offerListView.setDividerHeight(0);

        FreeLayout headLayout = new FreeLayout(context);
        bannerView = headLayout.addFreeView(new BannerView(context), 640, 240);
        // ListView requires header views to carry AbsListView.LayoutParams, so these are set
        // explicitly on headLayout.
        headLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        offerListView.addHeaderView(headLayout);
        // The empty view lives inside the header below the banner instead of being set with
        // setEmptyView, so the banner stays visible when the list has no rows. It starts GONE.
        emptyView = headLayout.addFreeView(new EmptyView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, bannerView, new int[]{BELOW});
        emptyView.setVisibility(View.GONE);
        sortView = contentLayout.addFreeView(new FliterSortView(context),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortView.rightSearchText.setText(context.getString(R.string.qbon_category_hot));
    }
}
