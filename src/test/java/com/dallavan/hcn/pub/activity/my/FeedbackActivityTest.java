/*
 * Opens the feedback list directly by class name and checks it against the feedbacks table. The
 * first test reads the rows through the screen text and through the list's second row. The second
 * test replaces the table with a single row from another user and expects the empty message.
 */
package com.dallavan.hcn.pub.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Phone;
import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void theUsersFeedbackShowsNewestFirstWithRepliesAndPictures() {
        Activity activity = phone.launch(new Intent().setClassName("com.dallavan.hcn.pub", FeedbackActivity.class.getName()));
        String screen = phone.text();
        // Newest first is checked by position in the whole screen text: the question
        // 挂号成功后能否提醒就诊时间？ must come before 报告页面的图片看不清。. The screen text is passed as the failure
        // message, so a mismatch shows what was on screen.
        assertTrue(screen, screen.indexOf("挂号成功后能否提醒就诊时间？") < screen.indexOf("报告页面的图片看不清。"));
        assertTrue(screen, screen.contains("感谢反馈，已调整图片清晰度。"));
        // The second row's picture views are read directly: its third picture must be hidden, and
        // tapping its second picture must open a dialog.
        View second = ((android.widget.ListView) activity.findViewById(R.id.list)).getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.iv_pic3).getVisibility());
        second.findViewById(R.id.iv_pic2).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserWithoutFeedbackIsToldSo() {
        // The table is emptied before launch and left with one row whose userId is 2. The list
        // must filter by user, so that row's content must not appear and the empty text must.
        Store.table("feedbacks").clear();
        Store.table("feedbacks").add(new JSONObject().fluentPut("userId", "2").fluentPut("createDt", "2026-12-01").fluentPut("content", "其他用户"));
        phone.launch(new Intent().setClassName("com.dallavan.hcn.pub", FeedbackActivity.class.getName()));
        String screen = phone.text();
        assertTrue(screen, screen.contains("暂无反馈") && !screen.contains("其他用户"));
    }
}
