/*
 * Alternative theme chosen for Style.WHITE: it returns the "_ws" drawable variants and its own
 * colour strings for the same getters as DefaultStyleSet. Colours are parsed on each call, so the
 * results are opaque ints and nothing is cached.
 */
package com.teltatro.qbonsdk.style;

import android.graphics.Color;

import com.teltatro.qbonsdk.R;

public class WhiteStyleSet implements StyleSet {

	@Override
	public int getButtonNavCloseDrawableId() {
		return R.drawable.qbon_btn_nav_close_ws;
	}

	@Override
	public int getButtonNavBackDrawableId() {

		return R.drawable.qbon_btn_nav_prev_ws;
	}

	@Override
	public int getOfferCornerDrawableId() {

		return R.drawable.qbon_bg_list_wallet_ws;
	}

	@Override
	public int getEmptyQbonDrawableId() {
		return R.drawable.qbon_bg_list_default_ws;
	}

	@Override
	public int getEmptyQbonTextColor() {

		// Normal tab titles use the same "#959595" string as this empty-list text, and the tab
		// background and dividers share "#d9d9d9".
		return Color.parseColor("#959595");
	}

	@Override
	public int getTitleColor() {
		
		// "#000000" parses to 0xFF000000, an opaque colour whose int value is -16777216.
		return Color.parseColor("#000000");
	}

	@Override
	public int getTimerColor() {

		return Color.parseColor("#a9a9a9");
	}

	@Override
	public int getTabBgColor() {

		return Color.parseColor("#d9d9d9");
	}

	@Override
	public int getTabTitleSelectedColor() {

		// Of the tab colours, the selected title colour is the only one equal to DefaultStyleSet.
		return Color.parseColor("#ffffff");
	}

	@Override
	public int getTabTitleNormalColor() {

		return Color.parseColor("#959595");
	}

	@Override
	public int getTabBgLeftNormalDrawableId() {

		return R.drawable.qbon_btn_label_left_ws;
	}

	@Override
	public int getTabBgLeftSelectedDrawableId() {

		return R.drawable.qbon_btn_label_left_on_ws;
	}

	@Override
	public int getTabBgRightNormalDrawableId() {

		return R.drawable.qbon_btn_label_right_ws;
	}

	@Override
	public int getTabBgRightSelectedDrawableId() {

		return R.drawable.qbon_btn_label_right_on_ws;
	}

	@Override
	public int getPopUpDividerDrawableId() {

		return R.drawable.qbon_popupsdk_border_ws;
	}

	@Override
	public int getPopUpButtonBgColor() {

		// Popup buttons and offer status rows share "#eeeeee", while the detail view and main
		// background use "#ffffff".
		return Color.parseColor("#eeeeee");
	}

	@Override
	public int getOfferStatusBgColor() {

		return Color.parseColor("#eeeeee");
	}

	@Override
	public int getOfferDetailBgColor() {

		return Color.parseColor("#ffffff");
	}

	@Override
	public int getBgColor() {

		return Color.parseColor("#ffffff");
	}

	@Override
	public int getDividerColor() {

		return Color.parseColor("#d9d9d9");
	}

}
