/*
 * Acts as the entry screen. It registers for push messages, prepares the shared solomoSelf, checks
 * the widget version, and then replaces itself with the tutorial or the offer list.
 * onActivityCreated picks a sender id from the login URL and starts registration, and either
 * registration callback posts DELAY_MESSAGE one second later. The handler then initialises
 * solomoSelf through Model, sends any stored registration id and runs widgetCheck, whose result
 * leads to changeView or to the invalid-version page. onDetach removes pending messages so that
 * this chain does not start after the fragment has gone.
 */
package com.teltatro.qbonsdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.gcm.GCMRegistration;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.Solomo;
import com.teltatro.qbonsdk.util.AppInfoUtil;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.view.layout.LandingPageLayout;
import com.teltatro.qbonsdk.data.Model.SolomoSelfInitListener;
import com.teltatro.qbonsdk.gcm.GCMRegistration.GCMRegisteredCallback;
import com.teltatro.qbonsdk.util.AppInfoUtil.CheckCallback;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;

public class LandingPageFragment extends BaseFragment {
	private static final String TAG = "LandingPageFragment";
	/**
	 * Both registration callbacks post this id, and onDetach removes pending messages by it.
	 * handleMessage itself does not check msg.what.
	 */
	private static final int DELAY_MESSAGE = 1;
	
	private LandingPageLayout pageLayout;
	
	/**
	 * Filled in init through Model.getSolomoSelf, then passed to initSolomoWithSelf before
	 * pnsRegister and the version check use it.
	 */
	SolomoSelf solomoSelf;

	// 根據不同情況進行轉址 第一次進入app進tutor 平常進offerlist
	final void changeView() {
		if (AppInfoUtil.isFirstIn(getActivity())) {
			// The in-app status is recorded before switching, since the first-visit check above
			// reads it. The tutorial carries this page's data on to the offer list.
			AppInfoUtil.setInAppStatus(getActivity());
			QbonTutorFragment tutor = new QbonTutorFragment();
			tutor.setFragmentData(getFragmantData());
			fragmentState.onChangeWithClose(this, tutor);
			
		} else {
			// Both branches pass on the same fragment data and use onChangeWithClose, whereas the
			// invalid-version branch in widgetCheck uses plain onChange.
			OfferListFragment f = new OfferListFragment();
			f.setFragmentData(getFragmantData());
			fragmentState.onChangeWithClose(this, f);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The sender id depends only on whether the login URL contains this host. Any other login
		// URL gets the development id.
		if (Solomo.getLoginUrl().contains("api.offerwall.example")) {
			Const.senderId = "YOUR_GCM_SENDER_ID";
			
		} else {
			Const.senderId = "YOUR_DEV_GCM_SENDER_ID";
		}
		
		// An empty token does not stop the flow, because both callbacks post the same message
		// after 1000 ms.
		GCMRegistration.register(getActivity().getApplicationContext(),
				Const.senderId, new GCMRegisteredCallback() {

					@Override
					public void onGCMDeviceTokenEmpty() {
						handler.sendEmptyMessageDelayed(DELAY_MESSAGE, 1000);
					}

					@Override
					public void onGCMRegistered(String registrationId) {
						Hlog.i("RegId = " + registrationId);
						handler.sendEmptyMessageDelayed(DELAY_MESSAGE, 1000);
					}
				});
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage runs on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A registration that calls back after onDetach still posts this message; with no
			// activity left it is dropped.
			if (getActivity() == null) {
				return;
			}
			//初始化SolomoSelf 確保solomoSelf有資料
			Model.getInstance().initSolomoWithSelf(solomoSelf, new SolomoSelfInitListener() {

				@Override
				public void call() {
					String regId = GCMRegistration.getRegistrationID(LandingPageFragment.this.getActivity());
					// pnsRegister is only tried when an id is stored. Its result is only logged,
					// and the version check runs without waiting for it.
					if (!regId.isEmpty()) {
						solomoSelf.pnsRegister(regId, new IBaseRequestCallback() {

							@Override
							public void onConnectSuccess(String str) {
								Hlog.v("pnsRegister ok!");
							}

							@Override
							public void onConnectFail(String errorMsg,
									String errorCode) {
								Hlog.v("pnsRegister fail!");
							}
						});
					}
					widgetCheck();
				}
			});
		}
	};
	
	@Override
	public void onDetach() {
		// Removing the message before super.onDetach stops a delayed message that has not fired
		// yet from ever reaching handleMessage. A message that is already being handled relies on
		// the null-activity check instead.
		handler.removeMessages(DELAY_MESSAGE);
		super.onDetach();
	}
	
	@Override
	public ViewGroup getLayout() {
		return this.pageLayout;
	}

	@Override
	protected void init() {
		solomoSelf = Model.getInstance().getSolomoSelf(context, solomoSelf);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPageInVisible() {}

	@Override
	protected void onPageVisible() {
	}

	@Override
	protected void setLayout() {
		this.pageLayout = new LandingPageLayout(this.context);
		// createLayout must be called after construction here, whereas the other pages use their
		// layouts straight after the constructor.
		this.pageLayout.createLayout();
	}
	
	@Override
	protected void setListener() {
	}
	
	//檢查版本
	private void widgetCheck() {
		// The progress bar is dismissed only in checkPass. On a connection failure it stays up
		// behind the retry dialog, and each retry calls showProgressBar again.
		showProgressBar();
		
		AppInfoUtil.checkWidgetVersion(solomoSelf, "OfferWall-android", new CheckCallback() {

			@Override
			public void checkPass(boolean pass) {
				// The result may arrive after the user has left. With no activity, or one that is
				// finishing, nothing is dismissed or opened.
				if (getActivity() == null || getActivity().isFinishing()) {
					return;
				}
				
				dismissProgressBar();
				if (pass) {
					changeView();
					
				} else {
					fragmentState.onChange(LandingPageFragment.this, new InVaildVersionFragment());
				}
			}

			@Override
			public void onConnectFail() {
				// The dialog has no cancel option, so the only way forward is the retry, which
				// reruns widgetCheck from the start.
				showSimpleDialogWithoutCancel(getString(R.string.qbon_nointernet_text), new IDialogBack() {
					@Override
					public void onclick() {
						widgetCheck();
					}
				});
			}
			
		});
	}
}
