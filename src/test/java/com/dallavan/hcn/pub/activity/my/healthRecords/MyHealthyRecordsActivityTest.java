/*
 * Opens the health record hub, checks the user header and taps each tile, asserting which activity
 * each tile starts and the extra it carries. The tap helper clicks a tile, takes the next started
 * Intent from the shadow activity, checks its target class and returns it for the extra check. The
 * second test signs in with ServerRule.ACCOUNT_NEW before building the screen and expects a toast.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.report.ReportDanganActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHealthyRecordsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static Intent tap(Activity activity, int tile, Class<?> opens) {
        activity.findViewById(tile).performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, so each tap reads the
        // Intent its own click started. If nothing was started, the result is null and the test
        // fails on it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theHubShowsTheUserAndOpensEachPartOfTheArchive() {
        Activity activity = Robolectric.buildActivity(MyHealthyRecordsActivity.class, new Intent()).setup().get();
        ServerRule.idle();
        assertEquals("张晓明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // Only the form of the age is checked, digits followed by 岁, since the exact number is not
        // fixed in the test.
        assertTrue(((TextView) activity.findViewById(R.id.tv_age)).getText().toString().matches("\\d+岁"));

        assertEquals("E330100001", tap(activity, R.id.rl_header, MyHealthyRecordInfoActivity.class).getStringExtra("empiid"));
        assertEquals("E330100001", tap(activity, R.id.rl_suifang, MyHealthySuiFangListActivity.class).getStringExtra("empiid"));
        assertEquals("E330100001", tap(activity, R.id.rl_health_check, MyHealthyTiJianListActivity.class).getStringExtra("empiid"));
        assertEquals("E330100001", tap(activity, R.id.rl_chuyuan_result, MyHealthyXiaoJieActivity.class).getStringExtra("empiid"));
        // The two report tiles open the same ReportDanganActivity and differ only by the flag
        // extra, 1 and 6, rather than carrying an empiid.
        assertEquals("1", tap(activity, R.id.rl_jianyan, ReportDanganActivity.class).getStringExtra("flag"));
        assertEquals("6", tap(activity, R.id.rl_check_report, ReportDanganActivity.class).getStringExtra("flag"));
    }

    @Test
    public void aUserWithoutACertificateIsToldNoArchiveWasFound() {
        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        Robolectric.buildActivity(MyHealthyRecordsActivity.class, new Intent()).setup();
        ServerRule.idle();
        assertEquals("未找到您的健康档案", ShadowToast.getTextOfLatestToast());
    }
}
