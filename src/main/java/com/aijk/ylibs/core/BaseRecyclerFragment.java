/*
 * Gives a fragment a vertical layout of a plain title TextView above a pull-to-refresh
 * RecyclerView, and leaves the adapter, the UI setup and the page loads to the subclass. onAttach
 * keeps the context that onCreateView needs to build the views. onViewCreated then installs the
 * adapter from initAdapter, runs initUI and, if autoRefresh says so, starts a pull-down load. A
 * pull-down resets mPage to 1 before calling the subclass; a pull-up calls it with mPage as the
 * subclass left it.
 */
package com.aijk.ylibs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aijk.jkjc.R;
import com.aijk.ylibs.core.recycler.BaseAdapter;
import com.aijk.ylibs.core.recycler.RecyclerDivider;
import com.aijk.ylibs.widget.pulltorefresh.PullToRefreshBase;

/**
 * 分页列表页：标题栏 title_bar_layout 与可下拉刷新、上拉加载的列表。
 * mPage 为下一次要载入的页，下拉刷新时回到 1。
 */
public abstract class BaseRecyclerFragment<T> extends Fragment implements BaseAdapter.OnListItemPartClickListener {

    protected Context mContext;
    /**
     * Next page to request; subclasses advance it after a page arrives, and only the pull-down
     * path resets it.
     */
    protected int mPage = 1;
    protected int mPageCount = 10;
    protected boolean mHasNext;
    protected PullToRefreshBase<RecyclerView> mRecyclerView;
    private BaseAdapter<T> mAdapter;
    private View rootView;

    protected abstract void initUI();

    protected abstract boolean autoRefresh();

    protected abstract BaseAdapter<T> initAdapter();

    public abstract void onPullDownToRefresh(PullToRefreshBase refreshView);

    public abstract void onPullUpToRefresh(PullToRefreshBase refreshView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built from mContext, so onAttach must have run first.
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleBar = new TextView(mContext);
        // The id lets subclasses find the title bar through $(...).
        titleBar.setId(R.id.title_bar_layout);
        root.addView(titleBar);
        RecyclerView list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView = new PullToRefreshBase<RecyclerView>(mContext, list);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Reset before the subclass callback so its request asks for page 1.
                mPage = 1;
                BaseRecyclerFragment.this.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                BaseRecyclerFragment.this.onPullUpToRefresh(refreshView);
            }
        });
        // Height 0 with weight 1 gives the list all the height left under the title bar.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is installed before initUI, so initUI may use getAdapter.
        mAdapter = initAdapter();
        mAdapter.setOnListItemPartClickListener(this);
        mRecyclerView.getRefreshableView().setAdapter(mAdapter);
        initUI();
        if (autoRefresh()) {
            // pullDown goes through the same listener, so the automatic first load also resets
            // mPage to 1.
            mRecyclerView.pullDown();
        }
    }

    /** 滑到底部时自动上拉加载 */
    public void setAutoLoadMore() {
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Asks for the next page only once scrolling stops and the list cannot scroll
                // further down; pullUp ignores this while a load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    mRecyclerView.pullUp();
                }
            }
        });
    }

    public BaseRecyclerFragment setDividerShow() {
        mRecyclerView.getRefreshableView().addItemDecoration(new RecyclerDivider());
        return this;
    }

    @Override
    public void onListItemPartClick(View routeView, Object obj, int position) {
    }

    public BaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    public PullToRefreshBase<RecyclerView> getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Searches the view built in onCreateView, so it works only after that has run.
     */
    public View $(int id) {
        return rootView.findViewById(id);
    }

    public void GONE(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
