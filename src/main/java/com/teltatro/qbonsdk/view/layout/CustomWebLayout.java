/*
 * Builds an in-app web screen: a title that spans the bar, a web view filling the content area,
 * and an orange toolbar along its bottom with back, next, refresh and browser images. The base
 * title text is swapped for a wider one. The toolbar is added before the web view because the web
 * view is anchored above it.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.CustomWebview;
import com.teltatro.qbonsdk.view.FreeTextView;

public class CustomWebLayout extends BaseLayout {

	public CustomWebview webView;
	public CustomImage lastPageImage, nextPageImage, refreshImage, openBrowserImage;
	public FreeLayout bottomLayout;

	public CustomWebLayout(Context context) {
		super(context);
		// titleText is reassigned below, so callers of the public field get the new view, not the
		// one BaseLayout centered.
		titleLayout.removeView(titleText);
		titleText = titleLayout.addFreeView(new FreeTextView(context), MATCH_PARENT, WRAP_CONTENT,
				new int[] { RelativeLayout.CENTER_IN_PARENT }, backLayout, new int[] {RelativeLayout.RIGHT_OF});
		setMargin(titleText, ViewCaculate.getPadding(30), 0, ViewCaculate.getPadding(30), 0);
		// White, rather than the style set's title colour that BaseLayout uses.
		setFreeText(titleText, Gravity.CENTER, ViewCaculate.getTextSize(20), 0xffffffff, "");
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		
		bottomLayout = contentLayout.addFreeView(new FreeLayout(context), MATCH_PARENT, 115, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
		bottomLayout.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
		
		lastPageImage = bottomLayout.addFreeView(new CustomImage(context, R.drawable.qbon_tab_back), 32, 55, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(lastPageImage, ViewCaculate.getPadding(86), 0, 0, 0);
		// The icons chain left to right with RIGHT_OF, each pushed along by its left margin: 86,
		// then 104, 104 and 95.
		nextPageImage = bottomLayout.addFreeView(new CustomImage(context, R.drawable.qbon_tab_next), 32, 55, new int[]{RelativeLayout.CENTER_VERTICAL}, lastPageImage, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(nextPageImage, ViewCaculate.getPadding(104), 0, 0, 0);
		refreshImage = bottomLayout.addFreeView(new CustomImage(context, R.drawable.qbon_tab_refresh), 48, 55, new int[]{RelativeLayout.CENTER_VERTICAL}, nextPageImage, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(refreshImage, ViewCaculate.getPadding(104), 0, 0, 0);
		openBrowserImage = bottomLayout.addFreeView(new CustomImage(context, R.drawable.qbon_tab_browser), 52, 55, new int[]{RelativeLayout.CENTER_VERTICAL}, refreshImage, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(openBrowserImage, ViewCaculate.getPadding(95), 0, 0, 0);
		
		// Fills the content area down to the toolbar's top edge.
		webView = contentLayout.addFreeView(new CustomWebview(context), MATCH_PARENT, MATCH_PARENT, bottomLayout, new int[] {RelativeLayout.ABOVE});
	}
}
