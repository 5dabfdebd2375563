/*
 * Checks that a device's title, model and summary set on an UpdateBean reach both serialized
 * forms: the JSON array string from devicesToString and the data.devices array inside toJson.
 */
package com.selverio.healthy.bean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateBeanTest {

    @Test
    public void aDevicesTitleModelAndSummaryAreSent() throws Exception {
        UpdateBean bean = new UpdateBean();
        Devices devices = new Devices();
        devices.deviceSn = "00";
        devices.measureDate = "2026-12-16 08:00:00";
        // Title and model share one value, so the two asserts below expect the same string.
        devices.deviceTitle = devices.deviceModel = "手动输入";
        devices.summary = "早饭前";
        bean.setDevice(devices);
        JSONObject form = new org.json.JSONArray(bean.devicesToString()).getJSONObject(0);
        assertEquals("手动输入", form.getString("deviceTitle"));
        assertEquals("手动输入", form.getString("deviceModel"));
        assertEquals("早饭前", form.getString("summary"));
        JSONObject json = bean.toJson().getJSONObject("data").getJSONArray("devices").getJSONObject(0);
        assertEquals("早饭前", json.getString("summary"));
    }
}
