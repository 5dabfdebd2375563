/*
 * Loads the activities list fragment in a host through the news test's open helper. It checks the
 * first page, paging by pull-up, the end-of-list toast and the tap that opens the detail screen.
 * With the server's seeded activities the first page holds ten items and the second page adds one.
 * A further pull then shows 没有更多了, adds nothing and ends the refresh.
 */
package com.dallavan.hcn.pub.fragment.healthyActivities;

import android.content.Intent;
import android.view.View;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.service.HealthyActivitiesVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static com.dallavan.hcn.pub.fragment.healthyNews.HealthyNewsFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthyActivitiesFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void activitiesPageUntilTheLastAndATapOpensTheItem() {
        HealthyActivitiesFragment fragment = open(HealthyActivitiesFragment.newInstance(""));
        assertEquals(10, fragment.getAdapter().getItemCount());
        // The first child is read while it is bound to the first item; the same view is clicked at
        // the end.
        View first = fragment.getRecyclerView().getRefreshableView().getChildAt(0);
        assertEquals("社区义诊：免费测血压血糖", text(first, R.id.title));
        assertEquals("阅读量 5", text(first, R.id.views));
        assertEquals("2026-12-15", text(first, R.id.date));
        assertEquals("健康服务中心", text(first, R.id.author));

        // Each pull-up asks for the next page, and idle lets the answer reach the adapter before
        // the count is checked.
        fragment.getRecyclerView().pullUp();
        ServerRule.idle();
        assertEquals(11, fragment.getAdapter().getItemCount());

        fragment.getRecyclerView().pullUp();
        ServerRule.idle();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, fragment.getAdapter().getItemCount());
        // The refresh state must end even when the page comes back empty.
        assertEquals(false, fragment.getRecyclerView().isRefreshing());

        first.performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // 702 is the kind code the detail screen shows as an activity.
        assertEquals(702, started.getIntExtra("key1", 0));
        assertEquals("社区义诊：免费测血压血糖", ((HealthyActivitiesVo) started.getSerializableExtra("key2")).title);
    }
}
