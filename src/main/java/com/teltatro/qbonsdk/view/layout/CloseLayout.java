/*
 * A small close button: a 50 by 50 image from the style set's close drawable, vertically centered
 * in a layout given no background drawable of its own.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.view.CustomImage;

public class CloseLayout extends CustomFreeLayout{

	public CloseLayout(Context context) {
		super(context, 0);
		StyleSet styleSet = StyleSetCreator.createStyleSet();
		addFreeView(new CustomImage(context, styleSet.getButtonNavCloseDrawableId()), 50, 50, new int[]{RelativeLayout.CENTER_VERTICAL});
	}

}
