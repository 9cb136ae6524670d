/*
 * Shows the news page in a WebView and sends store links out of it. setLayout builds the layout
 * from the activity and sets the title and menu. onCreate and onPageVisible each load the same
 * fixed URL, so the page reloads every time it becomes visible. The WebViewClient checks each URL
 * the page navigates to: a market search URL opens the store with the text after its last '=', a
 * URL with neither "http" nor the store details path opens the store with no id, and any other URL
 * loads in the WebView.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.Hstd;
import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.NewsLayout;

public class NewsFragment extends BaseFragment {
	private static final String KEY_MARKET_SEARCH = "market://search?";
	private static final String KEY_MARKET_DETAIL = "play.google.com/store/apps/details?";
	
	private NewsLayout newLayout;
	
	@Override
	public ViewGroup getLayout() {
		return newLayout;
	}

	@Override
	protected void init() {
		m.setCurrentMenu(INDEX_NEWS);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newLayout is used here, so it must already be set by the time super.onCreate returns, or
		// this line throws.
		newLayout.webView.loadUrl("http://log.tracking.example/TrackDirect.php?Val=3134315f33363537cea34869696972547261636b");
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {
		m.setCurrentMenu(INDEX_NEWS);
		newLayout.webView.loadUrl("http://log.tracking.example/TrackDirect.php?Val=3134315f33363537cea34869696972547261636b");
	}

	@Override
	protected void setLayout() {
		this.newLayout = new NewsLayout(this.getActivity());
		newLayout.titleText.setText(this.context.getString(R.string.qbon_my_news));
		ViewUtil.setMenuLayout(this, newLayout.menuLayout);
		newLayout.menuHeightLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		newLayout.closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
		
		newLayout.webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(KEY_MARKET_SEARCH) ) {
					String id = url.substring(url.lastIndexOf("=") + 1);
					Hstd.openMarket(getActivity(), id);
					return true;
				}
				
				if ((! url.contains("http")) && (! url.contains(KEY_MARKET_DETAIL))) {
					Hstd.openMarket(getActivity(), null);
					return true;
				}
				
				// Returning false lets the WebView load the URL itself.
				return false;
			}
		});
	}

}
