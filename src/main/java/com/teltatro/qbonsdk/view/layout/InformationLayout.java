/*
 * Builds the account info list: the base title with its back image hidden and a hidden close
 * button in its place, then a white list of four rows (contact, about, tutorial, private list),
 * each followed by a one-high border line. Each row is 588 wide, centered, and placed BELOW the
 * previous row.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.util.ViewCaculate;

public class InformationLayout extends BaseLayout {

	public InformationRowLayout tutorLayout;
	public InformationRowLayout privateListLayout;
	public InformationRowLayout aboutLayout;
	public InformationRowLayout contactQbonLayout;
	/**
	 * Runs after BaseLayout's constructor has returned, so setMenu has already built
	 * baseMenuLayout, and this field points to that same hidden view.
	 */
	public FreeLayout menuLayout = baseMenuLayout;
	public CloseLayout closeLayout;
	public WalletFilterLayout filterLayout;

	public InformationLayout(Context context) {
		super(context);
		backImage.setVisibility(View.GONE);
		titleText.setText(context.getString(R.string.qbon_my_account_info));
		// Placed at the left, where backImage was, with a 24 margin, but it starts GONE.
		closeLayout = titleLayout.addFreeView(new CloseLayout(context), 65, 65, new int[] {RelativeLayout.CENTER_VERTICAL});
		setMargin(closeLayout, ViewCaculate.getPadding(24), 0, 0, 0);
		closeLayout.setVisibility(View.GONE);

		// Rows go into the layout returned by addFreeScrollView, painted white.
		FreeLayout layout = contentLayout.addFreeScrollView(new FreeLayout(context), MATCH_PARENT, MATCH_PARENT);
		layout.setBackgroundColor(0xffffffff);

		// The first row has no anchor, so it sits at the top of the list.
		contactQbonLayout = layout.addFreeView(new InformationRowLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL});
		setFreeText(contactQbonLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), android.graphics.Color.BLACK, context.getString(R.string.qbon_accountinfo_contact_qbon));
		// The divider spans the full width under its row; the next row is anchored to the row
		// itself, not to this line.
		layout.addFreeView(new View(context), MATCH_PARENT, 1, contactQbonLayout, new int[]{RelativeLayout.BELOW}).setBackgroundResource(R.drawable.qbon_bg_border);

		aboutLayout = layout.addFreeView(new InformationRowLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, contactQbonLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(aboutLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), android.graphics.Color.BLACK, context.getString(R.string.qbon_accountinfo_about_solomo));
		layout.addFreeView(new View(context), MATCH_PARENT, 1, aboutLayout, new int[]{RelativeLayout.BELOW}).setBackgroundResource(R.drawable.qbon_bg_border);

		tutorLayout = layout.addFreeView(new InformationRowLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, aboutLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(tutorLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), android.graphics.Color.BLACK, context.getString(R.string.qbon_accountinfo_tutor_text));
		layout.addFreeView(new View(context), MATCH_PARENT, 1, tutorLayout, new int[]{RelativeLayout.BELOW}).setBackgroundResource(R.drawable.qbon_bg_border);

		privateListLayout = layout.addFreeView(new InformationRowLayout(context), 588, 88, new int[]{RelativeLayout.CENTER_HORIZONTAL}, tutorLayout, new int[]{RelativeLayout.BELOW});
		setFreeText(privateListLayout.inputTitleText, Gravity.CENTER_VERTICAL, ViewCaculate.getTextSize(16), android.graphics.Color.BLACK, context.getString(R.string.qbon_accountinfo_privatelist));
		layout.addFreeView(new View(context), MATCH_PARENT, 1, privateListLayout, new int[]{RelativeLayout.BELOW}).setBackgroundResource(R.drawable.qbon_bg_border);
	}

}
