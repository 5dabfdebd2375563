/*
 * Checks two things about the monitor module. Its open-id string id is the same number in the
 * library's R class and in the app's R class, and it resolves to a non-empty text. The module's
 * doctor flag is false in this app.
 */
package com.dallavan.hcn.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void theMonitorSettingsResolveThroughBothRClasses() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(com.aijk.jkjc.R.string.jkjc_open_id, R.string.jkjc_open_id);
        assertFalse(context.getString(com.aijk.jkjc.R.string.jkjc_open_id).isEmpty());
        assertFalse(context.getResources().getBoolean(R.bool.jkjc_is_doctor));
    }
}
