/*
 * A filter-and-sort header made of a 96-high grey tab bar with two bold labels side by side:
 * category on the left, sort on the right. Beneath the bar is a white list of conditions that
 * starts hidden. The labels and the list are public, so their text, click handling and the list's
 * visibility are set from outside. Nothing here attaches handlers or an adapter.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class FliterSortView extends FreeLayout {

	public FreeTextView leftSearchText;
	public FreeTextView rightSearchText;
	public ListView fliterConditionListview;

	public FliterSortView(Context context) {
		super(context);
		setFreeLayoutFF();
		// The 96 here equals the height of the tab bar added below.
		fliterConditionListview = addFreeView(new ListView(context), 0, 96, MATCH_PARENT, MATCH_PARENT);

		fliterConditionListview.setDividerHeight(0);
		fliterConditionListview.setBackgroundColor(Color.WHITE);
		// A divider height of 0 removes separator lines between rows. GONE means the list takes no
		// space until it is shown.
		fliterConditionListview.setScrollingCacheEnabled(false);
		fliterConditionListview.setVisibility(View.GONE);

		FreeLayout tab = addFreeView(new FreeLayout(context), MATCH_PARENT, 96, new int[] { ALIGN_PARENT_TOP, CENTER_HORIZONTAL });
		tab.setBackgroundColor(Color.parseColor(Const.COLOR_GREY_10));

		// The 570-wide container is centred in the bar. The two 285-wide labels, one aligned left
		// and one right, fill it exactly and meet in the middle with no gap.
		FreeLayout container = tab.addFreeView(new FreeLayout(context), 570, 68, new int[] { CENTER_IN_PARENT });

		leftSearchText = container.addFreeView(new FreeTextView(context), 285, 68, new int[] { ALIGN_PARENT_LEFT });
		leftSearchText.setBackgroundResource(R.drawable.qbon_btn_searchresult_left_normal);
		setFreeText(leftSearchText, Gravity.CENTER, ViewCaculate.getTextSize(19), Color.parseColor(Const.COLOR_GREY_4), context.getString(R.string.qbon_choose_category_all));
		// Fake bold thickens the glyph strokes through the paint, so no bold typeface is needed.
		leftSearchText.getPaint().setFakeBoldText(true);

		rightSearchText = container.addFreeView(new FreeTextView(context), 285, 68, new int[] { ALIGN_PARENT_RIGHT });
		rightSearchText.setBackgroundResource(R.drawable.qbon_btn_searchresult_right_normal);
		setFreeText(rightSearchText, Gravity.CENTER, ViewCaculate.getTextSize(19), Color.parseColor(Const.COLOR_GREY_4), context.getString(R.string.qbon_category_sort));
		rightSearchText.getPaint().setFakeBoldText(true);

	}

}
