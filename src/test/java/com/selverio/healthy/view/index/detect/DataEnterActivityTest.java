/*
 * Drives DataEnterActivity, with the reading type given as typeTag, by turning its LoopView wheels
 * and clicking save. It then checks the toast and the records the local server stored. save idles
 * the main looper for a second after moving the wheel, clicks save and returns the latest toast.
 * Tests cover saves reaching the server and the open detail screen, refused ranges and future
 * dates, weight with height and BMI, sugar under its slot, a retryable refusal, and no save
 * without a cached patient.
 */
package com.selverio.healthy.view.index.detect;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.widget.loopview.LoopView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataEnterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static DataEnterActivity open(int type) {
        Patient.cache();
        return Robolectric.buildActivity(DataEnterActivity.class, new Intent().putExtra("typeTag", type)).setup().get();
    }

    /** Turns the wheel to the index and saves; the answer is the toast. */
    private static String save(DataEnterActivity activity, int wheel, int index) {
        ((LoopView) activity.findViewById(wheel)).setCurrentPosition(index);
        // Lets the main-thread work queued by the wheel change run before the click reads the
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Patient.click(activity.findViewById(R.id.bloodpressuredatasave));
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject last(String classifySn) {
        List<JSONObject> records = Patient.records(classifySn);
        // The newest stored record under the code is the last one appended.
        return records.get(records.size() - 1);
    }

    @Test
    public void aSavedBloodPressureShowsInTheRingAndOnTheServer() {
        BloodPressureActivity detail = BloodPressureActivityTest.fromGrid(0);
        // The write button starts the entry screen; that started intent is built into the activity
        // here.
        Patient.click(detail.findViewById(R.id.chart_write));
        Intent entry = shadowOf(detail).getNextStartedActivity();
        DataEnterActivity activity = Robolectric.buildActivity(DataEnterActivity.class, entry).setup().get();
        assertEquals("录入血压数据", ((TextView) activity.findViewById(R.id.jkjc_title_name)).getText().toString());
        // Index 110 on the left wheel stores a value of 130; after saving, the entry screen
        // finishes and the detail screen shows 130/80.
        assertEquals("保存成功", save(activity, R.id.enter_left, 110));
        assertTrue(activity.isFinishing());
        JSONObject record = last("001");
        assertEquals("手动输入", record.getString("device_title"));
        assertEquals("张晓明", record.getString("inputer"));
        assertEquals("130", record.getJSONArray("items").getJSONObject(0).getString("measureValue"));
        assertEquals("130/80", ((TextView) detail.findViewById(R.id.chart_count)).getText().toString());
    }

    @Test
    public void valuesOutOfRangeOrInTheFutureAreRefused() {
        int records = Patient.records("001").size();
        DataEnterActivity pressure = open(0);
        // Index 60 leaves the two pressure values in a refused order, and a future date is refused
        // next; neither attempt adds a record.
        assertEquals("舒张压不能大于等于收缩压哦～", save(pressure, R.id.enter_left, 60));
        ((TextView) pressure.findViewById(R.id.bpenter_date)).setText("2099-01-01");
        assertEquals("不能选择未来时间哦～", save(pressure, R.id.enter_left, 100));
        assertEquals(records, Patient.records("001").size());
        // Index 121 on the weight wheel and 28 on the sugar wheel land outside the ranges named in
        // the toasts.
        assertEquals("体重要在0-120之间哦～", save(open(4), R.id.enter_center, 121));
        assertEquals("血糖要在2-30之间哦～", save(open(5), R.id.enter_center, 28));
    }

    @Test
    public void weightIsSavedWithHeightAndTheBmiRatedByTheBmi() {
        DataEnterActivity activity = open(4);
        StandardValueUtils.setHeight(activity, "170");
        // Weight saved as 50.5 at 170 cm gives a BMI of 17.47, below the low bound, so the third
        // item's tip is low; height is stored as the second item.
        assertEquals("保存成功", save(activity, R.id.enter_center, 50));
        JSONArray items = last("005").getJSONArray("items");
        assertEquals("50.5", items.getJSONObject(0).getString("measureValue"));
        assertEquals("170.0", items.getJSONObject(1).getString("measureValue"));
        assertEquals("BMI", items.getJSONObject(2).getString("itemTitle"));
        assertEquals("low", items.getJSONObject(2).getString("measureTip"));
    }

    @Test
    public void sugarIsSavedUnderItsTimeSlot() {
        // Index 2 on the slot wheel picks the slot saved as the item title, and the value left on
        // the other wheel stores 4.5, rated normal.
        assertEquals("保存成功", save(open(5), R.id.enter_left, 2));
        JSONObject item = last("006").getJSONArray("items").getJSONObject(0);
        assertEquals("午餐前血糖", item.getString("itemTitle"));
        assertEquals("4.5", item.getString("measureValue"));
        assertEquals("normal", item.getString("measureTip"));
    }

    @Test
    public void aRefusedSaveSaysWhyAndCanBeTriedAgain() {
        DataEnterActivity activity = open(2);
        // A blank cached card number makes the server refuse the save. The toast carries its
        // message, the latest dialog is closed, save stays enabled and the screen stays open.
        CacheManager.getInstance().getUpdateBean().cardNo = "";
        assertEquals("cardNo 不能为空", save(activity, R.id.enter_center, 3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.findViewById(R.id.bloodpressuredatasave).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutACachedPatientNothingIsSaved() {
        Patient.cache();
        // With no cached update bean, a save click adds no record and the screen stays open.
        CacheManager.getInstance().setUpdateBean(null);
        DataEnterActivity activity = Robolectric.buildActivity(DataEnterActivity.class, new Intent().putExtra("typeTag", 1)).setup().get();
        int records = Patient.records("002").size();
        Patient.click(activity.findViewById(R.id.bloodpressuredatasave));
        assertEquals(records, Patient.records("002").size());
        assertFalse(activity.isFinishing());
    }
}
