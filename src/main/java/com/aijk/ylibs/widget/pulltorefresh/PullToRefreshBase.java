/*
 * Wraps one scrollable view and turns a vertical drag of more than 60 dp, begun where that view
 * cannot scroll further, into a refresh or load-more callback. The gesture is taken from the child
 * only when the child cannot scroll further in the drag's direction. pullDown and pullUp also
 * start the callbacks from code. One refreshing flag blocks new callbacks until onRefreshComplete
 * clears it.
 */
package com.aijk.ylibs.widget.pulltorefresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载：在顶部下拉或在底部上拉超过一段距离后松手，通知监听；结束时调用 onRefreshComplete()
 */
public class PullToRefreshBase<T extends View> extends FrameLayout {

    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    /**
     * Release threshold in pixels: 60 dp, so 90 px at density 1.5.
     */
    private final float distance;
    private OnRefreshListener listener;
    /**
     * Set when a callback starts; onRefreshComplete must follow each load, or no later pull fires.
     */
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, T refreshableView) {
        super(context);
        this.refreshableView = refreshableView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        distance = 60 * context.getResources().getDisplayMetrics().density;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** 下拉刷新 */
    public void pullDown() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onPullDownToRefresh(this);
        }
    }

    /** 上拉加载 */
    public void pullUp() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Intercepts a downward drag past touch slop while the child is at its top, or an
            // upward one while it is at its bottom; other moves stay with the child.
            return dy > touchSlop && !refreshableView.canScrollVertically(-1)
                    || dy < -touchSlop && !refreshableView.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // Measured from the same downY: with a 90 px threshold, a 100 px pull down triggers
            // pullDown and a 50 px one does nothing.
            if (dy > distance) {
                pullDown();
            } else if (dy < -distance) {
                pullUp();
            }
        }
        return true;
    }
}
