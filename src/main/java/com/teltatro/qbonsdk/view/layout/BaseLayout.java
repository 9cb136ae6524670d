/*
 * Lays out the shared frame of the SDK screens, coloured from the style set that StyleSetCreator
 * returns. The constructor calls three overridable hooks in order: setTitle builds the title bar,
 * setContentLayout builds the content area beneath it, and setMenu builds a hidden bottom menu.
 * These run inside the super constructor, so a subclass override executes before that subclass's
 * own field initializers. Subclasses then fill contentLayout and set titleText.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.style.StyleSet;
import com.teltatro.qbonsdk.style.StyleSetCreator;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;

public abstract class BaseLayout extends CustomFreeLayout{
	protected CustomFreeLayout titleLayout;
	public FreeTextView titleText;
	public CustomImage backImage;
	public FreeLayout backLayout;
	protected CustomFreeLayout contentLayout;
	private StyleSet styleSet;
	public FreeLayout menuHeightLayout;
	public CustomFreeLayout baseMenuLayout;

	protected void setContentLayout(Context context) {
		// Space reserved above the menu, hidden by default
		menuHeightLayout = addFreeView(new FreeLayout(context), MATCH_PARENT, 100, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
		menuHeightLayout.setBackgroundColor(0);
		menuHeightLayout.setVisibility(View.GONE);
		// Spans from below titleLayout to above menuHeightLayout, which is why setTitle must run
		// first; while the spacer is GONE it takes no room.
		contentLayout = addFreeView(new CustomFreeLayout(context, 0), MATCH_PARENT, MATCH_PARENT, titleLayout, new int[]{RelativeLayout.BELOW},
				menuHeightLayout, new int[]{RelativeLayout.ABOVE});
	}

	protected void setMenu(Context context) {
		// Overlays the bottom edge rather than joining the vertical chain; nothing here is
		// anchored to it.
		baseMenuLayout = addFreeView(new CustomFreeLayout(context, 0), MATCH_PARENT, 115, new int[] {RelativeLayout.ALIGN_PARENT_BOTTOM});
		baseMenuLayout.setBackgroundColor(0);
		baseMenuLayout.setVisibility(View.GONE);
	}

	public BaseLayout(Context context) {
		super(context, 0);
		// Assigned before the hooks run because setTitle reads its colours and back icon.
		styleSet = StyleSetCreator.createStyleSet();
		setBackgroundColor(styleSet.getBgColor());
		setFreeLayoutFF();
		setTitle(context);
		setContentLayout(context);
		setMenu(context);
	}

	protected void setTitle(Context context) {
		titleLayout = addFreeView(new CustomFreeLayout(context, 0), MATCH_PARENT, 90);
		titleLayout.setBackgroundColor(styleSet.getBgColor());
		titleText = titleLayout.addFreeView(new FreeTextView(context), 400, WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
		setFreeText(titleText, Gravity.CENTER, ViewCaculate.getTextSize(20), styleSet.getTitleColor(), "");
		titleText.getPaint().setFakeBoldText(true);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		backImage = titleLayout.addFreeView(new CustomImage(context, styleSet.getButtonNavBackDrawableId()), 24, 90, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(backImage, ViewCaculate.getPadding(30), 0, 0, 0);
		// Empty box at the left of the title bar, alongside backImage; CustomWebLayout anchors its
		// title to the right of it.
		backLayout = titleLayout.addFreeView(new FreeLayout(context), 50, 90, new int[]{RelativeLayout.CENTER_VERTICAL});
		setMargin(backLayout, ViewCaculate.getPadding(10), 0, 0, 0);
	}




}
