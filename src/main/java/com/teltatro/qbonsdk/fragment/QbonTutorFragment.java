/*
 * A three-page tutorial shown in a ViewPager that init builds. The link on page two opens the
 * private list. Tapping the text on page three either goes back or replaces this page with
 * OfferListFragment, depending on the flag set through setBackStack.
 */
package com.teltatro.qbonsdk.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout1;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout2;
import com.teltatro.qbonsdk.view.layout.QbonDesLayout3;

import java.util.ArrayList;

/**
 * qbon教程
 *
 */
public class QbonTutorFragment extends BaseFragment {
	
	ViewPager viewPager;
	/**
	 * When true, finishing the tutorial returns to the previous page instead of opening the offer
	 * list.
	 */
	boolean isClose;
	public boolean isClose() {
		return isClose;
	}

	public void setBackStack(boolean isClose) {
		this.isClose = isClose;
	}

	QbonDesLayout1 desLayout1;
	QbonDesLayout2 desLayout2;
	QbonDesLayout3 desLayout3;

	/**
	 * Left empty because the pages and the ViewPager are created in init.
	 */
	@Override
	protected void setLayout() {
		
	}

	public ViewGroup getLayout() {
		return viewPager;
	}

	@Override
	protected void init() {
		desLayout1 = new QbonDesLayout1(context);
		desLayout2 = new QbonDesLayout2(context);
		desLayout3 = new QbonDesLayout3(context);
		
		desLayout2.linkText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentState.onChange(QbonTutorFragment.this, new PrivateListFragment());
			}
		});
		
		ArrayList<View> alist=new ArrayList<View>();
		alist.add(desLayout1);
		alist.add(desLayout2);
		alist.add(desLayout3);
		viewPager=new ViewPager(context);
		ViewPagerAdapter adapter = new ViewPagerAdapter(alist);
		viewPager.setAdapter(adapter);
	}
	
	
	@Override
	protected void setListener() {
		// Uses desLayout3, so init must have created the pages first.
		desLayout3.desText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClose){
					fragmentState.onBack();
				}else{
					OfferListFragment f = new OfferListFragment();
					// Forwards this fragment's data unchanged, so the offer list receives whatever
					// was given to the tutorial.
					f.setFragmentData(getFragmantData());
					fragmentState.onChangeWithClose(QbonTutorFragment.this, f);
				}
			}
		});
	}

	@Override
	protected void onPageVisible() {
		
	}

	@Override
	protected void onPageInVisible() {
		
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}
	
}
