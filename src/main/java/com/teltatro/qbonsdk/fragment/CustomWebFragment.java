package com.teltatro.qbonsdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.view.layout.CustomWebLayout;

/**
 * In-app browser for store and banner links. It reads the page and its title from the fragment
 * data; the bottom bar goes back, forward, reloads or hands the page to the browser.
 */
public class CustomWebFragment extends BaseFragment {

	private CustomWebLayout layout;

	String url;
	String title;

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {
		url = (String) getFragmantData().get(KEY_STOREINFO_WEBVIEW_URL);
		title = (String) getFragmantData().get(KEY_STOREINFO_WEBVIEW_TITLE);
	}

	@Override
	protected void setLayout() {
		layout = new CustomWebLayout(getActivity());
		layout.titleText.setText(title);
		// Links open inside this view rather than in another app.
		layout.webView.setWebViewClient(new WebViewClient());
		layout.webView.loadUrl(url);
	}

	@Override
	protected void setListener() {
		layout.backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onBack();
			}
		});

		layout.lastPageImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.webView.goBack();
			}
		});

		layout.nextPageImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.webView.goForward();
			}
		});

		layout.refreshImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.webView.reload();
			}
		});

		layout.openBrowserImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(layout.webView.getUrl())));
			}
		});
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {}
}
