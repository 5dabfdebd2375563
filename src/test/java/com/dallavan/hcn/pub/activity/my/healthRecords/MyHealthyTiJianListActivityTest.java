/*
 * Checks the health check list, the summary of one check and each section screen the summary
 * opens, all opened through Screens.open. CHECK is the check with data. The summary passes it on
 * as the healthcheck extra, and each section screen is built from the very Intent the summary
 * started. A second check id, HC20250318, is used to show that sections a check lacks stay blank.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dallavan.hcn.pub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ServerRule;
import localserver.Store;

import static com.dallavan.hcn.pub.activity.app.appoint.Screens.open;
import static com.dallavan.hcn.pub.activity.app.appoint.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyHealthyTiJianListActivityTest {
    private static final String CHECK = "HC20260312";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCheckOfTheListOpensItsSummary() {
        Activity list = open(MyHealthyTiJianListActivity.class, new Intent().putExtra("empiid", "E330100001"));
        ListView listView = list.findViewById(R.id.list);
        // The adapter count is read before populateItems, which is needed only so that getChildAt
        // returns a row to click.
        assertEquals(2, listView.getAdapter().getCount());
        shadowOf(listView).populateItems();
        listView.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyHealthyTiJianXiangQingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CHECK, next.getStringExtra("healthcheck"));

        Activity summary = open(MyHealthyTiJianXiangQingActivity.class, next);
        assertEquals("2026-03-12", text(summary, R.id.checkdate));
        assertEquals("血压偏高", text(summary, R.id.abnormality1));
    }

    @Test
    public void noChecksShowTheNoDataView() {
        Store.table("archive_check").clear();
        Activity list = open(MyHealthyTiJianListActivity.class, new Intent().putExtra("empiid", "E330100001"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_dataL_layout).getVisibility());
    }

    @Test
    public void eachSectionOfACheckShowsItsData() {
        Activity summary = open(MyHealthyTiJianXiangQingActivity.class, new Intent().putExtra("healthcheck", CHECK));
        // Each row holds the tile to tap, the activity it must start, a field on that screen and
        // the text that field must show. rl_xiancun appears twice so that two fields of the same
        // screen are checked, opening the screen anew each time.
        Object[][] sections = {
                {R.id.rl_normal, MyHealthyTiJianNormalActivity.class, R.id.xueya_left, "136/86"},
                {R.id.rl_life, MyHealthyTiJianLifeStyleActivity.class, R.id.start_yinjiu_nianji, "25"},
                {R.id.rl_zangqi, MyHealthyTiJianZangQiActivity.class, R.id.zuoyan, "4.9"},
                {R.id.rl_chati, MyHealthyTiJianChaTiActivity.class, R.id.zubeidong, "触及双侧对称"},
                {R.id.rl_fuzhujiancha, MyHealthyTiJianFuZhuJianChaActivity.class, R.id.zongdanguchun, "5.2"},
                {R.id.rl_xiancun, MyHealthyTiJianJianKangWenTiActivity.class, R.id.qitaxitong, "高血压"},
                {R.id.rl_xiancun, MyHealthyTiJianJianKangWenTiActivity.class, R.id.shengbing, "未发现"},
                {R.id.rl_zhuyuanqingkuang, MyHealthyTiJianZhuYuanQingKuangActivity.class, R.id.binganhao, "Z2025110201"},
                {R.id.rl_feimianyi, MyHealthyTiJianFeiMianYiActivity.class, R.id.tv_record_title, "流感疫苗"},
        };
        for (Object[] section : sections) {
            summary.findViewById((Integer) section[0]).performClick();
            Intent next = shadowOf(summary).getNextStartedActivity();
            assertEquals(((Class<?>) section[1]).getName(), next.getComponent().getClassName());
            assertEquals(CHECK, next.getStringExtra("healthcheck"));
            // The cast from Object to an Activity class is unchecked, so the row data must keep an
            // Activity class in that slot.
            Activity detail = open((Class<? extends Activity>) section[1], next);
            // Screens that have a list under R.id.list get their rows populated, so that fields
            // inside the rows, such as tv_record_title on the vaccine screen, can be found.
            if (detail.findViewById(R.id.list) != null) {
                shadowOf((ListView) detail.findViewById(R.id.list)).populateItems();
            }
            // The class name is the failure message, so a mismatch tells which section failed.
            assertEquals(section[1].toString(), section[3], text(detail, (Integer) section[2]));
        }
    }

    @Test
    public void theSectionsThatACheckLacksStayBlank() {
        Object[][] sections = {
                {MyHealthyTiJianNormalActivity.class, R.id.xueya_left},
                {MyHealthyTiJianLifeStyleActivity.class, R.id.start_yinjiu_nianji},
                {MyHealthyTiJianChaTiActivity.class, R.id.zubeidong},
                {MyHealthyTiJianFuZhuJianChaActivity.class, R.id.zongdanguchun},
                {MyHealthyTiJianJianKangWenTiActivity.class, R.id.qitaxitong},
        };
        for (Object[] section : sections) {
            // Each section is opened directly with the other check id, without going through the
            // summary, and its field must be empty.
            Activity detail = open((Class<? extends Activity>) section[0], new Intent().putExtra("healthcheck", "HC20250318"));
            assertEquals(section[0].toString(), "", text(detail, (Integer) section[1]));
        }
    }
}
