/*
 * Turns the base screen into a web page view. It hides the back image, adds a 65 by 65 close
 * control at the left of the title bar that stays hidden until a caller shows it, reuses
 * baseMenuLayout as menuLayout, and fills contentLayout with a CustomWebview.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomWebview;

public class NewsLayout extends BaseLayout {
    public CloseLayout closeLayout;
    public FreeLayout menuLayout;
    public CustomWebview webView;

    public NewsLayout(Context context) {
        super(context);
        backImage.setVisibility(View.GONE);
        closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{CENTER_VERTICAL});
        this.setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);
        closeLayout.setVisibility(View.GONE);

        menuLayout = baseMenuLayout;

        titleText.setText(context.getString(R.string.qbon_title_about_qbon));
        webView = contentLayout.addFreeView(new CustomWebview(context), LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }
}
