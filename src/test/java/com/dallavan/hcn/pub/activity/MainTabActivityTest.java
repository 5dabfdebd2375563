package com.dallavan.hcn.pub.activity;

import android.content.Intent;

import com.dallavan.hcn.pub.activity.app.appoint.area.DeptInHosActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalIntroduceActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalNavigationActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayTypeActivity;
import com.dallavan.hcn.pub.model.HosVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void theLauncherOpensTheFourTabsOnTheHomePageWithTheSeededHospitals() {
        assertTrue(phone.launch() instanceof MainTabActivity);
        String screen = phone.text();
        assertTrue(screen, screen.contains("[首页]  资讯  活动  我的"));
        assertTrue(screen, screen.contains("第一人民医院") && screen.contains("妇幼保健院"));
    }

    @Test
    public void theHomeEntriesOpenTheirScreensWithTheHospital() {
        phone.launch();
        phone.tap("专家门诊");
        Intent started = phone.lastStarted;
        assertTrue(phone.top() instanceof DeptInHosActivity);
        assertEquals(1, started.getIntExtra("type", -1));
        assertEquals(1, started.getIntExtra("expertFlag", 0));
        assertEquals("第一人民医院", ((HosVo) started.getSerializableExtra("hosVo")).fullName);
        phone.back();
        phone.tap("医院介绍");
        assertTrue(phone.top() instanceof HospitalIntroduceActivity);
        assertTrue(phone.text(), phone.text().contains("人民路1号"));
        phone.back();
        phone.tap("医院导航");
        assertTrue(phone.top() instanceof HospitalNavigationActivity);
        assertTrue(phone.text(), phone.text().contains("门诊一楼"));
        phone.back();
        phone.tap("诊间支付");
        assertTrue(phone.top() instanceof PMPayTypeActivity);
    }

    @Test
    public void thePerfectInfoDialogLeadsToMyInfo() {
        ((MainTabActivity) phone.launch()).showPerfectInfoDialog();
        phone.idle();
        assertTrue(phone.text().contains("请先完善证件信息"));
        phone.tap("完善信息");
        assertEquals("com.dallavan.hcn.pub.activity.my.info.MyInfoActivity", phone.lastStarted.getComponent().getClassName());
    }
}
