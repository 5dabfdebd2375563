/*
 * Tests the grid of monitor tiles. Opened through AijkApi2.openGasstationIndex, it reloads the
 * cached item types and uploads today's step count. Its tiles keep a fixed order, and each
 * launches its screen with the patient's extras. A second test opens the grid without caching a
 * patient first and checks the blood pressure screen still builds from the tile's intent.
 */
package com.selverio.healthy.view.index.detect;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.aijk.jkjc.R;
import com.alibaba.fastjson.JSONObject;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.DetectingHealth;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.run.RunDayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetectingGridActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the launch of
     * the click before it.
     */
    private String next(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndTodaysStepsAreUploaded() throws Exception {
        StandardValueUtils.setTodayStep(RuntimeEnvironment.getApplication(), 5000);
        UpdateBean bean = Patient.cache();
        // Item types are cleared so the non-null lookup below shows the grid path loaded them
        // again.
        CacheManager.getInstance().setItemType(null);
        Activity host = Robolectric.setupActivity(Activity.class);
        // With toWhere -1 the started intent is the one the grid is built from.
        AijkApi2.openGasstationIndex(host, bean, -1, null);
        DetectingGridActivity grid = Robolectric.buildActivity(DetectingGridActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling the server lets the step upload and item-type requests finish before the checks.
        ServerRule.idle();
        assertNotNull(CacheManager.getInstance().getItemTypeBeanByName(grid, "收缩压"));
        List<JSONObject> steps = Patient.records("013");
        JSONObject today = steps.get(steps.size() - 1);
        // Only the yyyy-MM-dd prefix is compared, so the time of the step record does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getString("measure_date").substring(0, 10));
        assertEquals("5000", today.getJSONArray("items").getJSONObject(0).getString("measureValue"));

        GridView tiles = grid.findViewById(R.id.activity_detectinghealth_gridView);
        // Index 2 is pressure, 4 ECG and 6 steps, the positions clicked below.
        String[] labels = {"血氧", "血糖", "血压", "体重", "心电图", "体温", "步数"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((DetectingHealth) tiles.getAdapter().getItem(i)).getShuju());
        }
        ShadowActivity shadow = shadowOf(grid);
        tiles.getChildAt(2).performClick();
        Intent pressure = shadow.getNextStartedActivity();
        assertEquals(BloodPressureActivity.class.getName(), pressure.getComponent().getClassName());
        assertEquals(0, pressure.getIntExtra("key4", -1));
        assertFalse(pressure.getBooleanExtra("key5", true));
        assertEquals(bean, pressure.getSerializableExtra("key3"));
        tiles.getChildAt(4).performClick();
        assertEquals(XDTListActivity.class.getName(), next(shadow));
        tiles.getChildAt(6).performClick();
        assertEquals(RunDayActivity.class.getName(), next(shadow));
        grid.findViewById(R.id.jkjc_title_btn_reight1).performClick();
        assertEquals(RecentRecordActivity.class.getName(), next(shadow));
    }

    @Test
    public void aTileOpensItsScreenWithoutAPatient() {
        // Patient.cache is not called here; the test passes if building the pressure screen and
        // idling the server raise nothing.
        DetectingGridActivity grid = Robolectric.setupActivity(DetectingGridActivity.class);
        ServerRule.idle();
        ((GridView) grid.findViewById(R.id.activity_detectinghealth_gridView)).getChildAt(2).performClick();
        Intent pressure = shadowOf(grid).getNextStartedActivity();
        assertEquals(0, pressure.getIntExtra("key4", -1));
        Robolectric.buildActivity(BloodPressureActivity.class, pressure).setup();
        ServerRule.idle();
    }
}
