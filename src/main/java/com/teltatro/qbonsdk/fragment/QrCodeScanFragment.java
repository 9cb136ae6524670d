/*
 * A QR scan screen. It writes the result into the previous fragment's data under KEY_QRCODE_DATA
 * and then goes back. A decoded scan stores the text, and pressing back stores null.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.teltatro.qbonsdk.view.layout.QrCodeScanLayout;
import com.teltatro.zxing.capture.ResultListener;

public class QrCodeScanFragment extends BaseFragment{

	private QrCodeScanLayout layout;
	
	@Override
	protected ViewGroup getLayout() {
		return layout;
	}

	@Override
	protected void setLayout() {
		layout = new QrCodeScanLayout(getActivity());
	}

	@Override
	protected void init() {}

	@Override
	protected void setListener() {
		//QrCode的回调
		layout.qrView.setResultListener(new ResultListener(){
			@Override
			public void receiveResult(Result result , Bitmap bitmap) {
				// The value is stored before onBack, so the earlier page can read it when it is
				// shown again.
				BaseFragment last = getLastController();
				last.getFragmantData().put(KEY_QRCODE_DATA, result.getText());
				fragmentState.onBack();
			}
		});
		
		layout.backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseFragment last = getLastController();
				// Writing null overwrites any earlier scan text, so the previous page sees that
				// this visit produced no result.
				last.getFragmantData().put(KEY_QRCODE_DATA, null);
				fragmentState.onBack();
			}
		});
	}

	@Override
	protected void onPageVisible() {
		
	}

	@Override
	protected void onPageInVisible() {
		
	}
}
