/*
 * Gives every SDK screen the same lifecycle: onCreate fills the context, model and navigation
 * callback, then calls init, setLayout and setListener in that order, so each subclass builds its
 * view once and reuses it. onCreateView hands back that prebuilt view, and onDestroyView strips
 * its drawables and closes the progress dialog. Screens pass values to each other through a
 * string-keyed map, and simple dialogs are delegated to the hosting QbonActivity. onHiddenChanged
 * is turned into the page-visible and page-invisible hooks.
 */
package com.teltatro.qbonsdk.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.teltatro.qbonsdk.QbonActivity;
import com.teltatro.qbonsdk.QbonActivity.IFragmentState;
import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.util.CustomDialog.IDialogBack;
import com.teltatro.qbonsdk.view.ICustomSet;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment
{
	/**
	 * The fragment map stores the previous screen under this key, and getLastController reads it
	 * back.
	 */
	public static final String KEY_CONTROLLER_LAST = "controller_last";
	public static final String KEY_CONTROLLER_NEXT = "controller_next";

	public static final String KEY_REFRESH_LIST = "refresh_key";
	public static final String KEY_CAREMA_PHOTO_DATA = "carema_photo_data";
	public static final String KEY_QRCODE_DATA = "qbon_qrcode_data";
	public static final String KEY_OFFER_DATA_ARRAY = "offer_data_array";
	public static final String KEY_OFFER_PARAMS = "offer_params";
	public static final String KEY_QBON_OFFER_DETAIL_DATA = "offer_data_detail";
	public static final String KEY_WALLET_DETAIL_DATA = "wallet_data_detail";
	public static final String KEY_WALLET_SOURCE = "wallet_source_type";
	public static final String KEY_REFRESH_WALLET_LIST = "refresh_wallet_list";
	public static final String KEY_VERTIFY_ACCOUNT = "vertify_account";
	public static final String KEY_VERTIFY_EDIT_TITLE = "edit_title";
	public static final String KEY_PAID_INFO = "paid_info";
	public static final String KEY_TRADE_MARK_PASS_TRANSLATE = "key_trade_mark_pass_translate";

	public static final String KEY_STOREINFO_WEBVIEW_URL = "storeinfo_webview_url";
	public static final String KEY_STOREINFO_WEBVIEW_TITLE = "storeinfo_webview_title";
	public static final String KEY_TRADE_WALL_SEARCH_ID = "trade_wall_search_id";
	public static final String KEY_TRADE_WALL_TITLE_NAME = "trade_wall_title_name";

	/**
	 * Holds the application context, not the activity, and is set in onCreate before any subclass
	 * hook runs.
	 */
	public Context context;
	public Model m;

	/**
	 * Both progress methods share this one dialog; it is created lazily and released in
	 * onDestroyView.
	 */
	private ProgressDialog progress;
	/**
	 * setFragmentData replaces this reference with the caller's map rather than copying entries
	 * into it.
	 */
	private HashMap<String, Object> fragmentData = new HashMap<String, Object>();

	protected abstract void init();

	protected abstract void setLayout();

	protected abstract void setListener();

	protected abstract ViewGroup getLayout();

	/**
	 * Taken from the host activity, which must be a QbonActivity or the cast in onCreate throws.
	 */
	public IFragmentState fragmentState;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Hlog.v(getClass().getName()+"::  onCreate");

		// These fields must be set before init, because subclasses read context and m there;
		// setListener in turn needs the views that setLayout built.
		m = Model.getInstance();
		context = getActivity().getApplicationContext();
		fragmentState = ((QbonActivity) getActivity()).getFragmentState();
		init();
		setLayout();
		setListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// The same view object is returned every time, so a view still attached to an earlier
		// container is detached first, since a view can have only one parent.
		ViewGroup view = getLayout();

		if (view == null)
			return null;

		if (getLayout().getParent() != null)
		{
			((ViewGroup) getLayout().getParent()).removeView(getLayout());
		}

		return getLayout();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		Hlog.v(getClass().getName()+"::  onDestroy");
		if (getLayout() != null)
		{
			// Clears drawable callbacks and removes child views so the old tree no longer
			// references them.
			unbindDrawables(getLayout());
		}

		if (progress != null)
		{
			// A dialog still showing after its window goes away would leak, so it is dismissed and
			// dropped; the next show call creates a fresh one.
			if (progress.isShowing())
				progress.dismiss();
			progress = null;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Hlog.v(getClass().getName()+"::  onPause");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Hlog.v(getClass().getName()+"::  onResume");
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if(hidden){
			onPageInVisible();
			
		}else{

			onPageVisible();
		}
	}


	protected abstract void onPageInVisible();

	protected abstract void onPageVisible();

	public HashMap<String, Object> getFragmantData()
	{
		return fragmentData;
	}

	public void setFragmentData(HashMap<String, Object> data)
	{
		fragmentData = data;
	}

	protected BaseFragment getLastController()
	{
		// Returns null when no previous screen was stored; the cast throws if the key holds
		// another type.
		return (BaseFragment) fragmentData.get(KEY_CONTROLLER_LAST);
	}

	public void showSimpleDialog(String message)
	{
		if (getActivity() != null)
		{
			((QbonActivity) getActivity()).showSimpleDialog(message);
		}
	}

	public void showSimpleDialog(String message, IDialogBack back)
	{
		if (getActivity() != null)
			((QbonActivity) getActivity()).showSimpleDialog(message, back);
	}

	public void showSimpleDialogWithoutCancel(String message, IDialogBack back)
	{
		if (getActivity() != null)
			((QbonActivity) getActivity()).showSimpleDialogWithoutCancel(message, back);
	}

	public void showProgressBar()
	{
		// Returns early when the activity is gone or finishing, because a dialog cannot be shown
		// there.
		if (context == null || (getActivity() == null || getActivity().isFinishing()))
			return;

		if (progress == null)
		{
			progress = new ProgressDialog(getActivity());
			progress.setMessage(context.getString(R.string.qbon_progress_text));
		}
		if (!progress.isShowing())
		{
			// The cancelable flag is set only when the dialog is not already up, so a showing
			// dialog keeps the mode it was opened with.
			progress.setCancelable(false);
			progress.show();
		}
	}

	public void showCancelProgressBar()
	{
		if (context == null || (getActivity() == null || getActivity().isFinishing()))
			return;

		if (progress == null)
		{
			progress = new ProgressDialog(getActivity());
			progress.setMessage(context.getString(R.string.qbon_progress_text));
		}
		
		if (!progress.isShowing())
		{
			progress.setCancelable(true);
			progress.show();
		}
		
		
	}

	public void dismissProgressBar()
	{
		// Does nothing when no dialog exists or the activity is finishing; in that case the dialog
		// is left for onDestroyView.
		if (progress == null || (context == null || getActivity() == null || getActivity().isFinishing()))
			return;

		if (progress.isShowing())
			progress.dismiss();

		
	}

	/*
	 * Unbind the background drawables and the override views drawables by
	 * itselve.
	 */
	public void unbindDrawables(final View view)
	{
		if (view.getBackground() != null)
		{
			// Clearing the callback stops the drawable from holding a reference back to the view;
			// custom views also release their own drawables, but only when a background exists.
			view.getBackground().setCallback(null);
			if (view instanceof ICustomSet)
			{
				((ICustomSet) view).destroyDrawable();
			}
		}
		view.setBackgroundDrawable(null);

		if (view instanceof ViewGroup)
		{
			// AdapterView does not support removeAllViews, so its children are left untouched.
			if (!(view instanceof AdapterView<?>))
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				{
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}

		else
		{
			return;
		}
	}

	public void unbindImageBitmap(ImageView image)
	{
		try
		{
			BitmapDrawable bd = (BitmapDrawable) image.getDrawable();
			if (bd == null)
				return;
			Bitmap bitmap = bd.getBitmap();
			if (bitmap == null)
				return;
			if (!bitmap.isRecycled())
			{
				// The drawable is cleared before recycling so the ImageView never draws a recycled
				// bitmap; a non-bitmap drawable makes the earlier cast throw, and the catch
				// absorbs it.
				image.setImageDrawable(null);
				bitmap.recycle();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static final int INDEX_NEWS = 0;
	public static final int INDEX_TRADEWALL = 1;
	public static final int INDEX_OFFERLIST = 2;
	public static final int INDEX_WALLET = 3;
	public static final int INDEX_MORE = 4;
}
