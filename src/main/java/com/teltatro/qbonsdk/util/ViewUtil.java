/*
 * Static view helpers for the SDK screens. The centre is the five-entry bottom menu. setMenuLayout
 * builds the entries and highlights the one matching the current menu index from
 * Model.getInstance(). Its click listeners either scroll the current list to the top or create the
 * target fragment and pass both fragments to the current fragment's fragmentState. setCustom and
 * setOnTouchListener work together: setCustom stores the normal and pressed drawables on an
 * ICustomSet, and the touch listener reads them back to swap the background while a finger is
 * down.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.data.Model;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.fragment.InformationFragment;
import com.teltatro.qbonsdk.fragment.NewsFragment;
import com.teltatro.qbonsdk.fragment.OfferListFragment;
import com.teltatro.qbonsdk.fragment.TradeMarkWallFragment;
import com.teltatro.qbonsdk.fragment.WalletListFragment;
import com.teltatro.qbonsdk.solomo.data.Offer;
import com.teltatro.qbonsdk.view.BadgeView;
import com.teltatro.qbonsdk.view.CustomImage;
import com.teltatro.qbonsdk.view.FreeTextView;
import com.teltatro.qbonsdk.view.ICustomSet;
import com.teltatro.qbonsdk.view.layout.FreeLayout;
import com.teltatro.qbonsdk.view.layout.StoreInfoLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewUtil {
	public static void closeInputSoft(Context context, EditText v) {
		// A null field is ignored; the keyboard is hidden using the window token of the given
		// field.
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * controllerKey is the menu index from setMenuLayout: 0 news, 1 trade mark, 2 offer list, 3
	 * wallet, 4 account info. When it equals the current menu, nowController is cast before
	 * topClick, so it must then be a TradeMarkWallFragment for key 1 or an OfferListFragment for
	 * key 2.
	 */
	private static View.OnClickListener getListener(final int controllerKey, final BaseFragment nowController) {
		final Model model = Model.getInstance();
		return new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the current menu entry scrolls its list back to the top
				if (model.getCurrentMenu() == controllerKey) {
					if (controllerKey == 2) {
						((OfferListFragment) nowController).topClick();
					}
					if(controllerKey == 1){
						((TradeMarkWallFragment) nowController).topClick();						
					}
					return;
				}
				BaseFragment toController = null;
				switch (controllerKey) {
				case 0:
					toController = new NewsFragment();
					break;
				case 1:
					toController = new TradeMarkWallFragment();
					// Only the trade-mark wall and the wallet are handed "refresh_key" set to
					// true.
					toController.getFragmantData().put("refresh_key", true);
					break;
				case 2:
					toController = new OfferListFragment();
					break;
				case 3:
					toController = new WalletListFragment();
					toController.getFragmantData().put("refresh_key", true);
					break;
				case 4:
					toController = new InformationFragment();
					break;
				}
				// The originating fragment is stored under "controller_last" before
				// fragmentState.onChange performs the switch.
				toController.getFragmantData().put("controller_last", nowController);
				nowController.fragmentState.onChange(nowController, toController);
			}
		};
	}

	public static View getListviewCell(ListView listView, final int position) {
		// Positions exclude header views. With first visible 3, 1 header and 5 children, the
		// visible range is 2 to 6, and position 4 maps to child 2; anything outside returns null.
		int firstListItemPosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
		if (position < firstListItemPosition || position > lastListItemPosition) {
			return null;
		} else {
			return listView.getChildAt(position - firstListItemPosition);
		}
	}

	public static Drawable getRGB565Drawable(Context context, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so transparent areas in
		// the resource are not kept.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		 options.inPurgeable = true;
		 options.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(id);
		Drawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is, null, options));
		try {
			// The stream is closed after decoding; a close failure is only logged and the drawable
			// is still returned.
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	public static void recycle(Drawable oldBackground) {
		if (oldBackground != null) {
			// Clearing the callback detaches the drawable from its view. Only a bitmap not yet
			// recycled is recycled, so calling this twice is harmless, and non-bitmap drawables
			// only lose their callback.
			oldBackground.setCallback(null);
			if (oldBackground instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) oldBackground).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	public static void setCustom(final ICustomSet custom, final Context context, final int drawableID, final int pressDrawableID) {
		Drawable drawable = getRGB565Drawable(context, drawableID);
		// The normal drawable must be stored before the touch listener exists, because ACTION_UP
		// restores the background from custom.getDrawable().
		custom.setDrawable(drawable);
		custom.getView().setBackgroundDrawable(drawable);
		// A pressed id of 0 means no pressed state: no second decode and no touch listener.
		if (pressDrawableID != 0) {
			Drawable pressDrawable = getRGB565Drawable(context, pressDrawableID);
			custom.setPressDrawable(pressDrawable);
			setOnTouchListener(custom);
		}
	}

	public static void setInfoLayoutDataListener(final Context context, StoreInfoLayout layout, Offer offerData) {
		layout.offerInfoNameText.setText(offerData.getLocationName());
		layout.offerInfoAddressText.setText(offerData.getLocationDisplay());
		layout.offerInfoTelText.setText(offerData.getLocationPhone());
		layout.offerInfoStoreTimeText.setText(offerData.getLocationHour());
		layout.offerInfoWebText.setText(offerData.getLocationWeb());
		layout.offerUseInfoText.setText(offerData.getFinePrint());
		final StoreInfoLayout offerInfoLayout = layout;
		layout.offerInfoTelText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The number is read from the view when tapped, so later text changes are
				// honoured. Empty text does nothing, and a failure such as having no dial activity
				// is only logged.
				String phoneNumber = offerInfoLayout.offerInfoTelText.getText().toString();
				if (!TextUtils.isEmpty(phoneNumber)) {
					try {
						Uri uri = Uri.parse("tel:" + phoneNumber);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void setMenuLayout(BaseFragment controller, FreeLayout footerContent) {
		// Defaults to attaching click listeners to every entry.
		setMenuLayout(controller, footerContent, true);
	}

	public static void setMenuLayout(BaseFragment controller, FreeLayout footerContent, boolean isDotListener) {
		Model model = Model.getInstance();
		final Activity context = controller.getActivity();
		footerContent.setBackgroundColor(Color.TRANSPARENT);
		// Each map pairs an icon drawable with a label string; list order fixes the index that
		// getListener and the current-menu highlight use.
		ArrayList<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(KEY_IMAGE, R.drawable.qbon_btn_meun_news);
		map.put(KEY_TEXT, R.string.qbon_my_news);
		list.add(map);

		map = new HashMap<String, Integer>();
		map.put(KEY_IMAGE, R.drawable.qbon_btn_meun_trade_mark);
		map.put(KEY_TEXT, R.string.qbon_my_trade_mark_list);
		list.add(map);

		map = new HashMap<String, Integer>();
		map.put(KEY_IMAGE, R.drawable.qbon_btn_meun_qbon);
		map.put(KEY_TEXT, R.string.qbon_my_qbon_list);
		list.add(map);

		map = new HashMap<String, Integer>();
		map.put(KEY_IMAGE, R.drawable.qbon_btn_meun_wallet);
		map.put(KEY_TEXT, R.string.qbon_my_wallet_list);
		list.add(map);

		map = new HashMap<String, Integer>();
		map.put(KEY_IMAGE, R.drawable.qbon_btn_meun_more);
		map.put(KEY_TEXT, R.string.qbon_my_account_info);
		list.add(map);
		ArrayList<FreeLayout> menuList = new ArrayList<FreeLayout>();
		ArrayList<CustomImage> iconList = new ArrayList<CustomImage>();
		for (int i = 0; i < list.size(); i++) {
			FreeLayout subMenu;
			CustomImage subMenuIcon;
			// The middle entry is a full-height image button without a label
			if (i == 2) {
				// Positions follow a 640-wide grid split into 5 columns of 128. Multiplying before
				// dividing keeps the offsets exact, so entry 3 starts at 1920 / 5 = 384.
				subMenu = footerContent.addFreeView(new FreeLayout(context), i * 640 / list.size(), 0, 640
						/ list.size(), LayoutParams.MATCH_PARENT);
				subMenuIcon = subMenu.addFreeView(new CustomImage(context, list.get(i).get(KEY_IMAGE)),
						640 / list.size(), 115, new int[] { RelativeLayout.CENTER_HORIZONTAL });
			} else {
				// Side entries start 15 down with height 102 and carry a 50x50 icon placed 10
				// below their top.
				subMenu = footerContent.addFreeView(new FreeLayout(context), i * 640 / list.size(), 15, 640
						/ list.size(), 102);
				subMenuIcon = subMenu.addFreeView(new CustomImage(context, list.get(i).get(KEY_IMAGE)), 50, 50,
						new int[] { RelativeLayout.CENTER_HORIZONTAL });
				subMenu.setMargin(subMenuIcon,0,ViewCaculate.getPadding(10),0,0);
			}
			iconList.add(subMenuIcon);
			menuList.add(subMenu);
			// With isDotListener false the menu is only drawn and taps do nothing.
			if(isDotListener){
				subMenu.setOnClickListener(getListener(i, controller));				
			}
			// Only the four side entries get the orange base colour and a bottom-aligned white
			// label of size 12 with a 10 bottom margin.
			if (i != 2) {
				subMenu.setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE));
				FreeTextView subMenuText = subMenu.addFreeView(new FreeTextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[] { RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.ALIGN_PARENT_BOTTOM });
				subMenu.setMargin(subMenuText,0, 0, 0,ViewCaculate.getPadding(10));
				subMenu.setFreeText(subMenuText, Gravity.CENTER_HORIZONTAL, ViewCaculate.getTextSize(12), Color.WHITE, context.getString(list.get(i).get(KEY_TEXT)));				if (i==3) {
					// Only the wallet entry gets a 40x40 badge in its top-right corner, built with
					// its menu index.
					subMenu.addFreeView(new BadgeView(context,i), 40, 40, new int[] { RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP });
				}
			}
		}
		// Side entries show the current entry with the "on" orange colour. The middle entry has no
		// background colour, so its icon image is swapped for the "on" variant without a pressed
		// state. A current menu outside 0 to 4 highlights nothing.
		switch (model.getCurrentMenu()) {
		case 0:
			menuList.get(model.getCurrentMenu()).setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		case 1:
			menuList.get(model.getCurrentMenu()).setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		case 2:
			setCustom(iconList.get(model.getCurrentMenu()), context, R.drawable.qbon_btn_meun_qbon_on, 0);
			break;
		case 3:
			menuList.get(model.getCurrentMenu()).setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		case 4:
			menuList.get(model.getCurrentMenu()).setBackgroundColor(Color.parseColor(Const.COLOR_ORANGE_BASE_ON));
			break;
		}
		// The footer is made visible only after every entry is added.
		footerContent.setVisibility(View.VISIBLE);
	}
	
	public static void setOnTouchListener(final ICustomSet custom) {
		custom.getView().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Down shows the pressed drawable, and up or cancel restores the normal one; move
				// and other actions leave the background as it is, and a null drawable skips the
				// swap.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Drawable pressDrawable = custom.getPressDrawable();
					if (pressDrawable != null) {
						View view = custom.getView();
						view.setBackgroundDrawable(pressDrawable);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Drawable normalDrawable = custom.getDrawable();
					if (normalDrawable != null) {
						View view = custom.getView();
						view.setBackgroundDrawable(normalDrawable);
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Map keys for each menu entry's icon and label resource ids.
	 */
	private static final String KEY_IMAGE = "image";
	private static final String KEY_TEXT = "text";
}
