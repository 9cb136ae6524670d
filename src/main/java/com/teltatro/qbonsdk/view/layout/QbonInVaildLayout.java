/*
 * Turns the base screen into a web page viewer. The back control and title text are hidden, a
 * close control sits at the left of the title bar with the logo centered, and a WebView fills the
 * content area.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class QbonInVaildLayout extends BaseLayout {


    public CloseLayout closeLayout;
    public WebView webView;
    public FreeLayout menuLayout;

    public QbonInVaildLayout(Context context) {
        super(context);

        backLayout.setVisibility(View.GONE);

        closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[]{CENTER_VERTICAL});
        setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);

        ImageView logoImage = titleLayout.addFreeView(new ImageView(context), 164, 50, new int[]{CENTER_IN_PARENT});
        logoImage.setBackgroundResource(R.drawable.qbon_img_logo);
        menuLayout = baseMenuLayout;
        titleText.setVisibility(View.GONE);
        webView = contentLayout.addFreeView(new WebView(context), MATCH_PARENT, MATCH_PARENT);
        // JavaScript is on, and overview mode together with a wide viewport makes pages that
        // declare a wider layout scale down to fit the view's width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }
}
