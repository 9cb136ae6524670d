/*
 * Full-screen search dialog that shows recommendations while the user types and reports the chosen
 * keyword. The constructor loads GPS and the SolomoSelf instance, starts its init, and then builds
 * the layout, adapter and slide-in animation. Each text change calls requestRecommend: empty text
 * asks for general recommendations and any other text asks for suggestions, both with the current
 * location. A valid reply replaces the adapter's items. Choosing an item or submitting a non-empty
 * search goes through notifySearch, which clears the list, dismisses the dialog and calls
 * onSearchClick. setKeyword only stores the keyword until init has finished, and onInitFinish then
 * applies it.
 */
package com.teltatro.qbonsdk.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.adapter.ObjectAdapter.ObjectAdapterListener;
import com.teltatro.qbonsdk.adapter.RecommendAdapter;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.solomo.IBaseRequestCallback;
import com.teltatro.qbonsdk.solomo.ISolomoListener;
import com.teltatro.qbonsdk.solomo.data.RecommendResponse;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.solomo.trans.RecommendParser;
import com.teltatro.qbonsdk.util.GpsManager;
import com.teltatro.qbonsdk.util.SolomoSelf;
import com.teltatro.qbonsdk.view.SearchView.EditChangeListener;
import com.teltatro.qbonsdk.view.layout.SearchPopupLayout;

import java.util.ArrayList;

public class SearchPopup extends QbonPopupDialog {
	RecommendAdapter adapter;
	Context mContext;

	PopupCallback callback;
	AnimationSet set;
	SearchPopupLayout layout;
	GpsManager gpsManager;
	SolomoSelf solomo;

	/**
	 * Backing list passed to RecommendAdapter at creation; notifySearch clears it before closing.
	 */
	ArrayList<String> recommendArray = new ArrayList<String>();
	/**
	 * Set on the first successful reply. After that, later replies no longer start the slide-in,
	 * and each showDialog replays it instead.
	 */
	boolean isShowAnimationWithNetResponse = false;
	/**
	 * Keyword held while solomo is not yet initialised; onInitFinish writes it into the search
	 * field.
	 */
	String keyword;

	WindowManager.LayoutParams windowParams;

