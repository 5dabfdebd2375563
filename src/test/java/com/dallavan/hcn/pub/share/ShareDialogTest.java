/*
 * Opens the share panel from a bare BaseActivity subclass and taps each target, expecting the
 * panel to close and a toast that reports the outcome. With no client apps installed, every target
 * refuses with a not-installed toast. Once the package the last two targets look for is installed,
 * those targets go on and report a failed share.
 */
package com.dallavan.hcn.pub.share;

import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * An empty subclass, so the panel is shown by BaseActivity's own share method; it is public
     * and static so Robolectric can create it.
     */
    public static class Screen extends BaseActivity {
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh resumed activity.
     */
    private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

    /** Opens the share panel as a screen's share button does, taps the target and returns the toast. */
    private String share(int target) {
        screen.showSharePlatform();
        Dialog panel = ShadowDialog.getLatestDialog();
        // getLatestDialog returns the most recent dialog, and the type check makes sure it is the
        // share panel that was just opened.
        assertTrue(panel instanceof ShareDialog && panel.isShowing());
        panel.findViewById(target).performClick();
        // Runs queued work so the result toast has been posted before it is read.
        ServerRule.idle();
        assertFalse(panel.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachTargetNeedsItsAppAndAShareEndsInTheToastOfItsResult() {
        assertEquals("你还未安装微信客户端", share(R.id.share_wechat));
        assertEquals("你还未安装微信客户端", share(R.id.share_wechat_circle));
        assertEquals("您还未安装QQ客户端", share(R.id.share_qq));
        assertEquals("您还未安装QQ客户端", share(R.id.share_qqzone));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo that has only a package name is enough to pass the installed check.
        shadowOf(screen.getPackageManager()).installPackage(qq);
        assertEquals("您的QQ分享失败了", share(R.id.share_qq));
        assertEquals("您的QZONE分享失败了", share(R.id.share_qqzone));
    }
}
