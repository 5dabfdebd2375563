/*
 * Exercises the 我的 tab of the main screen through the phone host and the local server, signed in
 * by default as the verified account. Both the header and the health-file row follow the server's
 * verification row; verifyState rewrites that row and then broadcasts so the tab reads it again.
 * Row taps are checked by the class name of the started intent, going back to the tab after each
 * one. The avatar test covers a denied camera permission, the capture intent, the upload to the
 * server and the header-update broadcast that carries a local file path.
 */
package com.dallavan.hcn.pub.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivityV2;
import com.dallavan.hcn.pub.activity.app.medicalappointment.MedicalAppointmentAct;
import com.dallavan.hcn.pub.activity.my.healthRecords.CheckShenfenActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.activity.my.servicerecord.ServiceListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import host.Phone;
import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentV2Test {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    /**
     * Launches the app, switches to the tab and returns the screen text dump for the assertions.
     */
    private String openTab() {
        phone.launch();
        phone.tap("我的");
        return phone.text();
    }

    /**
     * Taps a row and reports the target class from phone.lastStarted rather than from the top
     * screen, so rows that start activities by class name string are checked too. It goes back
     * only when a new screen is on top, which leaves the tab in place for the next call.
     */
    private String opened(String row) {
        phone.tap(row);
        String name = phone.lastStarted.getComponent().getClassName();
        if (!(phone.top() instanceof com.dallavan.hcn.pub.activity.MainTabActivity)) phone.back();
        return name;
    }

    /** The server's verification state of the verified account (null: none filed), then the broadcast that refreshes the tab. */
    private static void verifyState(String state) {
        // Clearing first means that null leaves no row at all, which the tab shows as 未认证.
        Store.table("realNameVerify").clear();
        if (state != null) Store.table("realNameVerify").add(new JSONObject().fluentPut("mpiId", "mpi001").fluentPut("verifyState", state));
        // This broadcast makes the tab read the state again, and idle lets that answer render
        // before the next assertion.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dallavan.mhealthp.my.auth"));
        ServerRule.idle();
    }

    @Test
    public void theHeaderShowsTheNameAndTheVerificationStateFromTheServer() {
        String screen = openTab();
        assertTrue(screen, screen.contains("张晓明") && screen.contains("已认证"));
        verifyState("0");
        assertTrue(phone.text().contains("审核中"));
        verifyState("2");
        assertTrue(phone.text().contains("认证失败"));
        verifyState(null);
        assertTrue(phone.text().contains("未认证"));
    }

    @Test
    public void withoutCompleteInfoTheHeaderAsksForItAndTheRowsShowThePerfectInfoDialog() {
        // Switches to the account without complete info before opening the tab.
        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        String screen = openTab();
        assertTrue(screen, screen.contains("请先完善信息") && screen.contains("未认证"));
        // A row that needs identity details shows a prompt dialog instead of opening its screen;
        // 取消 closes the dialog.
        phone.tap("缴费记录");
        assertTrue(phone.text().contains("请先完善证件信息"));
        phone.tap("取消");
        phone.tap("请先完善信息");
        assertTrue(phone.top() instanceof MyInfoActivity);
    }

    @Test
    public void eachRowOpensItsScreen() {
        openTab();
        assertEquals(AppointHistroyActivityV2.class.getName(), opened("挂号记录"));
        assertEquals("com.selverio.healthy.view.index.detect.DetectingGridActivity", opened("健康指标"));
        assertEquals("com.aijk.MallOrderActivity", opened("我的订单"));
        assertEquals("com.dallavan.hcn.pub.activity.my.TransactionRecordActivity", opened("缴费记录"));
        assertEquals("com.dallavan.hcn.pub.activity.my.MyTwoBarActivity", opened("二维码"));
        assertEquals("com.dallavan.hcn.pub.activity.my.FeedbackActivity", opened("意见反馈"));
        // The service-record row passes the user's mpiId as "key1", so this row is checked on the
        // opened activity instead of through opened().
        phone.tap("服务记录");
        assertEquals("mpi001", phone.top().getIntent().getStringExtra("key1"));
        assertTrue(phone.top() instanceof ServiceListActivity);
        phone.back();
        assertEquals(MedicalAppointmentAct.class.getName(), opened("体检预约记录"));
        // The physical-exam row also passes the account's certificate number in the
        // "certificateNo" extra.
        assertEquals("330102198506150011", phone.lastStarted.getStringExtra("certificateNo"));
    }

    @Test
    public void theHealthFileFollowsTheVerificationState() {
        openTab();
        // With the seeded verified state, the row opens the identity check screen.
        assertEquals(CheckShenfenActivity.class.getName(), opened("健康档案"));
        // State "0" only shows a toast, while state "2" goes straight to the info screen. With no
        // row at all, the tap both shows a toast and opens the info screen.
        verifyState("0");
        phone.tap("健康档案");
        assertTrue(phone.text().contains("toast: 您的实名认证正在审核中,请审核通过后再查看"));
        verifyState("2");
        phone.tap("健康档案");
        assertTrue(phone.top() instanceof MyInfoActivity);
        phone.back();
        verifyState(null);
        phone.tap("健康档案");
        assertTrue(phone.text().contains("toast: 您尚未实名认证,请在完善信息页面完成实名认证"));
        assertTrue(phone.top() instanceof MyInfoActivity);
    }

    @Test
    public void leavingBeforeTheHealthFileStateArrivesOpensNothing() {
        // Builds the main activity through a controller, so its lifecycle can be ended while a
        // request is still pending.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ServerRule.idle();
        main.get().findViewById(R.id.tab_my).performClick();
        verifyState("2");
        // The click sends a state query whose answer has not yet come back. The activity is
        // paused, stopped and destroyed before idle delivers the answer, and with state "2" that
        // answer would otherwise open the info screen.
        main.get().findViewById(R.id.rl_myFile).performClick();
        main.pause().stop().destroy();
        ServerRule.idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void aNewAvatarAsksForTheCameraThenIsUploadedAndBroadcast() throws Exception {
        openTab();
        Activity main = phone.top();
        phone.tap("@id/iv_avatar");
        // Robolectric records the permission request instead of showing a dialog, so the test
        // replies with a denial itself, using the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        phone.idle();
        assertTrue(phone.text().contains("toast: Permission Denied"));

        // With the permission granted, the next tap goes straight to the choice between taking a
        // photo and other sources.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        phone.tap("@id/iv_avatar");
        phone.tap("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, phone.lastStarted.getAction());
        // Puts a small bitmap under "data", the shape of a capture thumbnail result, and delivers
        // it as the result of the recorded capture intent.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(phone.lastStarted, Activity.RESULT_OK, photo);
        phone.idle();

        // The stored avatar name must differ from the seeded one and match the in-memory user
        // info.
        String avatar = Store.find("users", "account", ServerRule.ACCOUNT_VERIFIED).getString("avatar");
        assertFalse(avatar.equals("avatar1.png"));
        assertEquals(avatar, AppApplication.userInfoVo.avatar);
        // Reading at least one byte from the server's upload path shows that a non-empty file
        // reached the server.
        try (InputStream in = new URL(AppApplication.serverUrl + "upload/" + avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken to be the header update; its "Key1" extra must name a file
        // that exists locally.
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.dallavan.hcn.pub.header.update.action", update.getAction());
        assertTrue(new File(update.getStringExtra("Key1")).isFile());
    }
}
