package com.aijk.xlibs.utils;

import android.util.SparseArray;
import android.view.View;

/** 行内子视图查找，按行缓存 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View parent, int id) {
        SparseArray<View> views = (SparseArray<View>) parent.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            parent.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = parent.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
