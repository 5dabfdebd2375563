/*
 * Builds grid cells for a list of DetectingHealth items, each showing an icon resource and a text.
 * Views are recycled, every cell gets the same fixed height, and taps go to an optional listener
 * along with the item and its position.
 */
package com.selverio.healthy.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.aijk.jkjc.R;
import com.selverio.android.common.ALDBaseAdapter;
import com.selverio.android.common.utils.ViewHolder;
import com.selverio.android.common.view.OnListItemPartClickListener;
import com.selverio.healthy.bean.DetectingHealth;

import java.util.List;

/**
 * The tiles of the monitor grid: icon above label, each itemHeight high; a tap reports the tile.
 */
public class DetectingHealthAdapter extends ALDBaseAdapter<DetectingHealth> {
    /**
     * The pixel height given to every cell, fixed at construction.
     */
    private final int itemHeight;
    /**
     * This may stay null, and taps are then ignored.
     */
    private OnListItemPartClickListener onItemPartClick;

    public DetectingHealthAdapter(Context context, List<DetectingHealth> data, int itemHeight) {
        super(context, data);
        this.itemHeight = itemHeight;
    }

    public void setOnItemPartClick(OnListItemPartClickListener onItemPartClick) {
        this.onItemPartClick = onItemPartClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jkjc_item_detecting_health, parent, false);
            // Layout params are set only on a newly inflated cell, because a recycled cell already
            // carries them; they are AbsListView params since the cells sit in an AbsListView.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        final DetectingHealth item = getItem(position);
        ((ImageView) ViewHolder.get(convertView, R.id.jkjc_item_icon)).setImageResource(item.getDrawable());
        setText(convertView, R.id.jkjc_item_name, item.getShuju());
        // A fresh listener is set on every bind, so a recycled cell reports the item it shows now
        // and not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPartClick != null) {
                    onItemPartClick.onListItemPartClick(v, item, position);
                }
            }
        });
        return convertView;
    }
}
