/*
 * Shows a bitmap snapshot of a view in a full-screen popup, with a second full-screen backdrop
 * window behind it. showPopup shows the backdrop first and then the popup, both centred on the
 * parent. When the popup is dismissed, its listener posts a delayed message. After 500 ms,
 * backgroundHandler calls IDisCallback.onFinish and closes the backdrop. With isFlash, the popup
 * is closed after 800 ms, which starts the same backdrop chain.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

/**
 * 本類別集中處理PopupWindow的顯示設定
 */
public class PopupUtil {
	/**
	 * 進場動畫的毫秒數
	 */
	public static final int	ENTER_MILLION_SECONDS	= 500;
	/**
	 * 退場動畫的毫秒數
	 */
	public static final int	OUT_MILLION_SECONDS		= 300;
	/**
	 * 半透明背景的PopupWindow
	 */
	PopupWindow				backgroundWindow;
	/**
	 * Popup的回調
	 */
	IDisCallback			callback;
	/**
	 * 處理背景退場的Handler
	 */
	Handler					backgroundHandler	= new Handler() {
														// The callback runs before the backdrop is
														// dismissed, so it sees the backdrop still showing.
														@Override
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															if (callback != null) {
																callback.onFinish();
															}
															backgroundWindow.dismiss();
														}
													};
	/**
	 * 處理刪除popup的handler
	 */
	private Handler			handler				= new Handler() {
														@Override
														public void handleMessage(Message msg) {
															super.handleMessage(msg);
															dismissPopup();
														}
													};
	/**
	 * Popup顯示的view，請參考{@link #showPopup}
	 */
	private ImageView		imageView;
	/**
	 * 實際顯示的PopupWindow
	 */
	private PopupWindow		popupWindow;

	/**
	 * 預設的建構子
	 *
	 * @param context 代入與顯示內容相同的Context
	 */
	public PopupUtil(Context context) {
		imageView = new ImageView(context);
		View backgroundView = new View(context);
		backgroundView.setBackgroundColor(Color.parseColor("#88FFFFFF"));
		// The last argument makes both windows focusable.
		backgroundWindow = new PopupWindow(backgroundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow = new PopupWindow(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
	}

	/**
	 * 移除PopupWindow目前的顯示，如果目前還有顯示的PopupWindow
	 */
	public void dismissPopup() {
		// The isShowing guard lets a manual call and the flash timer both call this without
		// dismissing twice.
		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * 代入退場的Callback
	 */
	public void setDismissListener(IDisCallback callback) {
		this.callback = callback;
	}

	/**
	 * 顯示PopupWindow，會顯示而不會自動關閉
	 *
	 * @param view 依照view產生內部的Bitmap，會顯示成popup
	 * @param parent 一個有效的view，用來放置popup的容器
	 * @param animationStyle PopupWindow的動畫樣式
	 */
	public void showPopup(View view, View parent, int animationStyle) {
		showPopup(view, parent, animationStyle, false);
	}

	/**
	 * 顯示PopupWindow，如果isFlash為true，會在延遲後自動關閉popup
	 *
	 * @param view 依照view產生內部的Bitmap，會顯示成popup
	 * @param parent 一個有效的view，用來放置popup的容器
	 * @param animationStyle PopupWindow的動畫樣式
	 * @param isFlash 是否顯示會自動關閉
	 */
	public void showPopup(View view, View parent, int animationStyle, boolean isFlash) {
		// Set before showAtLocation so the style applies to this showing.
		popupWindow.setAnimationStyle(animationStyle);
		// Enabling the cache lets getDrawingCache return a bitmap of the view's current content,
		// which the ImageView then displays.
		view.setDrawingCacheEnabled(true);
		imageView.setImageBitmap(view.getDrawingCache());
		backgroundWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Each call replaces the listener. The backdrop waits ENTER_MILLION_SECONDS, 500 ms, after
		// the popup goes.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundHandler.sendMessageDelayed(new Message(), ENTER_MILLION_SECONDS);
			}
		});
		if (isFlash) {
			// 500 + 300 = 800 ms after showing, the popup is dismissed automatically.
			handler.sendMessageDelayed(new Message(), ENTER_MILLION_SECONDS + OUT_MILLION_SECONDS);
		}
	}

	/**
	 * 移除Popup背後遮罩時的回調，目前遮罩是白色半透明
	 */
	public interface IDisCallback {
		/**
		 * 移除PopupWindow背後遮罩時呼叫的方法
		 */
		void onFinish();
	}

}
