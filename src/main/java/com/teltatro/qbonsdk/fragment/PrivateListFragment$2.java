package com.teltatro.qbonsdk.fragment;

import android.view.View;

/**
 * Back button handler that returns to the previous page through the fragment's state.
 */
class PrivateListFragment$2 implements View.OnClickListener {
	final PrivateListFragment	fragment;

	PrivateListFragment$2(final PrivateListFragment privateListFragment) {
		super();
		this.fragment = privateListFragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.fragmentState.onBack();
	}
}
