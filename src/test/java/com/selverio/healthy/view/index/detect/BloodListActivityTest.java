/*
 * Exercises BloodListActivity against the local ServerRule server for list types passed as the
 * key1 extra. Each test caches the patient, builds the activity and idles the server so the first
 * requests finish before any view is read. Helpers find a shown child fragment, synthesize a left
 * swipe, find a view by its text and count shown views with an id; BloodPressureActivityTest also
 * uses count. Tests cover see-more paging, swipe deletion, record statistics, sugar curves and
 * log, and that recreating or re-attaching leaves one filled list and chart.
 */
package com.selverio.healthy.view.index.detect;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.healthy.view.index.detect.fragment.BloodPressureListFragment;
import com.selverio.healthy.view.index.detect.fragment.FragmentSugarCount;
import com.selverio.healthy.view.index.detect.fragment.FragmentSugarGraph;
import com.selverio.healthy.view.index.detect.fragment.FragmentSugarGraphList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;

import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BloodListActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Caching comes before the build so the patient is in place when setup starts its requests;
     * idle then lets those requests finish.
     */
    private static BloodListActivity open(int type) {
        Patient.cache();
        BloodListActivity activity = Robolectric.buildActivity(BloodListActivity.class, new Intent().putExtra("key1", type)).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown fragment of the type among the children of the host fragment. */
    private static Fragment shown(Fragment host, Class<?> type) {
        // Hidden fragments are skipped, and no match throws with the wanted type in its message
        // instead of returning null.
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) return fragment;
        }
        throw new AssertionError("no " + type);
    }

    private static void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down near the right edge, two moves to the left edge and an up, 50 ms apart and sharing
        // one downTime, so the list sees one gesture at the row's vertical middle.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private static View child(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the string, or
        // null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = child(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theListPagesOnSeeMoreAndDeletesASwipedRow() {
        // Days 10 to 30 add 21 readings on top of the seeded ones.
        for (int day = 10; day < 31; day++) {
            Patient.add("002", "2026-11-" + day + " 08:00:00", "2001", "血氧饱和度", "93");
        }
        BloodListActivity activity = open(1);
        assertEquals("血氧列表", text(activity.getWindow().getDecorView(), R.id.jkjc_title_name));
        ListView list = activity.findViewById(R.id.fragment_liebiao_listview);
        // The first page shows 20 records plus one extra adapter row. See more loads the rest of
        // the 22 (21 added plus 1 seeded) and hides the button.
        assertEquals(20 + 1, list.getAdapter().getCount());
        assertEquals("97 %", text(list.getChildAt(0), R.id.jkjc_list_data));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.jkjc_list_flag_left).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.jkjc_list_flag_left).getVisibility());
        Patient.click(activity.findViewById(R.id.bloodlist_seemore));
        assertEquals(22 + 1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.bloodlist_seemore).getVisibility());

        // The id is read from the store before the swipe, so the check below can confirm that the
        // server removed that record.
        String id = Patient.records("002").get(0).getString("device_id");
        swipeLeft(list, list.getChildAt(0));
        // The swipe reveals a delete button inside the row; clicking it opens an AlertDialog whose
        // positive button confirms.
        Patient.click(child(list.getChildAt(0), "删除"));
        Patient.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(21 + 1, list.getAdapter().getCount());
        assertNull(Store.find("jkjc_records", "device_id", id));
    }

    @Test
    public void bloodPressureRecordCountsNormalAndAbnormalReadings() {
        BloodListActivity activity = open(0);
        assertEquals("血压记录", text(activity.getWindow().getDecorView(), R.id.jkjc_title_name));
        // Month statistics: two normal and one abnormal reading; 2 of 3 is 66.67%, shown as 66.
        Patient.click(activity.findViewById(R.id.graph_month));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.record_normal_num));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.record_error_num));
        assertEquals("66", text(activity.getWindow().getDecorView(), R.id.record_present_num));
        ListView list = activity.findViewById(R.id.fragment_liebiao_listview);
        assertEquals("126/82mmhg", text(list.getChildAt(0), R.id.jkjc_list_data));
    }

    @Test
    public void sugarRecordShowsStatisticsCurvesPerSlotAndTheLog() {
        BloodListActivity activity = open(5);
        // The record screen hosts one fragment; the statistics, curves and log are its child
        // fragments, switched by tabs.
        Fragment record = activity.getSupportFragmentManager().getFragments().get(0);
        View count = shown(record, FragmentSugarCount.class).getView();
        Patient.click(count.findViewById(R.id.graph_month));
        assertEquals("2", text(count, R.id.sugar_count));
        assertEquals("1", text(count, R.id.sugar_count_up));
        assertEquals("50%", text(count, R.id.sugar_present_normal));
        // Of two month readings, one is above range, so 50% are normal and their average is 7.75.
        assertEquals("平均血糖7.75mmol/L", text(count, R.id.sugar_average));
        assertEquals("10.3", text(count, R.id.sugar_meal_up_count));

        Patient.click(activity.findViewById(R.id.sugar_tab_chart));
        Fragment curves = shown(record, FragmentSugarGraph.class);
        Patient.click(curves.getView().findViewById(R.id.graph_month));
        ViewGroup charts = shown(curves, FragmentSugarGraphList.class).getView().findViewById(R.id.sugar_graph_list_parent);
        assertEquals(3, charts.getChildCount());

        Patient.click(activity.findViewById(R.id.sugar_tab_log));
        ListView log = activity.findViewById(R.id.fragment_liebiao_listview);
        // Two sugar records plus the extra adapter row.
        assertEquals(2 + 1, log.getAdapter().getCount());
    }

    /** The shown views of the id under the view. */
    static int count(View view, int id) {
        // A view counts only while it is shown, so hidden duplicates are left out; every child is
        // searched recursively.
        int n = view.getId() == id && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), id);
        }
        return n;
    }

    @Test
    public void aRecreatedBloodPressureRecordShowsOneListAndOneGraph() {
        Patient.cache();
        ActivityController<BloodListActivity> controller = Robolectric.buildActivity(BloodListActivity.class, new Intent().putExtra("key1", 0)).setup();
        ServerRule.idle();
        // recreate rebuilds the activity and its restored fragments; the second idle lets their
        // new requests finish before counting.
        controller.recreate();
        ServerRule.idle();
        View root = controller.get().getWindow().getDecorView();
        assertEquals(1, count(root, R.id.fragment_liebiao_listview));
        assertEquals(1, count(root, R.id.chart));
        ListView list = root.findViewById(R.id.fragment_liebiao_listview);
        assertEquals("126/82mmhg", text(list.getChildAt(0), R.id.jkjc_list_data));
    }

    @Test
    public void theSugarLogIsFilledAgainWhenItsViewIsMadeAnew() {
        BloodListActivity activity = open(5);
        Patient.click(activity.findViewById(R.id.sugar_tab_log));
        Fragment record = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment log = shown(record, BloodPressureListFragment.class);
        // Detaching and then attaching destroys and rebuilds the log fragment's view while keeping
        // the fragment, so the list must be filled again after idle.
        record.getChildFragmentManager().beginTransaction().detach(log).commitNow();
        record.getChildFragmentManager().beginTransaction().attach(log).commitNow();
        ServerRule.idle();
        ListView list = log.getView().findViewById(R.id.fragment_liebiao_listview);
        assertEquals(2 + 1, list.getAdapter().getCount());
    }
}
