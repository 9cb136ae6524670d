/*
 * Contract for a widget theme: getters ending in DrawableId return drawable resource ids, and the
 * rest return colour ints ready to use, so callers must not pass one kind where the other is
 * expected.
 */
package com.teltatro.qbonsdk.style;

public interface StyleSet {

	public int getTitleColor();

	public int getTimerColor();

	public int getTabBgColor();

	public int getTabTitleNormalColor();

	public int getTabTitleSelectedColor();

	/**
	 * The tab background is split into left and right pieces, each with a normal and a selected
	 * form.
	 */
	public int getTabBgLeftNormalDrawableId();

	public int getTabBgLeftSelectedDrawableId();

	public int getTabBgRightNormalDrawableId();

	public int getTabBgRightSelectedDrawableId();

	public int getPopUpDividerDrawableId();

	public int getPopUpButtonBgColor();

	public int getOfferStatusBgColor();

	public int getOfferDetailBgColor();

	public int getBgColor();

	public int getDividerColor();

	public int getButtonNavBackDrawableId();

	public int getButtonNavCloseDrawableId();

	public int getOfferCornerDrawableId();

	public int getEmptyQbonDrawableId();

	public int getEmptyQbonTextColor();
}
