/*
 * Hooks into a ListView to drive paging and a fast-scroll button. A touch listener records the
 * direction of the finger's movement, and the scroll listener uses it, plus the direction of a
 * fling, to tell the ScrollListener when to show or hide the button. When the last visible row
 * comes within SCROLL_ITEM_PRELOAD_COUNTDOWN rows of the adapter's end, it calls onRefresh once,
 * guarded by isRequest. It calls again only after the caller clears that flag, and stops for good
 * after setUpdateDone(true).
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.view.item.ProgressItem;

public class ListScrollUpdateUtil {
	ListView listView;
	/**
	 * First visible position and its top offset, saved at the last scroll-state change;
	 * setSelectionFromTop restores them.
	 */
	int tmpPosition = 0;
	int tmpOffset = 0;
	/**
	 * Set true just before onRefresh and held until the caller calls setRequest(false), so a
	 * scroll cannot trigger a second load meanwhile.
	 */
	boolean isRequest = false;
	boolean isUpdateDone = false;
	boolean isFirstPosition = true;
	/**
	 * True when the latest move went down the screen, with finger Y increasing.
	 */
	boolean isScrollUp = false;
	Context context;

	float lastY;
	/**
	 * Static, so setPreloadCount changes the threshold for every instance.
	 */
	public static int SCROLL_ITEM_PRELOAD_COUNTDOWN = 6;
	ProgressItem progressItem;
	int currentItemIndex = 0;
	ScrollListener listener;

    public interface ScrollListener {
		public void onShowFastButton(boolean state);
		public void onRefresh();
	}

	/**
	 * The footer is only in the list after setParams has added it.
	 */
	public void dismissProgressItem() {
		progressItem.setVisibility(View.GONE);
	}

	public ListScrollUpdateUtil(Context context) {
		this.context = context;
		progressItem = new ProgressItem(context);
	}

	public boolean isRequest() {
		return isRequest;
	}

	public boolean isUpdateDone() {
		return isUpdateDone;
	}

	public void setChangeListener(ScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs setParams to have set listView; it also clears the saved position, so a later
	 * setSelectionFromTop goes to the top.
	 */
	public void setListViewToTop() {
		tmpPosition = 0;
		tmpOffset = 0;
		listView.smoothScrollToPosition(0);
	}
	
	public void setParams(ListView listView) {
		this.listView = listView;
		this.listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if(listener != null) {
						// A lastY of 0 means no DOWN was seen, since UP and CANCEL reset it to 0.
						// The first MOVE then becomes the baseline.
						if(lastY <= 0) lastY = event.getY();
						if(isFirstPosition) {
							listener.onShowFastButton(false);
							break;
						}
						// Equal Y values keep the previous direction.
						if(lastY > event.getY()) {
							isScrollUp = false;
						} else if(lastY < event.getY()) {
							isScrollUp = true;
						}
						lastY = event.getY();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					lastY = 0;
					break;
				}
				return false;
			}
		});
		// The footer stays in the list for good and is only hidden, until showProgressItem makes
		// it visible.
		this.listView.addFooterView(progressItem);
		progressItem.setVisibility(View.GONE);
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(listener != null) {
					if(firstVisibleItem == 0) {
						isFirstPosition = true;
						listener.onShowFastButton(false);
					} else {
						isFirstPosition = false;
						// lastY is 0 between gestures, so scrolling that goes on after the finger
						// lifts does not change the button here.
						if(lastY != 0) {
							if(isScrollUp) {
								listener.onShowFastButton(true);
							} else {
								listener.onShowFastButton(false);
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int nowPosition = ListScrollUpdateUtil.this.listView.getFirstVisiblePosition();
				
				View v = ListScrollUpdateUtil.this.listView.getChildAt(0);
				int nowOffset = (v == null) ? 0 : v.getTop();
				
				if(listener != null) {
					switch(scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						// A fling that moved the first visible row further down the list, or
						// scrolled the same row further up, hides the button; anything else,
						// including no movement, shows it.
						if(tmpPosition < nowPosition) {
							listener.onShowFastButton(false);
						} else if(tmpPosition == nowPosition && tmpOffset > nowOffset) {
							listener.onShowFastButton(false);
						} else {
							listener.onShowFastButton(true);
						}
						break;
					}
				}
				
				tmpPosition = nowPosition;
				tmpOffset = nowOffset;

				int position = ListScrollUpdateUtil.this.listView.getLastVisiblePosition();
				// Example: with an adapter count of 30 (the footer included) and the default 6,
				// loading starts once position 24 or later is visible.
				boolean isPreLoad = (position >= (ListScrollUpdateUtil.this.listView.getAdapter().getCount() - SCROLL_ITEM_PRELOAD_COUNTDOWN)) ? true : false;

				if(isPreLoad && !isRequest && !isUpdateDone) {
					Hlog.v("now preload index is :: " + position);
					isRequest = true;
					if (listener != null)
						listener.onRefresh();
				}
			}
		});
	}
	
	public void setPreloadCount(int count) {
		SCROLL_ITEM_PRELOAD_COUNTDOWN = count;
	}

	public void setRequest(boolean isRequest) {
		this.isRequest = isRequest;

	}

	/**
	 * Needs setParams first; goes back to the position saved at the last scroll-state change.
	 */
	public void setSelectionFromTop() {
		listView.setSelectionFromTop(tmpPosition, tmpOffset);
	}

	public void setUpdateDone(boolean isUpdateDone) {
		this.isUpdateDone = isUpdateDone;
	}

	public void showProgressItem() {
		progressItem.setVisibility(View.VISIBLE);
	}
}
