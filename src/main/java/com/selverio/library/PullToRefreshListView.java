/*
 * Wraps a ListView built in code and keeps at most one empty view in the same frame, stacked over
 * the list, so ListView can swap visibility between the two.
 */
package com.selverio.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** A ListView that refreshes when pulled down, and shows its empty view when it has no rows. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setEmptyView(View emptyView) {
        View previous = getRefreshableView().getEmptyView();
        // The old empty view is taken out of the frame so only the current one lies over the list.
        if (previous != null && previous != emptyView) {
            frame.removeView(previous);
        }
        // A view can have only one parent, so it is detached from any other parent first; addView
        // throws otherwise.
        if (emptyView.getParent() != frame) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            frame.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // From here on, ListView shows the empty view in place of itself whenever its adapter has
        // no items.
        getRefreshableView().setEmptyView(emptyView);
    }
}
