/*
 * Checks the follow-up visit lists, list_gxy and list_tnb, and the visit screens their rows open.
 * tapRow clicks a row, reads the Intent the list started and opens the named activity through
 * Screens. Only the visitId extra is copied into the new Intent, so the visit screen sees that one
 * extra.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHealthySuiFangListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        return Screens.open(type, new Intent().putExtra(extra, value));
    }

    /** Taps the row and opens the screen it starts. */
    private static Activity tapRow(Activity list, int listId, int row) {
        ListView listView = list.findViewById(listId);
        // populateItems creates the rows so that getChildAt(row) returns a view to click.
        shadowOf(listView).populateItems();
        listView.getChildAt(row).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        try {
            // The started class is loaded by name and narrowed to Activity. A name that does not
            // resolve becomes an AssertionError, so the test fails instead of throwing a checked
            // exception.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), "visitId", next.getStringExtra("visitId"));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bothListsOpenTheirVisitWithItsMedicines() {
        Activity list = open(MyHealthySuiFangListActivity.class, "empiid", "E330100001");
        // Two rows go to the first list and one to the second, so row 1 below is the last row of
        // list_gxy and row 0 is the only row of list_tnb.
        assertEquals(2, ((ListView) list.findViewById(R.id.list_gxy)).getAdapter().getCount());
        assertEquals(1, ((ListView) list.findViewById(R.id.list_tnb)).getAdapter().getCount());

        Activity gxy = tapRow(list, R.id.list_gxy, 1);
        assertEquals(MyHealthySuiFangGxyActivity.class, gxy.getClass());
        assertEquals("146/92", text(gxy, R.id.xueya));
        assertEquals("控制不满意", text(gxy, R.id.suifangtype));
        LinearLayout medicines = gxy.findViewById(R.id.yongyao_layout);
        // The medicines are child views of yongyao_layout, two here, and the name in the second
        // one is read.
        assertEquals(2, medicines.getChildCount());
        assertEquals("氢氯噻嗪片", text(medicines.getChildAt(1), R.id.tv_medicine_name));

        Activity tnb = tapRow(list, R.id.list_tnb, 0);
        assertEquals(MyHealthySuiFangTnbActivity.class, tnb.getClass());
        assertEquals("6.8mmol/L", text(tnb, R.id.xuetang));
        assertEquals("二甲双胍片", text(((LinearLayout) tnb.findViewById(R.id.yongyao_layout)).getChildAt(0), R.id.tv_medicine_name));
    }

    @Test
    public void anEmptyListShowsItsNoDataView() {
        // Removing every archive_visit row whose lx is 糖尿病 empties list_tnb: its no-data layout
        // shows and the list hides. list_gxy keeps its rows, so its no-data layout stays gone.
        Store.table("archive_visit").removeAll(Store.where("archive_visit", "lx", "糖尿病"));
        Activity list = open(MyHealthySuiFangListActivity.class, "empiid", "E330100001");
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_tnb_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list_tnb).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.no_data_gxy_layout).getVisibility());
    }
}
