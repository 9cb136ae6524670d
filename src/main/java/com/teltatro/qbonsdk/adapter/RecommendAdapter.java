/*
 * Lists plain strings as clickable rows, and each click passes the row's string to the listener. A
 * divider separates the rows, with none under the last one.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.view.item.RecommendItem;

import java.util.List;

public class RecommendAdapter extends ObjectAdapter<String> {

	Model				model;
	/**
	 * Only setCheckMode writes this and only getCheckMode reads it; row rendering never consults
	 * it.
	 */
	boolean			isCheckMode	= false;
	ObjectAdapterListener	listener;

	public RecommendAdapter(Context context, List<String> objList) {
		super(context, objList);
	}

	@Override
	public View createRowView(int position, String obj) {
		RecommendItem view = new RecommendItem(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					String recommend = (String) v.getTag();
					listener.onItemClick(recommend);
				}
			}
		});
		return view;
	}

	@Override
	public void fillRowView(int position, View view, String obj) {
		RecommendItem item = (RecommendItem) view;
		item.setTag(obj);

		item.recommendText.setText(obj);
		// With three strings, positions 0 and 1 show the divider and position 2 hides it. The else
		// branch restores the divider when a view is filled for a different position.
		if (position == list.size() - 1) {
			item.divideView.setVisibility(View.GONE);
		} else {
			item.divideView.setVisibility(View.VISIBLE);
		}
	}

	public boolean getCheckMode() {
		return isCheckMode;
	}

	public void setAdapterListener(ObjectAdapterListener listener) {
		this.listener = listener;
	}

	public void setCheckMode(boolean isCheckMode) {
		this.isCheckMode = isCheckMode;
	}
}
