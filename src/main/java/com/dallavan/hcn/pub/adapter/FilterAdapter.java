/*
 * Adapts a list of filter labels to centred TextViews built in code, coloring the entry equal to
 * currentFilter with actionbar_bg and every other entry with black_text. setCurrentFilter does not
 * refresh the grid, so callers must call notifyDataSetChanged for a new highlight to appear.
 */
package com.dallavan.hcn.pub.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;

import java.util.List;

/**
 * The entries of a filter grid, the current one highlighted.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> filters;
    private final int padding;
    /**
     * Null until set, and while null no entry is highlighted.
     */
    private String currentFilter;

    /**
     * @param padding the vertical padding of an entry, in dp
     */
    public FilterAdapter(Context context, List<String> filters, int padding) {
        this.context = context;
        this.filters = filters;
        this.padding = padding;
    }

    public String getCurrentFilter() {
        return currentFilter;
    }

    public void setCurrentFilter(String currentFilter) {
        this.currentFilter = currentFilter;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public String getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting convertView to TextView holds because every view this adapter returns is a
        // TextView.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        // The padding argument counts units of 8 dp: padding 2 on a density 1.5 screen gives 2 * 8
        // * 1.5 = 24 px above and below.
        int pad = (int) (padding * 8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(getItem(position));
        // The entry is the receiver of equals, so a null currentFilter highlights nothing, while a
        // null entry would throw NullPointerException.
        view.setTextColor(context.getResources().getColor(getItem(position).equals(currentFilter) ? R.color.actionbar_bg : R.color.black_text));
        return view;
    }
}
