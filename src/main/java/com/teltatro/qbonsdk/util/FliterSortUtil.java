package com.teltatro.qbonsdk.util;

import android.view.View;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.CategoryAdapter;
import com.teltatro.qbonsdk.adapter.ObjectAdapter.ObjectAdapterListener;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.data.Category;
import com.teltatro.qbonsdk.view.FliterSortView;

import java.util.ArrayList;

/**
 * Runs the sort bar of a list screen. The left tab asks the fragment for the categories, which come
 * back through setCategoryData and are listed under "all categories"; the right tab lists the sort
 * fields. Both lists fill the view's list view through one CategoryAdapter, where the checked row
 * is the current choice. A choice closes the list, names itself on its tab and goes to the
 * fragment through the callback. A second tap on the tab of the open list closes it.
 */
public class FliterSortUtil {

	BaseFragment fragment;
	FliterSortView sortView;
	FliterSortCallback callback;
	CategoryAdapter adapter;

	/**
	 * Sort fields offered; the first is the screen's default sort.
	 */
	String[] sortArray = Const.FLITER_SEARCH_SORTS;
	String sortField = sortArray[0];
	/**
	 * "" stands for all categories.
	 */
	String categoryId = "";

	ArrayList<Category> sortList = new ArrayList<Category>();
	ArrayList<Category> categoryList = new ArrayList<Category>();

	public FliterSortUtil(BaseFragment fragment, FliterSortView sortView) {
		this.fragment = fragment;
		this.sortView = sortView;
	}

	public void initSortView() {
		adapter = new CategoryAdapter(fragment.context, categoryList);
		adapter.setAdapterListener(new ObjectAdapterListener() {
			@Override
			public void onItemClick(Object obj) {
				Category category = (Category) obj;
				backClick();
				if (sortList.contains(category)) {
					sortField = category.getCategoryId();
					sortView.rightSearchText.setText(category.getName());
					callback.sortByField(sortField);
				} else {
					categoryId = category.getCategoryId();
					sortView.leftSearchText.setText(category.getName());
					ArrayList<String> categoryIds = new ArrayList<String>();
					if (categoryId.length() > 0) {
						categoryIds.add(categoryId);
					}
					callback.sortByCategory(categoryIds);
				}
			}
		});
		sortView.fliterConditionListview.setAdapter(adapter);

		sortView.leftSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOpen = isListviewVisible() && adapter.getList() == categoryList;
				backClick();
				if (!isOpen) {
					// The fragment dismisses the progress when the categories or a failure come back.
					callback.showProgress(true);
					callback.getCategory(0);
				}
				callback.leftClick();
			}
		});

		sortView.rightSearchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isOpen = isListviewVisible() && adapter.getList() == sortList;
				backClick();
				if (!isOpen) {
					sortList.clear();
					for (String field : sortArray) {
						Category sort = new Category();
						sort.setCategoryId(field);
						// Field "1" sorts by popularity, "2" by distance.
						sort.setName(fragment.context.getString(field.equals("1") ? R.string.qbon_category_hot : R.string.qbon_category_lbs));
						sortList.add(sort);
					}
					showList(sortList, sortField);
				}
				callback.rightClick();
			}
		});
	}

	/**
	 * The offer list sorts by popularity first, the search results by distance.
	 */
	public void setSortArrayForOfferlist() {
		sortArray = Const.OfferList_SEARCH_SORTS;
		sortField = sortArray[0];
	}

	public void setFliterSortCallback(FliterSortCallback callback) {
		this.callback = callback;
	}

	public void setCategoryData(ArrayList<Category> items) {
		Category all = new Category();
		all.setName(fragment.context.getString(R.string.qbon_choose_category_all));
		categoryList.clear();
		categoryList.add(all);
		categoryList.addAll(items);
		showList(categoryList, categoryId);
	}

	final void showList(ArrayList<Category> list, String checkedId) {
		for (Category category : list) {
			category.setCheck(category.getCategoryId().equals(checkedId));
		}
		adapter.setList(list);
		sortView.fliterConditionListview.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes an open list.
	 *
	 * @return true if a list was open, so Back has been used up
	 */
	public boolean backClick() {
		if (isListviewVisible()) {
			sortView.fliterConditionListview.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	public boolean isListviewVisible() {
		return sortView.fliterConditionListview.getVisibility() == View.VISIBLE;
	}

	/**
	 * What the sort bar asks of its fragment.
	 */
	public interface FliterSortCallback {
		void showProgress(boolean show);

		void sortByField(String field);

		/**
		 * @param categoryIds empty for all categories
		 */
		void sortByCategory(ArrayList<String> categoryIds);

		/**
		 * The fragment requests the categories under this parent and answers with setCategoryData.
		 */
		void getCategory(long parentCategoryId);

		void leftClick();

		void rightClick();
	}
}
