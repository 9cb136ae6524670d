/*
 * Full-screen dialog for a missing connection that forwards retry taps and back presses to a
 * single callback. The constructor builds the layout and wires the retry text. The callback is set
 * afterwards through setNoInternetCallback. showDialog shows the dialog and stretches its window
 * to fill the screen.
 */
package com.teltatro.qbonsdk.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.teltatro.qbonsdk.view.layout.NoInternetLayout;

/**
 * 
 * 無網路popup
 * 
 */

public class NoInternetPopup extends QbonPopupDialog {
	WindowManager.LayoutParams windowParams;
	NoInternetLayout layout;
	NoInternetCallback callback;

	public NoInternetPopup(Context context) {
		super(context);
		layout = new NoInternetLayout(context);
		setContentView(layout);
		setListener();
	}

	private void setListener(){
		layout.retryText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.onClickTryAgain();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the dialog by itself. With no callback set,
		// the back press does nothing.
		if (callback != null) {
			callback.onCancelClick();
		}
	}
	
	public void setNoInternetCallback(NoInternetCallback noInternetCallback) {
		callback = noInternetCallback;
	}

	public void showDialog() {
		// Full-screen params are copied from the window once and reused on every later show.
		if (windowParams == null) {
			windowParams = new WindowManager.LayoutParams();
			windowParams.copyFrom(getWindow().getAttributes());
			windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		}
		
		show();
		Window window = getWindow();
		
		// The cached params are applied after show(), and the background is made fully transparent
		// so only the layout draws.
		window.setAttributes(windowParams);
		
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public interface NoInternetCallback {
		
		public void onClickTryAgain();
		
		public void onCancelClick();
		
	}

}
