/*
 * Extends the empty screen with a rounded button in the base orange, placed below the inherited
 * message. Both texts start blank, to be filled in after construction.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class ClickBackEmptyView extends EmptyView {

	public FreeTextView noResultClickText;

	public ClickBackEmptyView(Context context) {
		super(context);

		// The button is anchored BELOW the inherited text view, which the super constructor has
		// already created.
		noResultClickText = addFreeView(new FreeTextView(context), 580, 74,
				new int[] { CENTER_HORIZONTAL }, text, new int[] { BELOW });
		noResultClickText.setBackgroundResource(R.drawable.radius_background);
		setFreeText(noResultClickText, Gravity.CENTER, ViewCaculate.getTextSize(20), Color.parseColor(Const.COLOR_ORANGE_BASE), "");
		text.setText("");
		setMargin(noResultClickText, 0, ViewCaculate.getPadding(30), 0, 0);
	}
}
