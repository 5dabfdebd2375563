/*
 * Opens BloodPressureActivity as a grid tile does, with the type as key4, and checks the latest
 * reading, its state text, tip and chart extent. Other detail tests share fromGrid and graph.
 * chart asserts the line chart in the GraphFragment of a show type is visible, then returns its
 * maximum viewport. Tests also cover no broadcast of shown data, one graph after recreation, a
 * weight screen without readings, and charts loading while item types are not cached.
 */
package com.selverio.healthy.view.index.detect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.index.detect.fragment.GraphFragment;
import com.selverio.healthy.widget.chart.model.Viewport;
import com.selverio.healthy.widget.chart.view.LineChartView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The type's screen as a grid tile opens it. */
    public static BloodPressureActivity fromGrid(int type) {
        // Patient.cache both caches the patient and returns the value sent as key3.
        Intent intent = new Intent().putExtra("key4", type).putExtra("key5", false).putExtra("key3", Patient.cache());
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class, intent).setup().get();
        ServerRule.idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The graph of the show type (0 day, 1 week, 2 month, 3 latest seven). */
    public static View graph(FragmentActivity activity, int showType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Several GraphFragments can be added at once; mShowType picks the one for the wanted
            // range.
            if (fragment instanceof GraphFragment && ((GraphFragment) fragment).mShowType == showType) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no graph " + showType);
    }

    /** The drawn chart's viewport. */
    static Viewport chart(FragmentActivity activity, int showType) {
        LineChartView chart = graph(activity, showType).findViewById(R.id.chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // The maximum viewport gives the axis extent: right is the x span and top the y ceiling.
        return chart.getMaximumViewport();
    }

    @Test
    public void bloodPressureShowsTheLatestReadingWithItsStateTipAndChart() {
        BloodPressureActivity activity = fromGrid(0);
        assertEquals("血压", text(activity, R.id.chart_title));
        assertEquals("126/82", text(activity, R.id.chart_count));
        assertEquals("正常", text(activity, R.id.chart_state));
        assertEquals("2026-12-15 20:05", text(activity, R.id.chart_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chart_tag_desc).getVisibility());
        Viewport nearby = chart(activity, 3);
        // The latest-seven chart for type 0 spans 7 on x, with a y ceiling of 200.
        assertEquals(7f, nearby.right, 0f);
        assertEquals(200f, nearby.top, 0f);
    }

    @Test
    public void theShownReadingIsNotBroadcastOutsideTheApp() {
        assertEquals("126/82", text(fromGrid(0), R.id.chart_count));
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // No broadcast recorded for the application may carry a data extra.
            assertFalse(sent.hasExtra("data"));
        }
    }

    @Test
    public void aRecreatedScreenShowsOneGraph() {
        ActivityController<BloodPressureActivity> controller = Robolectric.buildActivity(BloodPressureActivity.class,
                new Intent().putExtra("key4", 2).putExtra("key5", false).putExtra("key3", Patient.cache())).setup();
        ServerRule.idle();
        controller.recreate();
        ServerRule.idle();
        assertEquals(1, BloodListActivityTest.count(controller.get().getWindow().getDecorView(), R.id.chart));
    }

    @Test
    public void fastingSugarIsRatedByItsOwnValue() {
        // A reading stamped now becomes the latest, so the screen rates it rather than the seeded
        // sugar.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Patient.add("006", now, "6001", "空腹血糖", "7.5");
        BloodPressureActivity activity = fromGrid(5);
        assertEquals("7.5", text(activity, R.id.chart_count));
        assertEquals("偏高", text(activity, R.id.chart_state));
        assertTrue(text(activity, R.id.chart_tag_desc).startsWith("您本次测量空腹血糖偏高"));
        assertEquals(30f, chart(activity, 3).top, 0f);
    }

    @Test
    public void weightWithoutReadingsKeepsThePickedHeight() {
        // Removes every record under this code, so the weight screen opens empty.
        Store.table("jkjc_records").removeAll(Patient.records("005"));
        BloodPressureActivity activity = fromGrid(4);
        assertEquals("暂无测量数据", text(activity, R.id.meets));
        // Clicks confirm on every shown dialog that has one, keeping the height the picker offers,
        // which the test expects to be stored as 165.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.dialog_confirm) != null) {
                Patient.click(dialog.findViewById(R.id.dialog_confirm));
            }
        }
        assertEquals(165f, StandardValueUtils.getHeight(activity), 0f);
        TextView target = graph(activity, 0).findViewById(R.id.quxian_text);
        // From 165 cm, 1.65² = 2.7225: 18.5 × 2.7225 = 50.37 and 23.9 × 2.7225 = 65.07.
        assertEquals("目标指标:50.37-65.07kg", target.getText().toString());
    }

    @Test
    public void dayWeekAndMonthChartsWaitForTheItemTypes() throws Exception {
        Patient.cache();
        // Item types are cleared so the charts must load without them cached. The activity is then
        // started from the intent that openGasstationIndex fires.
        CacheManager.getInstance().setItemType(null);
        Activity host = Robolectric.setupActivity(Activity.class);
        AijkApi2.openGasstationIndex(host, CacheManager.getInstance().getUpdateBean(), 2, null);
        BloodPressureActivity activity = Robolectric.buildActivity(BloodPressureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Each range button starts a request; idle lets it finish before the chart is read.
        activity.findViewById(R.id.graph_week).performClick();
        ServerRule.idle();
        assertEquals("36.6", text(activity, R.id.chart_count));
        Viewport week = chart(activity, 1);
        assertEquals(7f, week.right, 0f);
        // For type 2 the week chart spans 7 on x with a ceiling of 41, while the month and day
        // charts span 5.
        assertEquals(41f, week.top, 0f);
        activity.findViewById(R.id.graph_month).performClick();
        ServerRule.idle();
        assertEquals(5f, chart(activity, 2).right, 0f);
        activity.findViewById(R.id.graph_day).performClick();
        ServerRule.idle();
        assertEquals(5f, chart(activity, 0).right, 0f);
    }
}
