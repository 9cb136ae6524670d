/*
 * A single form row: an icon, a label to its right, then an edit field that stretches from the
 * label to the row's right edge. Each view is anchored to the one added before it, so the order of
 * the adds matters.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.FreeEditText;
import com.teltatro.qbonsdk.view.FreeTextView;

public class IconInputLayout extends FreeLayout {
	public View icon;
	public FreeTextView inputTitleText;
	public FreeEditText inputEditText;
	public IconInputLayout(Context context) {
		super(context);
		icon = addFreeView(new View(context), 36, 48,new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(icon, ViewCaculate.getPadding(20), 0, 0, 0);
		inputTitleText = addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, icon, new int[]{RelativeLayout.RIGHT_OF});
		setMargin(inputTitleText, ViewCaculate.getPadding(16), 0, 0, 0);
		inputEditText = addFreeView(new FreeEditText(context), MATCH_PARENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT}, inputTitleText, new int[]{RelativeLayout.RIGHT_OF});
		// Transparent, so the row's own background drawable shows behind the field.
		inputEditText.setBackgroundColor(Color.TRANSPARENT);
		setMargin(inputEditText, ViewCaculate.getPadding(20), 0, ViewCaculate.getPadding(20), 0);
		inputEditText.setSingleLine(true);
	}
}
