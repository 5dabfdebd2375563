/*
 * Drives the main tab screen through the Phone host, which launches the launcher screen, reads
 * what is visible as text, taps views by label and goes back. The tests rely on the hospitals,
 * news, events and default account that the server rule serves. They cover the tab bar, the update
 * offer at start, the home entries, the complete-info prompt, and how results and navigation come
 * back to the one main screen.
 */
package com.dallavan.hcn.pub.activity;

import android.content.Intent;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointSuccessActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.DeptInHosActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalIntroduceActivity;
import com.dallavan.hcn.pub.activity.app.map.HospitalNavigationActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayTypeActivity;
import com.dallavan.hcn.pub.activity.app.report.ReportActivity2;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyHealthyBingAnListActivity;
import com.dallavan.hcn.pub.activity.my.healthRecords.MyRecordsActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.update.UpdateVersionTaskTest;

import com.selverio.healthy.view.index.detect.DetectingGridActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void theLauncherShowsTheFourTabsAndTheSeededHospitals() {
        assertTrue(phone.launch() instanceof MainTabActivity);
        String screen = phone.text();
        // The selected tab appears in brackets in the screen text, so this checks both the four
        // labels and that home is the tab chosen at launch.
        assertTrue(screen, screen.contains("[首页]  资讯  活动  我的"));
        assertTrue(screen, screen.contains("第一人民医院") && screen.contains("妇幼保健院"));
    }

    @Test
    public void aNewerReleaseIsOfferedAtStart() {
        // The release is staged before launch because the offer is expected as soon as the main
        // screen starts.
        UpdateVersionTaskTest.newRelease();
        phone.launch();
        assertTrue(phone.text(), phone.text().contains("版本号：1.1"));
    }

    @Test
    public void eachTabShowsItsPageAlone() {
        phone.launch();
        phone.tap("我的");
        assertTrue(phone.text(), phone.text().contains("张晓明"));
        phone.tap("资讯");
        assertTrue(phone.text(), phone.text().contains("冬季流感高发，专家提醒及时接种疫苗"));
        phone.tap("活动");
        assertTrue(phone.text(), phone.text().contains("社区义诊：免费测血压血糖"));
        phone.tap("首页");
        String screen = phone.text();
        assertTrue(screen, screen.contains("第一人民医院"));
        // Returning home must hide the other pages, so neither the user name from My nor the event
        // title may remain on screen.
        assertFalse(screen, screen.contains("张晓明") || screen.contains("社区义诊"));
    }

    @Test
    public void theHomeEntriesOpenTheirScreensWithTheHospital() {
        phone.launch();
        phone.tap("专家门诊");
        // lastStarted is read right after the tap, before the next tap replaces it.
        Intent started = phone.lastStarted;
        assertTrue(phone.top() instanceof DeptInHosActivity);
        // The expert entry opens departments with type 1 and expertFlag 1 for the first seeded
        // hospital; the later entries are checked only by the screen they open.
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
        phone.back();
        phone.tap("报告查询");
        assertTrue(phone.top() instanceof ReportActivity2);
        phone.back();
        phone.tap("健康监测");
        assertTrue(phone.top() instanceof DetectingGridActivity);
        phone.back();
        phone.tap("住院记录");
        assertTrue(phone.top() instanceof MyHealthyBingAnListActivity);
        phone.back();
        phone.tap("我的档案");
        assertTrue(phone.top() instanceof MyRecordsActivity);
    }

    @Test
    public void anIncompleteUserIsLedToMyInfo() {
        // The new account lacks certificate info, so the family entry under My shows the
        // complete-info dialog, whose button leads to the info screen.
        ServerRule.signIn(ServerRule.ACCOUNT_NEW);
        phone.launch();
        phone.tap("我的");
        phone.tap("我的家人");
        assertTrue(phone.text(), phone.text().contains("请先完善证件信息"));
        phone.tap("完善信息");
        assertTrue(phone.top() instanceof MyInfoActivity);
    }

    @Test
    public void theResultOfMyInfoReachesTheMyTab() {
        MainTabActivity main = (MainTabActivity) phone.launch();
        phone.tap("我的");
        // The name is changed in the shared user before the dialog opens. When the info screen is
        // left with back, the My tab must show the changed name, so it has to redraw from that
        // state on return.
        AppApplication.userInfoVo.personName = "张小明";
        main.showPerfectInfoDialog();
        // Idling lets the dialog appear before its button is tapped.
        phone.idle();
        phone.tap("完善信息");
        phone.back();
        assertTrue(phone.top() == main);
        assertTrue(phone.text(), phone.text().contains("张小明"));
    }

    @Test
    public void goingHomeFromABookingReturnsToTheOneMainScreenOnItsHomePage() {
        MainTabActivity main = (MainTabActivity) phone.launch();
        phone.tap("我的");
        // The success screen is opened on top while My is selected. Going back must bring back the
        // same main instance, switched to its home tab.
        phone.launch(new Intent(main, AppointSuccessActivity.class).putExtra("vo", new AppointSuccessVo()).putExtra("type", "0"));
        phone.back();
        assertSame(main, phone.top());
        assertTrue(phone.text(), phone.text().contains("[首页]"));
    }
}
