/*
 * Base list adapter over a List it keeps by reference. Subclasses supply getView, while the helper
 * methods change the list and call notifyDataSetChanged so the view refreshes.
 */
package com.selverio.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ALDBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private final List<T> list;

    public ALDBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        list = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when an earlier item is removed.
        return position;
    }

    /**
     * Returns the live list. Changes made through it need their own notifyDataSetChanged call.
     */
    public List<T> getAllList() {
        return list;
    }

    public void addItems(List<T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Removes by index, which shifts the later items up by one.
        list.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The view with that id under parent must be a TextView.
     */
    public void setText(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }
}
