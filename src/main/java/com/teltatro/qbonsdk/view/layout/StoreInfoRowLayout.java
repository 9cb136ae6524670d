/*
 * One labeled row of the store panel: an icon at the left, a title right of the icon and a content
 * text right of the title, all vertically centered. The views are public and unstyled, so the
 * caller sets their images, text, sizes and colors.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;

import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomFreeTextView;
import com.teltatro.qbonsdk.view.CustomImage;

public class StoreInfoRowLayout extends FreeLayout {

	
	public CustomImage icon;
	public CustomFreeTextView titleText;
	public CustomFreeTextView contentText;

	public StoreInfoRowLayout(Context context) {
		super(context);

		icon = addFreeView(new CustomImage(context, 0), 36, 48, new int[]{CENTER_VERTICAL});
		setMargin(icon, ViewCaculate.getPadding(24), 0, 0, 0);

		titleText = addFreeView(new CustomFreeTextView(context, 0), WRAP_CONTENT, WRAP_CONTENT,new int[]{CENTER_VERTICAL}, icon, new int[]{RIGHT_OF});
		setMargin(titleText, ViewCaculate.getPadding(10), 0, 0, 0);

		// A MATCH_PARENT width placed RIGHT_OF the title makes the content begin after the title,
		// whatever the title's length.
		contentText = addFreeView(new CustomFreeTextView(context, 0), MATCH_PARENT, WRAP_CONTENT, new int[]{CENTER_VERTICAL}, titleText, new int[]{RIGHT_OF});
		setMargin(contentText, ViewCaculate.getPadding(4), 0, ViewCaculate.getPadding(10), 0);
	}
}
