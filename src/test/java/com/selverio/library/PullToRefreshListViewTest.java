/*
 * Checks two things on a PullToRefreshListView. Starting a refresh from code must report it
 * through the pull-down callback of the two-way listener, and after completion the list must no
 * longer be refreshing. With an empty adapter, the empty view must show while the inner ListView
 * is hidden.
 */
package com.selverio.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void refreshingFromCodeCallsThePullDownListenerAndAnEmptyListShowsItsEmptyView() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        final List<String> pulls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pulls.add("up");
            }
        });
        // Only pulling from the start is allowed, so the refresh started next must reach
        // onPullDownToRefresh alone, giving "[down]".
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list.setRefreshing(true);
        assertEquals("[down]", pulls.toString());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());

        // An ArrayAdapter with no items, so the list counts as empty when the empty view is set.
        list.getRefreshableView().setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1));
        TextView empty = new TextView(RuntimeEnvironment.getApplication());
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getRefreshableView().getVisibility());
    }
}
