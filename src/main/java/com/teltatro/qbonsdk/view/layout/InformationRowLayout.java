/*
 * A list row: a title label inset 36 from the left and a 30 by 30 arrow image at the right edge,
 * both vertically centered; InformationLayout fills in the label text.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class InformationRowLayout extends FreeLayout {
	public FreeTextView inputTitleText;
	public CustomImage arrowImage;
	public InformationRowLayout(Context context) {
		super(context);
		inputTitleText = addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(inputTitleText, ViewCaculate.getPadding(36), 0, 0, 0);
		arrowImage = addFreeView(new CustomImage(context, R.drawable.qbon_btn_listarrow), 30, 30, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT});
	}
}
