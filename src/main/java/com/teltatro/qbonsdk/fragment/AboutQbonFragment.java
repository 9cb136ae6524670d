/*
 * Shows a fixed about screen whose only interaction is a back control that calls onBack on the
 * shared fragment-state callback.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.view.layout.AboutQbonLayout;

public class AboutQbonFragment extends BaseFragment {
	private AboutQbonLayout layout;

	@Override
	public ViewGroup getLayout()
	{
		return layout;
	}

	@Override
	protected void init()
	{}

	@Override
	protected void setLayout()
	{
		// Built from BaseFragment.onCreate, so context already holds the application context here.
		layout = new AboutQbonLayout(context);
	}

	@Override
	protected void setListener()
	{

		layout.backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				fragmentState.onBack();
			}
		});
	}

	@Override
	protected void onPageInVisible(){}
	@Override
	protected void onPageVisible(){}
}
