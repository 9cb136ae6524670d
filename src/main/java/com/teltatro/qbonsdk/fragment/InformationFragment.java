/*
 * Builds the information ("more") page and sends each of its taps to another page. setLayout
 * creates the layout, shows the menu height bar and wires the shared menu. init and onPageVisible
 * both set the current menu to INDEX_MORE, so the highlight is restored whenever the page comes
 * back into view. Each row's click hands a new fragment to fragmentState, while the close row asks
 * it to close all fragments at once.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.layout.InformationLayout;

public class InformationFragment extends BaseFragment {
	
	private InformationLayout informationLayout;
	
	@Override
	public ViewGroup getLayout() {
		return informationLayout;
	}

	@Override
	protected void init() {
		m.setCurrentMenu(INDEX_MORE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {
		m.setCurrentMenu(INDEX_MORE);
	}

	@Override
	protected void setLayout() {
		// The layout is built from this.context, so the context must already be set when setLayout
		// runs.
		this.informationLayout = new InformationLayout(this.context);
		informationLayout.menuHeightLayout.setVisibility(View.VISIBLE);
		ViewUtil.setMenuLayout(InformationFragment.this, informationLayout.menuLayout);
	}

	@Override
	protected void setListener() {
		informationLayout.closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing here shuts every open fragment rather than stepping back one page.
				fragmentState.onFragmentAllClose();
			}
		});
		
		informationLayout.contactQbonLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onChange(InformationFragment.this, new ContactQbonFragment());
			}
		});
		
		informationLayout.aboutLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onChange(InformationFragment.this, new AboutQbonFragment());
			}
		});
		
		informationLayout.privateListLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onChange(InformationFragment.this, new PrivateListFragment());
			}
		});
		
		informationLayout.tutorLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QbonTutorFragment f = new QbonTutorFragment();
				// Only this target is marked with setBackStack(true) before the change, unlike the
				// tutorial opened from the landing page, which is started without it.
				f.setBackStack(true);
				fragmentState.onChange(InformationFragment.this, f);
			}
		});
	}

}
