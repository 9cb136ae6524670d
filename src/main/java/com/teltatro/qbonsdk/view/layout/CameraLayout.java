package com.teltatro.qbonsdk.view.layout;

import android.content.Context;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.CameraView;

/**
 * Camera screen. All three build steps are no-ops here, so contentLayout, menuHeightLayout and
 * baseMenuLayout stay null.
 */
public class CameraLayout extends BaseLayout{
	public CameraView cameraView;
	public CameraLayout(Context context) {
		// titleText is still null after this call, until the title is built below.
		super(context);
		cameraView = addFreeView(new CameraView(context), MATCH_PARENT, MATCH_PARENT);
		// Title is added after the camera view so it is drawn on top
		super.setTitle(context);
		titleText.setText(context.getString(R.string.qbon_share_facebook_photo_title_text));
	}
	@Override
	protected void setTitle(Context context) {
		// Built in the constructor instead
	}
	@Override
	protected void setContentLayout(Context context) {
		// No content area; the camera view fills the layout
	}
	@Override
	protected void setMenu(Context context) {
		// No menu
	}	
}
