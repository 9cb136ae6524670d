/*
 * Lays out an offer list screen. For this exact class it adds a search bar in the title row, a
 * 96-high top band, a go-to-top image and a full-size FliterSortView; subclasses skip these and
 * get the list and empty view filling contentLayout. The empty view is registered as the list's
 * AdapterView empty view, so it shows only while the adapter has no rows. showMenu makes the menu
 * and its height holder visible, and any message sent to dismissHandler hides both again.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.ClickBackEmptyView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.CustomListview;
import com.teltatro.qbonsdk.view.FliterSortView;
import com.teltatro.qbonsdk.view.FreeTextView;

public class OfferFliterSearchLayout extends BaseLayout {
    public CustomListview offerListView;
    public FliterSortView searchView;
    public ClickBackEmptyView emptyView;
    public FreeLayout menuLayout;
    public FreeLayout searchLayout;
    public FreeTextView searchText;
    public CustomImage fastImage;
    public CustomImage closeImage;

    public OfferFliterSearchLayout(Context context) {
        super(context);

        menuLayout = baseMenuLayout;

        titleText.setText("");

        // Created before the branch because both paths add it to contentLayout and register it
        // with offerListView.
        emptyView = new ClickBackEmptyView(context);
        emptyView.text.setText(context.getString(R.string.qbon_search_no_result));
        emptyView.noResultClickText.setText(context.getString(R.string.qbon_search_click_back_to_offer));

        // subclasses get a plain list without the search bar
        if (this.getClass().getName().equals(OfferFliterSearchLayout.class.getName())) {
            // The 96-high spacer pushes both the list and the empty view below a top band.
            // searchView is added after them at full size, so it comes later in contentLayout's
            // child order and draws over them.
            View space = contentLayout.addFreeView(new FreeLayout(context), LayoutParams.MATCH_PARENT,
                    96, new int[]{ALIGN_PARENT_TOP, CENTER_HORIZONTAL});
            offerListView = contentLayout.addFreeView(new CustomListview(context),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, space, new int[]{BELOW});
            contentLayout.addFreeView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, space,
                    new int[]{BELOW});
            addOfferFliterLayout(context);
            searchView = contentLayout.addFreeView(new FliterSortView(context),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            offerListView = contentLayout.addFreeView(new CustomListview(context),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLayout.addFreeView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        offerListView.setEmptyView(emptyView);
        offerListView.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
        offerListView.setDividerHeight(0);

    }

    public void showMenu() {
        menuHeightLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Protected, and called from the constructor only for the exact class, so backLayout from the
     * base must already exist. The search bar is placed RIGHT_OF backLayout with a 40 left margin.
     */
    protected void addOfferFliterLayout(Context context) {
        searchLayout = titleLayout.addFreeView(new FreeLayout(context), 516, 66, new int[]{CENTER_VERTICAL},
                backLayout, new int[]{RIGHT_OF});
        searchLayout.setBackgroundResource(R.drawable.qbon_bg_searchbar);
        this.setMargin(searchLayout, ViewCaculate.getPadding(40), 0, 0, 0);

        // closeImage is added before searchText because searchText is anchored LEFT_OF it. It
        // starts GONE.
        closeImage = searchLayout.addFreeView(new CustomImage(context, R.drawable.qbon_icon_close),
                28, 28, new int[]{CENTER_VERTICAL, ALIGN_PARENT_RIGHT});
        this.setMargin(closeImage, 0, 0, ViewCaculate.getPadding(20), 0);
        closeImage.setVisibility(View.GONE);

        searchText = searchLayout.addFreeView(new FreeTextView(context), 408,
                LayoutParams.WRAP_CONTENT, new int[]{CENTER_VERTICAL}, closeImage, new int[]{LEFT_OF});
        this.setMargin(searchText, ViewCaculate.getPadding(30), 0, 0, 0);
        this.setFreeText(searchText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(18),
                Color.parseColor(Const.COLOR_GREY_6), "");
        // One line keeps the 408-wide text inside the 66-high bar.
        searchText.setMaxLines(1);

        // The go-to-top image goes into contentLayout's bottom-right corner rather than into the
        // search bar, and stays hidden until a caller shows it.
        fastImage = contentLayout.addFreeView(new CustomImage(context, R.drawable.qbon_icon_gototop),
                63, 63, new int[]{ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT});
        this.setMargin(fastImage, 0, 0, ViewCaculate.getPadding(10), ViewCaculate.getPadding(25));
        fastImage.setVisibility(View.GONE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this layout, so the
     * hide runs on that thread. msg.what is never checked, so any message dismisses the menu.
     */
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            menuHeightLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
        }
    };
}
