package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.CustomWebLayout;

/**
 * The privacy policy and terms of service, reached from the information menu and the tutorial.
 */
public class PrivateListFragment extends BaseFragment {

	/**
	 * The product site's page with the privacy policy and the terms of service.
	 */
	private static final String PRIVATE_LIST_URL = "http://www.offers.example/privacy";

	private CustomWebLayout layout;

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {}

	@Override
	protected void setLayout() {
		layout = new CustomWebLayout(getActivity());
		layout.titleText.setText(context.getString(R.string.qbon_title_private_list));
		// A single page, so the browser bar is not needed.
		layout.bottomLayout.setVisibility(View.GONE);
		layout.webView.setWebViewClient(new WebViewClient());
		layout.webView.loadUrl(PRIVATE_LIST_URL);
	}

	@Override
	protected void setListener() {
		// Back button handler that returns to the previous page through the fragment's state.
		layout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				fragmentState.onBack();
			}
		});
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {}
}
