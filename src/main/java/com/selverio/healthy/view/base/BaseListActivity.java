package com.selverio.healthy.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aijk.jkjc.R;
import com.selverio.android.common.ALDBaseAdapter;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.library.PullToRefreshBase;
import com.selverio.library.PullToRefreshListView;

/**
 * A screen around a pull-to-refresh list (id jkjc_list in the layout of getLayoutId) with its
 * adapter and empty view; with autoRefresh the first load starts as a pull down.
 */
public abstract class BaseListActivity<T> extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private ALDBaseAdapter<T> adapter;

    protected abstract int getLayoutId(int myLayout);

    protected abstract void initUI();

    protected abstract ALDBaseAdapter<T> initAdapter();

    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(R.layout.jkjc_activity_base_list));
        listView = $(R.id.jkjc_list);
        adapter = initAdapter();
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        initUI();
        if (autoRefresh()) {
            listView.setRefreshing(true);
        }
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public ALDBaseAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * A failed load: the empty list shows the text (by default the network or load error), and a
     * tap on it loads again; a list that has rows keeps them and the text is toasted.
     */
    public void showListErroe(final PullToRefreshListView lv, ALDBaseAdapter<T> adapter, String text, String code) {
        if (text == null || text.length() == 0) {
            text = ALDBaseHttpClient.CODE_NO_NETWORK.equals(code) || ALDBaseHttpClient.CODE_BAD_ANSWER.equals(code)
                    ? "网络异常，点击重试" : "加载失败，点击重试";
        }
        if (adapter.getCount() > 0) {
            showToast(text);
            return;
        }
        lv.setEmptyView(ShowEmptyView(text, 0, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv.setRefreshing(true);
            }
        }));
    }
}
