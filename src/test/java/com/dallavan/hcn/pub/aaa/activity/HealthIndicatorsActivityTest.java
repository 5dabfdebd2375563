/*
 * Tests a screen that only forwards. With a user signed in, it starts the detecting grid with an
 * UpdateBean built from the user's certificate, name and phone, then finishes itself. With no
 * user, it starts nothing and shows a toast instead.
 */
package com.dallavan.hcn.pub.aaa.activity;

import android.content.Intent;

import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.view.index.detect.DetectingGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthIndicatorsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void opensTheMonitorGridForTheSignedInUser() {
        HealthIndicatorsActivity activity = Robolectric.setupActivity(HealthIndicatorsActivity.class);
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetectingGridActivity.class.getName(), grid.getComponent().getClassName());
        // The bean travels under the extra key "key1", so that key must match on both the sending
        // and the receiving side.
        UpdateBean bean = (UpdateBean) grid.getSerializableExtra("key1");
        assertEquals("330102198506150011", bean.cardNo);
        assertEquals("01", bean.cardType);
        assertEquals("张晓明", bean.name);
        assertEquals("13800000001", bean.mobile);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutItSaysTheUserIsMissing() {
        // Signing out before setup is what makes the screen find no user when it is created.
        ServerRule.signIn(null);
        HealthIndicatorsActivity activity = Robolectric.setupActivity(HealthIndicatorsActivity.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("用户信息不能为空", ShadowToast.getTextOfLatestToast());
    }
}
