/*
 * A search bar with a single-line field and a close icon to its right. After each edit, the icon
 * is shown or hidden depending on whether the field is empty, and the whole text is passed to the
 * listener. The keyboard's search key passes the text again as a search. Both callbacks need a
 * listener set through setListener; until then, edits leave the icon hidden.
 */
package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.data.Const;
import com.teltatro.qbonsdk.util.ViewCaculate;
import com.teltatro.qbonsdk.view.layout.FreeLayout;

public class SearchView extends FreeLayout {

	public FreeEditText searchText;
	public CustomImage closeImage;

	EditChangeListener listener;

	public SearchView(Context context) {
		super(context);

		setBackgroundResource(R.drawable.qbon_bg_searchbar);

		// The icon is pinned to the right edge with a margin of 20. It must be added first because
		// the field is laid out LEFT_OF it.
		closeImage = addFreeView(new CustomImage(context, R.drawable.qbon_icon_close), 28, 28, new int[] { CENTER_VERTICAL, ALIGN_PARENT_RIGHT });
		setMargin(closeImage, 0, 0, ViewCaculate.getPadding(20), 0);
		searchText = addFreeView(new FreeEditText(context), 408, WRAP_CONTENT, new int[] { CENTER_VERTICAL }, closeImage, new int[] { LEFT_OF });
		setMargin(searchText, ViewCaculate.getPadding(60), 0, 0, 0);
		setFreeEditText(searchText, Color.parseColor(Const.COLOR_GREY), ViewCaculate.getTextSize(18), context.getString(R.string.qbon_search_hint_title));
		searchText.setHintTextColor(Color.parseColor(Const.COLOR_GREY));
		searchText.setSingleLine(true);
		searchText.setGravity(Gravity.LEFT);
		// The field is transparent so the bar's background shows through. The search IME option
		// makes the keyboard offer a search key.
		searchText.setBackgroundColor(Color.TRANSPARENT);
		searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchText.setMaxLines(1);
		// The icon is hidden at first because the field starts empty.
		closeImage.setVisibility(View.GONE);

		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null) {
					// Empty text hides the icon, and any character shows it.
					if (searchText.getText().toString().length() == 0) {
						closeImage.setVisibility(View.GONE);
					} else {
						closeImage.setVisibility(View.VISIBLE);
					}
					listener.onTextChange(searchText.getText().toString());
				}
			}
		});
		searchText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Without a listener, the search action is consumed by returning true. With a
				// listener, returning false lets the editor's default handling run as well. All
				// other actions return false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (listener == null)
						return true;
					listener.onSearchClick(searchText.getText().toString());
				}
				return false;
			}
		});
	}

	public void setListener(EditChangeListener l) {
		listener = l;
	}

	public interface EditChangeListener {
		void onTextChange(String key);

		void onSearchClick(String key);
	}
}
