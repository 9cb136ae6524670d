/*
 * Base callback for SDK requests that turns a raw JSON reply into one of three outcomes:
 * token-invalid handling, onSuccess or onFail. onConnectSuccess parses the reply into a
 * BaseResponse and dispatches on its code. onConnectFail shows an error dialog whose confirm
 * button runs the onConnectFailListener hook. Both callbacks return at once when the activity is
 * null or finishing, so subclasses are not called after the screen closes.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;

public abstract class ApiHandler implements IBaseRequestCallback {

	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_PARSE_FAIL = 2;
	public static final int CONNECT_FAIL = 3;
	public static final String RESPONSE_SUCCESS = "ok";
	BaseFragment fragment;
	Activity activity;

	public ApiHandler(Activity activity, BaseFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	public abstract void onSuccess(String result);

	public abstract void onFail(BaseResponse model);

	/**
	 * When Gson throws or returns null, as it does for empty input, this builds a fallback
	 * response whose message and detail are the parse-failure text.
	 */
	private BaseResponse parseResponse(String result) {
		BaseResponse model = null;
		try {
			model = new Gson().fromJson(result, BaseResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (model == null) {
			model = new BaseResponse();
			model.setMessage(activity
					.getString(R.string.qbon_connect_parse_fail));
			model.setDetail(activity
					.getString(R.string.qbon_connect_parse_fail));
		}
		return model;
	}

	@Override
	public void onConnectSuccess(String result) {

		if (activity == null || activity.isFinishing()) {
			return;
		}
		BaseResponse response = parseResponse(result);
		String code = response.getCode();

		// Codes 3013 and 3014 go to token handling before the success check, and code 200 hands
		// the raw string, not the parsed model, to onSuccess.
		if (code.equals("3014") || code.equals("3013")) {
			doInvaildToken(response.getMessage());

		} else if (code.equals(String.valueOf(200))) {
			onSuccess(result);
		} else {
			onFail(response);
		}

	}

	/**
	 * Empty hook run when the user confirms the connection-failure dialog; subclasses override it
	 * to react.
	 */
	protected void onConnectFailListener() {

	}

	@Override
	public void onConnectFail(String url, String exception) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (fragment != null) {
			fragment.dismissProgressBar();
		}
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setMessage(activity.getString(R.string.qbon_connect_fail));

		dialog.setPositive(activity.getString(R.string.qbon_confirm_text),
				new CustomDialog.IDialogBack() {

					@Override
					public void onclick() {
						onConnectFailListener();
					}
				});
		dialog.showDialog();

	}

	/**
	 * Without a fragment the user is logged out through Model before the dialog appears; with one,
	 * only the progress bar is dismissed and no logout happens here.
	 */
	protected void doInvaildToken(String message) {

		if (fragment == null) {

			Model.getInstance().logout(activity);
			noVaild(message, null);

		} else {
			fragment.dismissProgressBar();
			noVaild(message, new CustomDialog.IDialogBack() {

				@Override
				public void onclick() {
				}
			});

		}

	}

	/**
	 * The dialog cannot be cancelled, so the user has to press the confirm button to close it.
	 */
	private void noVaild(String message, CustomDialog.IDialogBack back) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setPositive(activity.getString(R.string.qbon_confirm_text), back);
		dialog.showDialog();
	}
}
