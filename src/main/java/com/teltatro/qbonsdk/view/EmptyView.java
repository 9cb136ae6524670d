/*
 * A placeholder screen showing a themed image and message. The background, image and text colour
 * all come from the StyleSet, so they follow the active style. The message view is public so that
 * subclasses can anchor more views below it.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.view.Gravity;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class EmptyView extends FreeLayout {

	public FreeTextView text;

	public EmptyView(Context context) {
		super(context);

		setFreeLayoutFF();
		StyleSet style = StyleSetCreator.createStyleSet();
		setBackgroundColor(style.getBgColor());

		// The image is 207 by 207, centred horizontally, and pushed 60 padding units down from the
		// top.
		CustomImage qbon = addFreeView(new CustomImage(context, style.getEmptyQbonDrawableId()), 207, 207, new int[] { CENTER_HORIZONTAL });
		setMargin(qbon, 0, ViewCaculate.getPadding(60), 0, 0);

		// The message sits below the image with a gap of 30 padding units.
		text = addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[] { CENTER_HORIZONTAL }, qbon, new int[] { BELOW });
		setFreeText(text, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(20), style.getEmptyQbonTextColor(), context.getString(R.string.qbon_empty_text));
		setMargin(text, 0, ViewCaculate.getPadding(30), 0, 0);
	}
}
