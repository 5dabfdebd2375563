/*
 * Opens the stay list, taps its first row and follows the Intent it starts into
 * MyHealthyBingAnInfoActivity, then checks the fourth tab. The info activity is built from the
 * very Intent the list started, so whatever extras the list puts in it reach the second screen.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHealthyBingAnListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aStayOpensItsRecordFrontPageWithFourTabs() {
        Activity list = Robolectric.buildActivity(MyHealthyBingAnListActivity.class, new Intent()).setup().get();
        ListView listView = list.findViewById(R.id.list);
        // populateItems makes the ListView create its rows under Robolectric. Without it,
        // getChildAt(0) and performItemClick would have no row to use.
        shadowOf(listView).populateItems();
        assertEquals("示例社区医院", ((TextView) listView.getChildAt(0).findViewById(R.id.tv_record_title)).getText().toString());
        shadowOf(listView).performItemClick(0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyHealthyBingAnInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(MyHealthyBingAnInfoActivity.class, next).setup().get();
        // ViewPager pages count from zero, so the fourth indicator must select item 3, and its
        // text must take the action bar colour.
        info.findViewById(R.id.tv_indicator4).performClick();
        ServerRule.idle();
        assertEquals(3, ((ViewPager) info.findViewById(R.id.id_viewpager)).getCurrentItem());
        TextView tab = info.findViewById(R.id.tv_indicator4);
        assertEquals(info.getResources().getColor(R.color.actionbar_bg), tab.getCurrentTextColor());
    }
}
