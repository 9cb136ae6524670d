/*
 * A WebView with JavaScript and wide-viewport overview scaling turned on. It forwards every scroll
 * change to one optional listener and adds an http scheme to bare addresses.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebview extends WebView {

	CustomScrollListener listener;

	public CustomWebview(Context context) {
		super(context);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setUseWideViewPort(true);

		this.requestFocusFromTouch();
	}

	@Override
    public void loadUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")){
            url = "http://" + url;
        }
        super.loadUrl(url);
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener may be unset, and scrolling still works without it.
		if(listener!=null)
			listener.onScrollChanged(l, t, oldl, oldt);
	}

	public void setCustomScrollListener(CustomScrollListener l){
		listener = l;
	}

	public interface CustomScrollListener {

		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
