/*
 * Callback for a click on one part of a list row, given that row's item and position.
 */
package com.selverio.android.common.view;

import android.view.View;

public interface OnListItemPartClickListener {
    void onListItemPartClick(View view, Object obj, int position);
}
