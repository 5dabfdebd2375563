/*
 * Launches the app through Phone, taps the home entry by its label, and checks the report screen
 * it opens. That screen should have four tabs whose fragments carry the user's empiid, and it
 * should highlight the tapped indicator.
 */
package com.dallavan.hcn.pub.activity.app.report;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LisExameActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void theHomeEntryOpensTheUsersFourTabsAndTheChosenTabIsHighlighted() {
        phone.launch();
        phone.tap("病案首页");
        LisExameActivity activity = (LisExameActivity) phone.top();
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // instantiateItem at position 3 returns the fourth tab's fragment, whose arguments carry
        // the empiid it loads for.
        assertEquals("E330100001", ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getArguments().getString("empiid"));
        phone.tap("@id/tv_indicator4");
        TextView fourth = activity.findViewById(R.id.tv_indicator4);
        assertEquals(3, pager.getCurrentItem());
        // Only the tapped indicator takes actionbar_bg; the others, such as the first, show
        // black_text.
        assertEquals(activity.getResources().getColor(R.color.actionbar_bg), fourth.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black_text), ((TextView) activity.findViewById(R.id.tv_indicator1)).getCurrentTextColor());
    }
}
