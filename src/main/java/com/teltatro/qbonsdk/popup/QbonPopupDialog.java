package com.teltatro.qbonsdk.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the SDK's full-screen popups: a dialog without a title bar. Callers set the content, and
 * after show() make the window fill the screen with a transparent background.
 */
public class QbonPopupDialog extends Dialog {

	public QbonPopupDialog(Context context) {
		super(context);
		// Must come before any setContentView, which subclasses call right after this constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
