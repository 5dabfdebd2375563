package com.app.tanklib.searchbox;

import android.widget.BaseAdapter;

/**
 * The result list of a SearchBox; filter is given the search text as it changes.
 */
public abstract class SearchAdapter extends BaseAdapter {

	public abstract void filter(String searchText);

}
