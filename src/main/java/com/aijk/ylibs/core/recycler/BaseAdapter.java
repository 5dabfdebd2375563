/*
 * RecyclerView adapter over an internal list: each row inflates getLayoutId() and is filled by the
 * subclass's bindView with the row view, its position and its item. setData replaces the list and
 * addData appends to it, and both redraw every row. Rows made clickable through setOnClick report
 * to the one listener given to setOnListItemPartClickListener.
 */
package com.aijk.ylibs.core.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 列表适配器：行布局 getLayoutId()，由 bindView 填写 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnListItemPartClickListener {
        void onListItemPartClick(View routeView, Object obj, int position);
    }

    protected Context mContext;
    /**
     * Owned by the adapter: setData and addData copy elements in, and getData hands out this live
     * list.
     */
    private final List<T> mData = new ArrayList<T>();
    private OnListItemPartClickListener listener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void bindView(View convertView, int position, T item);

    public void setOnListItemPartClickListener(OnListItemPartClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> data) {
        mData.clear();
        // Reusing addData after clearing means a null list empties the adapter and still notifies.
        addData(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough, since bindView works on itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(holder.itemView, position, mData.get(position));
    }

    /**
     * Looks the view up on every call and casts it, so id must name a TextView inside the row.
     */
    public void setText(View convertView, int id, String text) {
        ((TextView) convertView.findViewById(id)).setText(text);
    }

    /** 点击行时交给 onListItemPartClick */
    public void setOnClick(View convertView, final T item, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (listener != null) {
                    listener.onListItemPartClick(v, item, position);
                }
            }
        });
    }
}
