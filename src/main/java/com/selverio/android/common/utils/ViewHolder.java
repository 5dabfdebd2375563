package com.selverio.android.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view once and keeps it in a SparseArray held as the parent's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View parent, int id) {
        SparseArray<View> holder = (SparseArray<View>) parent.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            parent.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
