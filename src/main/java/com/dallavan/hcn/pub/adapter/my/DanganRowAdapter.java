package com.dallavan.hcn.pub.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;

import java.util.List;

/**
 * A list of health-archive entries, each shown as a title, an organisation and a time
 * (item_my_dangan_record).
 */
public abstract class DanganRowAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> data;

    public DanganRowAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<T> mdata) {
        data.clear();
        data.addAll(mdata);
    }

    /** The title, organisation and time shown for an item. */
    protected abstract String[] getTexts(T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_dangan_record, parent, false);
        }
        String[] texts = getTexts(getItem(position));
        ((TextView) convertView.findViewById(R.id.tv_record_title)).setText(texts[0]);
        ((TextView) convertView.findViewById(R.id.tv_record_org)).setText(texts[1]);
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(texts[2]);
        return convertView;
    }
}
