/*
 * Hosts a full-size QR capture view under a title that shows the scan prompt.
 */
package com.teltatro.qbonsdk.view.layout;

import android.content.Context;

import com.teltatro.qbonsdk.R;
import com.teltatro.zxing.capture.CaptureView;

public class QrCodeScanLayout extends BaseLayout {


	public CaptureView qrView;

	public QrCodeScanLayout(Context context) {
		super(context);
		// The capture view fills this layout.
		qrView = addFreeView(new CaptureView(context), MATCH_PARENT, MATCH_PARENT);
		super.setTitle(context);
		super.titleText.setText(context.getString(R.string.qbon_scan_qrcode));
	}

	/**
	 * These three hook overrides do nothing, so calls to them on this object skip the base
	 * behavior. The constructor runs super.setTitle itself, after adding the capture view, and
	 * only then writes titleText.
	 */
	@Override
	protected void setContentLayout(Context context) {
		
	}

	@Override
	protected void setTitle(Context context) {
	}

	@Override
	protected void setMenu(Context context) {
	}
}
