/*
 * Default look for the SDK widgets: each StyleSet getter returns either a fixed R.drawable id or a
 * colour parsed from a hex string. Each call to a colour getter parses the string again, and
 * createStyleSet in StyleSetCreator picks this class for any style other than WHITE.
 */
package com.teltatro.qbonsdk.style;

import android.graphics.Color;

import com.teltatro.qbonsdk.R;

public class DefaultStyleSet implements StyleSet {

	@Override
	public int getButtonNavCloseDrawableId() {
		return R.drawable.qbon_btn_nav_close;
	}

	@Override
	public int getButtonNavBackDrawableId() {
		return R.drawable.qbon_btn_nav_prev;
	}

	@Override
	public int getOfferCornerDrawableId() {
		return R.drawable.qbon_bg_list_wallet;
	}

	@Override
	public int getEmptyQbonDrawableId() {
		return R.drawable.qbon_bg_list_default;
	}

	@Override
	public int getEmptyQbonTextColor() {
		// Color.parseColor reads "#rrggbb" as opaque, so "#ffffff" becomes 0xFFFFFFFF, which is -1
		// as an int.
		return Color.parseColor("#ffffff");
	}

	@Override
	public  int getTitleColor(){
		return Color.parseColor("#ffffff");
	}
	
	@Override
	public int getTimerColor() {
		
		// The same colour string serves the timer, normal tab titles, the background and dividers,
		// so changing it means editing all four getters.
		return Color.parseColor("#e8534f");
	}

	@Override
	public int getTabBgColor() {

		return Color.parseColor("#aaaaaa");
	}

	@Override
	public int getTabTitleSelectedColor() {

		return Color.parseColor("#ffffff");
	}

	@Override
	public int getTabTitleNormalColor() {

		return Color.parseColor("#e8534f");
	}

	@Override
	public int getTabBgLeftNormalDrawableId() {

		// Left and right tab backgrounds each have a normal drawable and an "_on" drawable, and
		// the selected getters return the "_on" ones.
		return R.drawable.qbon_btn_label_left;
	}

	@Override
	public int getTabBgLeftSelectedDrawableId() {

		return R.drawable.qbon_btn_label_left_on;
	}

	@Override
	public int getTabBgRightNormalDrawableId() {

		return R.drawable.qbon_btn_label_right;
	}

	@Override
	public int getTabBgRightSelectedDrawableId() {

		return R.drawable.qbon_btn_label_right_on;
	}

	@Override
	public int getPopUpDividerDrawableId() {

		return R.drawable.qbon_popupsdk_border;
	}

	@Override
	public int getPopUpButtonBgColor() {

		return Color.parseColor("#ffffff");
	}

	@Override
	public int getOfferStatusBgColor() {
		
		return Color.parseColor("#ffffff");
	}

	@Override
	public int getOfferDetailBgColor() {
		
		return Color.parseColor("#f3f3f3");
	}

	@Override
	public int getBgColor() {
		
		return Color.parseColor("#e8534f");
	}
	
	@Override
	public int getDividerColor() {
		
		return Color.parseColor("#e8534f");
	}
}
