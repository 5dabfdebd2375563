/*
 * Opens the user's records screen and switches its tabs. After each switch it checks the type of
 * the current fragment and how many rows its list holds. rows reads the list from the view of
 * whatever fragment getCurrentFragemnt returns, so it counts the tab shown at that moment.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class MyRecordsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static int rows(MyRecordsActivity activity) {
        return ((ListView) activity.getCurrentFragemnt().getView().findViewById(R.id.list)).getAdapter().getCount();
    }

    @Test
    public void eachTabListsTheUsersRecordsOfItsType() {
        MyRecordsActivity activity = Robolectric.buildActivity(MyRecordsActivity.class, new Intent()).setup().get();
        ServerRule.idle();
        assertEquals("张晓明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, rows(activity));
        // Against two rows on the first tab, the second indicator must give a fragment of type 1
        // with one row. The third must give type 2, also with one row.
        activity.findViewById(R.id.tv_indicator2).performClick();
        ServerRule.idle();
        assertEquals(1, rows(activity));
        assertEquals(1, activity.getCurrentFragemnt().getType());
        activity.findViewById(R.id.tv_indicator3).performClick();
        ServerRule.idle();
        assertEquals(2, activity.getCurrentFragemnt().getType());
        assertEquals(1, rows(activity));
    }
}
