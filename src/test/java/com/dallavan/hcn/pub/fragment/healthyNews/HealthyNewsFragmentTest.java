/*
 * Hosts the news list fragment and checks the first page, newest first, then the second page
 * reached by pull-up, the intent a tap sends to the detail screen, and a category tag that narrows
 * the list. open() is shared with the activities test: it attaches any support fragment to a bare
 * host activity and waits for the first page.
 */
package com.dallavan.hcn.pub.fragment.healthyNews;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.service.healthyNews.HealthyNewsDetailActivity;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthyNewsFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The fragment in a host activity, its first page loaded. */
    public static <F extends android.support.v4.app.Fragment> F open(F fragment) {
        // commitNow attaches the fragment synchronously, so its views exist when the call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Delivers the first page request, so the adapter already holds that page when the caller
        // counts.
        ServerRule.idle();
        return fragment;
    }

    @Test
    public void newsPagesNewestFirstAndATapOpensTheItem() {
        HealthyNewsFragment fragment = open(HealthyNewsFragment.newInstance(""));
        RecyclerView list = fragment.getRecyclerView().getRefreshableView();
        assertEquals(10, fragment.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // The first child holds the newest item.
        assertEquals("冬季流感高发，专家提醒及时接种疫苗", text(first, R.id.title));
        assertEquals("2026-12-16", text(first, R.id.date));
        assertEquals("溧水区卫生健康委", text(first, R.id.author));

        fragment.getRecyclerView().pullUp();
        ServerRule.idle();
        // The second page adds two items, and index 11 is the last of the twelve, so that page was
        // appended after the first ten rather than replacing them.
        assertEquals(12, fragment.getAdapter().getItemCount());
        assertEquals("如何读懂验血报告", fragment.getAdapter().getItem(11).title);

        first.performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(HealthyNewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // 701 is the kind code the detail screen shows as news.
        assertEquals(701, started.getIntExtra("key1", 0));
        assertEquals("冬季流感高发，专家提醒及时接种疫苗", ((HealthyNewsVo) started.getSerializableExtra("key2")).title);
    }

    @Test
    public void aCategoryTagListsOnlyThatCategory() {
        // Tag "2" limits the list to one category; the seeded data has six such items, fewer than
        // a full page.
        HealthyNewsFragment fragment = open(HealthyNewsFragment.newInstance("2"));
        assertEquals(6, fragment.getAdapter().getItemCount());
        assertEquals("高血压患者冬季用药注意事项", fragment.getAdapter().getItem(0).title);
    }
}
