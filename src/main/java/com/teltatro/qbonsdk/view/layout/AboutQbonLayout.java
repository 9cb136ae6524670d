/*
 * Builds the about screen on top of BaseLayout: it sets the title, fills the content area with a
 * center-cropped picture and lays a version label over its bottom-right corner.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public class AboutQbonLayout extends BaseLayout{

	public AboutQbonLayout(Context context) {
		super(context);
		titleText.setText(context.getString(R.string.qbon_title_about_qbon));
		// Added before the label, so the label is drawn over the picture.
		CustomImage image = contentLayout.addFreeView(new CustomImage(context,R.drawable.qbon_aboutabon), MATCH_PARENT, MATCH_PARENT);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Pinned to the bottom-right corner.
		FreeTextView versionText = contentLayout.addFreeView(new FreeTextView(context), WRAP_CONTENT, WRAP_CONTENT, new int[]{ALIGN_PARENT_RIGHT,ALIGN_PARENT_BOTTOM});
		setMargin(versionText, 0, 0, ViewCaculate.getPadding(10), ViewCaculate.getPadding(10));
		// The label text joins a localized prefix with a fixed build string.
		setFreeText(versionText, Gravity.LEFT, ViewCaculate.getTextSize(15), 0xff000000, context.getString(R.string.qbon_about_version) + "1.4.7 Build 2");
	}

}
