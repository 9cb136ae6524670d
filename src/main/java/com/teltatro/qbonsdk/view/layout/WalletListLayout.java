/*
 * Builds the wallet list screen on the inherited base layout: a title bar with a hidden close
 * button, a grey band of height 96 holding the centered 580-wide WalletFilterLayout, and a
 * 640-wide ListView below the band. A ClickBackEmptyView is both registered as the list's empty
 * view and added to contentLayout under the band. ListView switches between itself and that empty
 * view according to whether its adapter has items. Callers reach the parts through the public
 * fields.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.ClickBackEmptyView;

public class WalletListLayout extends BaseLayout {

    public WalletFilterLayout filterLayout;
    public ListView walletListView;
    public ClickBackEmptyView emptyView;
    public CustomFreeLayout menuLayout, grayLayout;
    public CloseLayout closeLayout;

    public WalletListLayout(Context context) {
        super(context);

        StyleSet styleSet = StyleSetCreator.createStyleSet();
        setBackgroundColor(styleSet.getBgColor());
        // menuLayout is the inherited baseMenuLayout under a second name, not a new view.
        menuLayout = baseMenuLayout;
        // The back image is hidden and a close button is offered in the title bar instead, itself
        // hidden until a caller shows it.
        backImage.setVisibility(View.GONE);
        menuHeightLayout.setVisibility(View.VISIBLE);

        closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65,
                65, new int[]{RelativeLayout.CENTER_VERTICAL});
        setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);
        closeLayout.setVisibility(View.GONE);

        titleText.setText(context.getString(R.string.qbon_my_wallet_list));

        grayLayout = contentLayout.addFreeView(new CustomFreeLayout(context, 0), MATCH_PARENT, 96,
                new int[]{RelativeLayout.CENTER_HORIZONTAL});
        grayLayout.setBackgroundColor(styleSet.getTabBgColor());

        filterLayout = grayLayout.addFreeView(new WalletFilterLayout(context),
                580, MATCH_PARENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});

        // Placed below grayLayout, so the filter band stays fixed while the list scrolls.
        walletListView = contentLayout.addFreeView(new ListView(context), 640, MATCH_PARENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, grayLayout, new int[]{RelativeLayout.BELOW});
        walletListView.setScrollingCacheEnabled(false);

        walletListView.setBackgroundColor(styleSet.getBgColor());
        // Zero divider height removes row dividers; rows supply their own spacing.
        walletListView.setDividerHeight(0);

        emptyView = new ClickBackEmptyView(context);
        emptyView.text.setText(context.getString(R.string.qbon_wallet_no_result));
        emptyView.noResultClickText.setText(context.getString(R.string.qbon_wallet_click_back_to_offerlist));
        walletListView.setEmptyView(emptyView);

        // setEmptyView only toggles visibility, so the empty view must also be in the hierarchy;
        // it takes the same area below the band as the list.
        contentLayout.addFreeView(emptyView, MATCH_PARENT, MATCH_PARENT, grayLayout, new int[]{RelativeLayout.BELOW});
    }
}