	public SearchPopup(Context context) {
		super(context);

		mContext = context;
		setCancelable(true);

		getWindow().getAttributes().windowAnimations = R.style.search_popup_animation;

		init(context);
		// setLayout must run before setAdapter, because setAdapter attaches the adapter to
		// layout.listview.
		setLayout(context);
		setAdapter(context);
		setAnimation();

		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Each time the dialog appears, it implicitly asks for the soft keyboard on the
				// search field.
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.showSoftInput(layout.searchLayout.searchText,
						InputMethodManager.SHOW_IMPLICIT);

			}
		});

		// Search KEY
		layout.searchLayout.searchText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Returning false leaves every key event to default handling, so the field keeps
				// typing normally.
				return false;
			}
		});
	}

	private void init(Context context) {
		gpsManager = Model.getInstance().getGpsManager(context);
		solomo = Model.getInstance().getSolomoSelf(context, solomo);
		solomo.init(new ISolomoListener() {

			@Override
			public void onInitFinish() {
				// Applies whatever setKeyword stored before init finished; it may be null if none
				// was given.
				setKeyword(keyword);
			}
		});
	}

	final void notifySearch(String keyword) {

		recommendArray.clear();
		// The dialog closes before the callback runs, so the caller receives the keyword with the
		// popup already gone.
		dismiss();
		if (callback != null) {
			callback.onSearchClick(keyword);
		}
	}

	final void requestRecommend(String keyword) {
		// TextUtils.isEmpty treats null and "" alike, so a cleared field requests general
		// recommendations.
		if (TextUtils.isEmpty(keyword)) {

			solomo.getRecommend(gpsManager.getLocation(),
					getRequestCallback(true));
		} else {
			solomo.getSuggestion(keyword, gpsManager.getLocation(),
					getRequestCallback(false));
		}

	}

	private IBaseRequestCallback getRequestCallback(final boolean isRecommend) {
		return new IBaseRequestCallback() {

			@Override
			public void onConnectSuccess(String response) {
				RecommendParser output = ParserTool.parse(
						new RecommendParser(), response);
				// Only a reply of type 0 updates the list. Other types, and connection failures,
				// leave the current items unchanged.
				if (output.getType() == 0) {
					RecommendResponse recommendResponse = output
							.getParserObject();

					// A suggestion reply is dropped when its keyword no longer matches the field.
					// For example, a reply for "co" that arrives after the user typed "cof" is
					// ignored, so a slow reply cannot overwrite newer results. Recommend replies
					// skip this check because they carry no typed keyword.
					if (!isRecommend) {
						String requestKeyword = recommendResponse.getKeyword();
						String editText = layout.searchLayout.searchText
								.getText().toString();
						if (!editText.equals(requestKeyword)) {

							return;
						}
					}

					adapter.setList(recommendResponse.getRecommendArray());

					if (!isShowAnimationWithNetResponse) {
						isShowAnimationWithNetResponse = true;
						layout.listview.startAnimation(set);
					}
				}
			}

			@Override
			public void onConnectFail(String titleString, String msgString) {
				// do nothing
			}
		};
	}

	private void setAdapter(Context context) {
		adapter = new RecommendAdapter(context, recommendArray);
		adapter.setAdapterListener(new ObjectAdapterListener() {

			@Override
			public void onItemClick(Object recommend) {
				notifySearch((String) recommend);
			}
		});
		layout.listview.setAdapter(adapter);
	}

	private void setAnimation() {
		// false means each child animation keeps its own interpolator instead of sharing the
		// set's.
		set = new AnimationSet(false);
		Animation animation;

		// Slides the list from one of its own heights above down to its place over 300 ms, with no
		// horizontal movement.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		set.addAnimation(animation);

		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The list is made visible once the slide finishes.
				layout.listview.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setLayout(Context context) {
		layout = new SearchPopupLayout(context);
		setContentView(layout);

		layout.searchLayout.closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layout.searchLayout.searchText.setText("");
			}
		});

		layout.backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back dismisses first, then reports onClose to the caller.
				dismiss();
				if (callback != null) {
					callback.onClose();
				}

			}
		});

		layout.searchLayout.setListener(new EditChangeListener() {

			@Override
			public void onTextChange(final String changeText) {
				requestRecommend(changeText);
			}

			@Override
			public void onSearchClick(String keyword) {
				// Submitting empty or null text is ignored, and the dialog stays open.
				if (!TextUtils.isEmpty(keyword)) {
					notifySearch(keyword);
				}
			}
		});
	}

	public void setCallback(PopupCallback callback) {
		this.callback = callback;
	}

	public void setKeyword(String keyword) {
		// Before init, the keyword is only stored; the field is filled later from onInitFinish.
		if (solomo == null || !solomo.isInit()) {
			this.keyword = keyword;
			return;
		}
		this.keyword = keyword;
		layout.searchLayout.searchText.setText(this.keyword);
		// Moves the caret to the end of the new text; this is skipped when the text is empty.
		if (!TextUtils.isEmpty(keyword)) {
			layout.searchLayout.searchText.setSelection(keyword.length());
		}
	}

	public void showDialog() {
		// Full-screen params are built once from the window attributes and reused on every show.
		if (windowParams == null) {

			windowParams = new WindowManager.LayoutParams();
			windowParams.copyFrom(getWindow().getAttributes());
			windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		}

		show();
		Window window = getWindow();
		
		window.setAttributes(windowParams);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));

		// When a reply has already loaded results, reopening the dialog replays the slide-in for
		// the list.
		if (isShowAnimationWithNetResponse) {
			layout.listview.startAnimation(set);
		}

		layout.searchLayout.searchText.requestFocus();
	}

	public interface PopupCallback {
		
		public void onSearchClick(String keyword);
		
		public void onClose();
		
	}

}
