/*
 * Builds, in code, a white vertical panel: a bar with a "返回" button, a single-line search field, a
 * hidden small spinner and a "搜索" button, above a ListView of results. The panel starts hidden.
 * searchOpen records whether the search is open; toggleSearch flips it, focusing the field on open
 * and clearing the text and hiding the keyboard on close, and reports each change to the
 * SearchListener. Each edit passes the text to the SearchAdapter's filter and is reported as a
 * term change, and a submit by button or keyboard reports the current text.
 */
package com.app.tanklib.searchbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.tanklib.R;
import com.app.tanklib.util.DensityUtil;

/**
 * A search bar over its own result list: hidden until revealed, the left button closes an open
 * search (or is the menu button), "搜索" or the keyboard's search key searches the text.
 */
public class SearchBox extends LinearLayout {

	private final EditText search;

	private final ProgressBar progress;

	private final ListView results;

	/**
	 * False while hidden or closed; revealFromMenuItem and hideCircularly keep it in step with
	 * visibility.
	 */
	private boolean searchOpen;

	private MenuListener menuListener;

	private SearchListener searchListener;

	private SearchAdapter searchAdapter;

	public SearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.addView(button(context, "返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the search is open this button closes it; otherwise it acts as the menu
				// button, and does nothing with no MenuListener.
				if (searchOpen) {
					toggleSearch();
				} else if (menuListener != null) {
					menuListener.onMenuClick();
				}
			}
		}));
		search = new EditText(context);
		search.setId(R.id.search_text);
		search.setSingleLine();
		// Puts a search key on the soft keyboard; any editor action, not only that key, runs a
		// search.
		search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				search();
				return true;
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchAdapter != null) {
					searchAdapter.filter(s.toString());
				}
				if (searchListener != null) {
					searchListener.onSearchTermChanged();
					// An empty text also fires onSearchCleared, after onSearchTermChanged.
					if (s.length() == 0) {
						searchListener.onSearchCleared();
					}
				}
			}
		});
		// Width 0 with weight 1 lets the field take all the width the buttons and spinner leave.
		bar.addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		bar.addView(progress);
		bar.addView(button(context, "搜索", new OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		}));
		addView(bar);
		results = new ListView(context);
		addView(results);
		setVisibility(GONE);
	}

	private static TextView button(Context context, String text, OnClickListener listener) {
		TextView button = new TextView(context);
		int padding = DensityUtil.dip2px(context, 12);
		button.setPadding(padding, padding, padding, padding);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	private void search() {
		if (searchListener != null) {
			// Passes the text as typed, even when empty; the box itself does no searching.
			searchListener.onSearch(getSearchText());
		}
	}

	/**
	 * Speech input is a device service that this box does not offer; the text field stays.
	 */
	public void enableVoiceRecognition(Activity activity) {
	}

	public void setSearchAdapter(SearchAdapter adapter) {
		searchAdapter = adapter;
		// The same adapter feeds the list and receives the filter calls, so filtering it changes
		// what the list shows.
		results.setAdapter(adapter);
	}

	public void setMenuListener(MenuListener listener) {
		menuListener = listener;
	}

	public void setSearchListener(SearchListener listener) {
		searchListener = listener;
	}

	public String getSearchText() {
		return search.getText().toString();
	}

	public boolean searchOpen() {
		return searchOpen;
	}

	public void showLoading(boolean show) {
		progress.setVisibility(show ? VISIBLE : GONE);
	}

	public void hideInput() {
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(search.getWindowToken(), 0);
	}

	/**
	 * Shows the box open over the given menu item's place.
	 */
	public void revealFromMenuItem(int id, Activity activity) {
		setVisibility(VISIBLE);
		// Opens only when closed, so a second reveal does not toggle the search shut.
		if (!searchOpen) {
			toggleSearch();
		}
	}

	public void hideCircularly(Activity activity) {
		// Closes without toggleSearch, so the text is kept and no onSearchClosed is sent.
		searchOpen = false;
		hideInput();
		setVisibility(GONE);
	}

	/**
	 * Opens a closed search, or closes an open one, clearing its text.
	 */
	public void toggleSearch() {
		searchOpen = !searchOpen;
		if (searchOpen) {
			search.requestFocus();
			if (searchListener != null) {
				searchListener.onSearchOpened();
			}
		} else {
			// Clearing the text runs the text watcher, so the adapter is filtered with "" and the
			// listener gets onSearchTermChanged and onSearchCleared before onSearchClosed.
			search.setText("");
			hideInput();
			if (searchListener != null) {
				searchListener.onSearchClosed();
			}
		}
	}

	public interface MenuListener {

		void onMenuClick();
	}

	public interface SearchListener {

		void onSearchOpened();

		void onSearchClosed();

		void onSearchTermChanged();

		void onSearch(String searchTerm);

		void onSearchCleared();
	}

}
