package com.dallavan.hcn.pub.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.selverio.android.common.ALDBaseAdapter;

import java.util.List;

/**
 * A list of health-archive entries, each shown as a title, an organisation and a time
 * (item_my_dangan_record).
 */
public abstract class DanganRowAdapter<T> extends ALDBaseAdapter<T> {

    public DanganRowAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public void setData(List<T> mdata) {
        getAllList().clear();
        getAllList().addAll(mdata);
    }

    /** The title, organisation and time shown for an item. */
    protected abstract String[] getTexts(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_dangan_record, parent, false);
        }
        String[] texts = getTexts(getItem(position));
        ((TextView) convertView.findViewById(R.id.tv_record_title)).setText(texts[0]);
        ((TextView) convertView.findViewById(R.id.tv_record_org)).setText(texts[1]);
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(texts[2]);
        return convertView;
    }
}
