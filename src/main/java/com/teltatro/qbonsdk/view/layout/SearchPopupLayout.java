/*
 * Search popup screen: a search bar placed right of the base back control in the title bar, and a
 * list in the content area below it.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.ListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.SearchView;

public class SearchPopupLayout extends BaseLayout {
	
	public SearchView searchLayout;
	public ListView listview;

	public SearchPopupLayout(Context context) {
		super(context);
		setFreeLayoutFF();
		setFocusableInTouchMode(true);
		setBackgroundResource(R.drawable.qbon_bg_search_recommend);
		searchLayout = titleLayout.addFreeView(new SearchView(context), 516, 66, new int[]{CENTER_VERTICAL}, backLayout, new int[]{RIGHT_OF});
		searchLayout.setBackgroundResource(R.drawable.qbon_bg_searchbar);
		setMargin(searchLayout, ViewCaculate.getPadding(40), 0, 0, 0);
		listview = contentLayout.addFreeView(new ListView(context), MATCH_PARENT, WRAP_CONTENT);
		// The scrolling cache is off, state saving is off, divider height is zero, and the cache
		// color hint is 0 (transparent), so the popup's background shows through the list while it
		// scrolls.
		listview.setScrollingCacheEnabled(false);
		listview.setSaveEnabled(false);
		listview.setDividerHeight(0);
		listview.setCacheColorHint(0);
	}


}
