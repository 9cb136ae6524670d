/*
 * Shows categories as clickable text rows. createRowView builds a CategoryItem whose click handler
 * reads a Category from the view's tag, and fillRowView sets that tag, the name and a color that
 * marks checked categories.
 */
package com.teltatro.qbonsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;

import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.view.item.CategoryItem;

import java.util.List;

public class CategoryAdapter extends ObjectAdapter<Category> {

	public CategoryAdapter(Context context, List<Category> objList) {
		super(context, objList);
	}

	Model				model;
	ObjectAdapterListener	listener;

	@Override
	public View createRowView(int position, Category obj) {
		CategoryItem view = new CategoryItem(context);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The handler reads the tag at click time, so it reports whatever Category the most recent
		// fillRowView stored on this view. With no listener set, clicks do nothing.
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					Category category = (Category) v.getTag();
					listener.onItemClick(category);
				}
			}
		});
		return view;
	}

	@Override
	public void fillRowView(int position, View view, Category obj) {
		CategoryItem item = (CategoryItem) view;
		item.categoryNameText.setText(obj.getName());
		item.setTag(obj);
		// Checked categories are orange and the rest gray. Both branches set a color, so a view
		// filled again never keeps the previous one.
		if (obj.getCheck()) {
			item.categoryNameText.setTextColor(Color.parseColor(Const.COLOR_ORANGE));
		} else {
			item.categoryNameText.setTextColor(Color.parseColor(Const.COLOR_GRAY_16));
		}
	}

	public void setAdapterListener(ObjectAdapterListener listener) {
		this.listener = listener;
	}
}
