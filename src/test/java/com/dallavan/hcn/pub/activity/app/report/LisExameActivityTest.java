package com.dallavan.hcn.pub.activity.app.report;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LisExameActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theFourTabsOpenTheirPagesOfThePatientAndTheChosenTabIsHighlighted() {
        LisExameActivity activity = Robolectric.buildActivity(LisExameActivity.class, new Intent().putExtra("empiid", "E330102")).setup().get();
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        TextView fourth = activity.findViewById(R.id.tv_indicator4);
        fourth.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.actionbar_bg), fourth.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black_text), ((TextView) activity.findViewById(R.id.tv_indicator1)).getCurrentTextColor());
        assertEquals("E330102", ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getArguments().getString("empiid"));
    }
}
