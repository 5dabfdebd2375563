/*
 * A SwipeRefreshLayout whose single child is a frame holding the view made by
 * createRefreshableView. The constructor calls that method during the subclass's super call, so
 * subclass fields are not yet assigned when it runs. Both a pull gesture and setRefreshing(true)
 * reach the one OnRefreshListener2 through notifyPullDown; this class calls only its
 * onPullDownToRefresh. The spinner engages only when canChildScrollUp reports that the refreshable
 * view is at its top.
 */
package com.selverio.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view that refreshes when pulled down from its start: the spinner of the support library's
 * SwipeRefreshLayout over the refreshable view, which sits in a frame with room for an empty
 * view. setRefreshing(true) starts a refresh as a pull does; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    /**
     * setMode enables pulling for this one value and disables it for null.
     */
    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final FrameLayout frame;
    private final T refreshableView;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        frame = new FrameLayout(context);
        frame.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The base class's listener is set through super because this class's own
        // setOnRefreshListener overload takes the other listener type.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyPullDown();
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        setEnabled(mode == Mode.PULL_FROM_START);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A refresh started in code also reaches the listener, each time it is called with true.
        super.setRefreshing(refreshing);
        if (refreshing) {
            notifyPullDown();
        }
    }

    public void onRefreshComplete() {
        // Goes straight to super so hiding the spinner does not notify the listener.
        super.setRefreshing(false);
    }

    private void notifyPullDown() {
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // The frame, not the refreshable view, is the layout's direct child, so the view itself is
        // asked whether it can still scroll up.
        return refreshableView.canScrollVertically(-1);
    }
}
