/*
 * Goes through the settings screen to the update check twice. The first check runs against the
 * server's current release and expects the latest-version notice. The second runs after
 * UpdateVersionTaskTest.newRelease() and expects the offer of version 1.1.
 */
package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.update.UpdateVersionTaskTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import localserver.ServerRule;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Phone phone = new Phone();

    @Test
    public void checkingForUpdatesSaysItIsTheLatestOrOffersTheNewRelease() {
        phone.launch();
        phone.tap("我的");
        phone.tap("设置");
        phone.tap("检查更新");
        assertTrue(phone.text(), phone.text().contains("当前已是最新版本"));
        // 确定 is tapped to close the first answer before the release changes. The second check then
        // runs from the same settings screen.
        phone.tap("确定");
        UpdateVersionTaskTest.newRelease();
        phone.tap("检查更新");
        assertTrue(phone.text(), phone.text().contains("版本号：1.1"));
    }
}
