/*
 * A FreeLayout that can carry a normal and a pressed background drawable, applied through
 * ViewUtil.setCustom when the given id is non-zero; an id of 0 leaves the background unset.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.teltatro.qbonsdk.util.ViewUtil;
import com.teltatro.qbonsdk.view.ICustomSet;

public class CustomFreeLayout extends FreeLayout implements ICustomSet {
	private Drawable drawable;
	private Drawable pressDrawable;
	public CustomFreeLayout(Context context, int drawableId, int pressDrawableId) {
		super(context);
		if (drawableId != 0) {
			ViewUtil.setCustom(this, context, drawableId, pressDrawableId);
		}
	}
	public CustomFreeLayout(Context context,int drawableId) {
		super(context);
		if (drawableId != 0) {
			ViewUtil.setCustom(this, context, drawableId, 0);
		}
	}
	public Drawable getDrawable(){
		return drawable;
	}
	public Drawable getPressDrawable(){
		return pressDrawable;
	}
	public View getView(){
		return this;
	}
	public void setDrawable(Drawable drawable){
		this.drawable = drawable;
	}
	public void setPressDrawable(Drawable drawable){
		this.pressDrawable = drawable;
	}
	/**
	 * Hands the current pair to ViewUtil.recycle before applying the new ids; unlike the
	 * constructors, it calls setCustom even when drawableId is 0.
	 */
	public void setBackgroundRid(Context context, int drawableId, int pressDrawableId){
		destroyDrawable();
		ViewUtil.setCustom(this, context, drawableId, pressDrawableId);
	}
	public void destroyDrawable(){
		ViewUtil.recycle(drawable);
		ViewUtil.recycle(pressDrawable);
	}
}
