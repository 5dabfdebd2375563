/*
 * Pins the thresholds StandardValueUtils uses to rate readings as normal, high or low, the weight
 * bounds it derives from a stored height through BMI, and how it sorts sugar slots relative to
 * meals. The weight checks depend on whether setHeight has been called first.
 */
package com.selverio.healthy.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandardValueUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readingsAreNormalInsideTheirBoundsAndHighOrLowOutside() {
        // Bounds are inclusive: 140 systolic is still normal while 141 is high, and a non-numeric
        // entry rates as normal.
        assertEquals("normal", StandardValueUtils.getSystolicStatus(context, "140"));
        assertEquals("high", StandardValueUtils.getSystolicStatus(context, "141"));
        assertEquals("low", StandardValueUtils.getDiastolicStatus(context, "59"));
        assertEquals("normal", StandardValueUtils.getDiastolicStatus(context, "未测"));
        assertEquals("high", StandardValueUtils.getFastingBloodStatus(context, "6.2"));
        assertEquals("low", StandardValueUtils.getPostprandialBloodStatus(context, "6.6"));
        assertEquals("low", StandardValueUtils.getOxygenStatus(context, "93"));
        assertEquals("normal", StandardValueUtils.getOxygenStatus(context, "100"));
        assertEquals("high", StandardValueUtils.getTemperatureStatus(context, "37.1"));
        assertEquals("low", StandardValueUtils.getBMIStatus(context, 18.4f));
    }

    @Test
    public void weightIsJudgedByTheBmiOfTheStoredHeight() {
        assertEquals("normal", StandardValueUtils.getWeightStatus(context, "150"));
        // Before any height is stored, the upper weight bound is 0 and any weight rates normal, so
        // these checks must run before setHeight.
        assertEquals(0f, StandardValueUtils.getStandardWeightUpper(context), 0f);
        StandardValueUtils.setHeight(context, "170");
        // At 170 cm the bounds are BMI limits times 1.7² = 2.89: 69.07 / 2.89 ≈ 23.9 and 53.47 /
        // 2.89 = 18.5, so 70 kg rates high and 53 kg low.
        assertEquals(69.07f, StandardValueUtils.getStandardWeightUpper(context), 0f);
        assertEquals(53.47f, StandardValueUtils.getStandardWeightLower(context), 0f);
        assertEquals("high", StandardValueUtils.getWeightStatus(context, "70"));
        assertEquals("low", StandardValueUtils.getWeightStatus(context, "53"));
        // 50.5 / 2.89 = 17.474, rounded to two places.
        assertEquals(17.47f, StandardValueUtils.getBMI(170, 50.5f), 0f);
    }

    @Test
    @Config(qualifiers = "de")
    public void theBmiIsReckonedWhereACommaSeparatesDecimals() {
        assertEquals(24.22f, StandardValueUtils.getBMI(170, 70f), 0f);
    }

    @Test
    public void sugarSlotsAreBeforeOrAfterMeals() {
        assertTrue(StandardValueUtils.isBeforeEat("空腹血糖"));
        assertTrue(StandardValueUtils.isBeforeEat("睡前血糖"));
        assertFalse(StandardValueUtils.isBeforeEat("早餐后血糖"));
        // isBeforeEat returns a Boolean with three outcomes: true, false, or null for a title it
        // does not place.
        assertNull(StandardValueUtils.isBeforeEat("餐后血糖"));
    }
}
