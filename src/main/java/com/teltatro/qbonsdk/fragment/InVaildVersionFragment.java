/*
 * Shows a full-screen background and, as soon as the layout is built, a dialog opened with
 * showSimpleDialogWithoutCancel whose confirm calls onFragmentAllClose on the shared callback.
 */
package com.teltatro.qbonsdk.fragment;

import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;

public class InVaildVersionFragment extends BaseFragment {

	FrameLayout backgroundLayout;
	
	@Override
	protected void init()
	{

	}

	@Override
	protected void setLayout()
	{
		// Uses the activity rather than the stored application context for this view.
		backgroundLayout = new FrameLayout(getActivity());
		backgroundLayout.setBackgroundResource(R.drawable.qbon_tutorial_bg);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backgroundLayout.setLayoutParams(params);

		// Called from setLayout, so the dialog appears during onCreate.
		showSimpleDialogWithoutCancel(getString(R.string.qbon_invaild_version_text), new IDialogBack() {

			@Override
			public void onclick()
			{
				fragmentState.onFragmentAllClose();
			}
			
		});
	}

	
	@Override
	protected void setListener()
	{
		
	}


	@Override
	protected ViewGroup getLayout()
	{
		return backgroundLayout;
	}


	@Override
	protected void onPageInVisible()
	{
		
	}
	
	@Override
	protected void onPageVisible()
	{
		
	}

}
