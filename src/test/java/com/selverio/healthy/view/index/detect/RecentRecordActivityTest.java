/*
 * Opens the recent record list for a cached patient and checks its empty view. It then picks a day
 * in the date picker and checks the category rows the local server holds for that day: a
 * device-measured pressure row with pulse, and a sugar row whose time carries its slot.
 */
package com.selverio.healthy.view.index.detect;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecentRecordActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedDayShowsItsRecordsByCategory() {
        Patient.cache();
        RecentRecordActivity activity = Robolectric.setupActivity(RecentRecordActivity.class);
        ServerRule.idle();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.jkjc_list)).getRefreshableView();
        // Before any day is picked the list shows its empty message.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        assertEquals("您还没有记录哦~", text(list.getEmptyView(), R.id.jkjc_empty_text));

        Patient.click(activity.findViewById(R.id.jkjc_test_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 11 is December and the field reads 2026-12-14.
        picker.updateDate(2026, 11, 14);
        Patient.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-12-14", text(activity.getWindow().getDecorView(), R.id.jkjc_test_time));
        assertEquals(2, list.getAdapter().getCount());
        View pressure = list.getChildAt(0);
        assertEquals("血压记录", text(pressure, R.id.jkjc_list_header));
        assertEquals("设备测量", text(pressure, R.id.jkjc_list_srouce));
        // The pressure row joins systolic and diastolic over one unit and puts the pulse in the
        // second field, which must be visible.
        assertEquals("145/92 mmHg", text(pressure, R.id.jkjc_list_data));
        assertEquals("78 bpm", text(pressure, R.id.jkjc_list_data1));
        assertEquals(View.VISIBLE, pressure.findViewById(R.id.jkjc_list_data1).getVisibility());
        assertEquals(View.VISIBLE, pressure.findViewById(R.id.jkjc_list_flag_right).getVisibility());
        View sugar = list.getChildAt(1);
        assertEquals("血糖记录", text(sugar, R.id.jkjc_list_header));
        // The sugar time ends with the slot title after the timestamp.
        assertEquals("2026-12-14 07:00:00 空腹血糖", text(sugar, R.id.jkjc_list_time));
        assertEquals("5.2 mmol/L", text(sugar, R.id.jkjc_list_data));
    }
}
