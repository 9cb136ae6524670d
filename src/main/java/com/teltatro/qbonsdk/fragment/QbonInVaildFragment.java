package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.QbonInVaildLayout;

/**
 * Notice page with the logo, a web view and the menu. It is a root page, so its close button and
 * a double Back close the SDK.
 */
public class QbonInVaildFragment extends BaseFragment {

	private QbonInVaildLayout layout;

	@Override
	public ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void init() {}

	@Override
	protected void setLayout() {
		layout = new QbonInVaildLayout(context);
		layout.menuHeightLayout.setVisibility(View.VISIBLE);
		ViewUtil.setMenuLayout(this, layout.menuLayout);
	}

	@Override
	protected void setListener() {
		layout.closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onFragmentAllClose();
			}
		});
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {}
}
