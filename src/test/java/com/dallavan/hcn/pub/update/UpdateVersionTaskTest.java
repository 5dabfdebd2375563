/*
 * Drives the update check and the download against the local server's versions table. A check
 * compares the server's release with the installed version name and stores "1" or "0" under
 * "newUp" in the "tanklib" preferences; it shows a dialog only for a newer release. Confirming
 * starts a download thread that writes the package under dir. When the package's signature matches
 * the installed app's, the thread opens the installer through a file provider; a mismatch ends in
 * a failure notification instead. The download runs on its own thread, so its outcome is polled
 * with await.
 */
package com.dallavan.hcn.pub.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.update.BaseUpdateVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import localserver.ServerRule;
import localserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTaskTest {
    /**
     * A fixed signing key for the installed app; only its equality with other Signature values
     * matters.
     */
    private static final Signature MAKER = new Signature(new byte[]{1, 2, 3});
    @Rule
    public ServerRule server = new ServerRule();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * The download directory inside the app's external files dir. The same path goes to the task
     * and to setPackageArchiveInfo, so the registered archive info belongs to the downloaded file.
     */
    private final String dir = activity.getExternalFilesDir(null) + "/update";

    /** The installed app is signed by MAKER, the package downloaded to dir by the key (as the package parser would read it). */
    private void packageSignedBy(Signature key) {
        // The shadow package manager answers archive lookups from registered info, so the
        // signature comparison sees MAKER on the installed app and key on the archive.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{MAKER};
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = new Signature[]{key};
        pm.setPackageArchiveInfo(dir + "/jkcs.apk", archive);
    }

    /** The server offers release 1.1 of the app (the seeded releases are not newer than the app). */
    public static void newRelease() {
        // "jkcs.apk" is the file name the download saves under dir, matching the path in
        // packageSignedBy; content is the text the dialog shows.
        Store.table("versions").add(JSON.parseObject("{\"product\": \"hcn.lishui.patient_android\", \"version\": \"1.1\", "
                + "\"url\": \"jkcs.apk\", \"content\": \"新增健康资讯与活动\", \"updateType\": \"0\"}"));
    }

    private Dialog checkForUpdate() {
        // The task sends its request, and idle delivers the answer so any dialog is showing before
        // getLatestDialog is read; the result is null if no dialog has been shown in this test.
        new UpdateVersionTask(activity, dir).execute();
        ServerRule.idle();
        return ShadowDialog.getLatestDialog();
    }

    private String newUp() {
        // Null until a check has stored the flag.
        return activity.getSharedPreferences("tanklib", Context.MODE_PRIVATE).getString("newUp", null);
    }

    /** Waits for the download thread's outcome. */
    private static <T> T await(Callable<T> outcome) throws Exception {
        // Polls for up to ten seconds and runs main-looper work on each round, because the
        // thread's result reaches the UI through posted messages. If time runs out it returns
        // null, and the caller's assertions then fail.
        long end = System.currentTimeMillis() + 10000;
        T found;
        while ((found = outcome.call()) == null && System.currentTimeMillis() < end) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        return found;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        newRelease();
        packageSignedBy(MAKER);
        Dialog dialog = checkForUpdate();
        assertTrue(dialog.isShowing());
        assertEquals("版本号：1.1", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("更新内容：新增健康资讯与活动", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", newUp());

        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent install = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dallavan.mhealthp.lishui.fileprovider", install.getData().getAuthority());
        // The downloaded file must match the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(Store.dataDir(), "jkcs.apk").toPath()),
                Files.readAllBytes(new File(dir, "jkcs.apk").toPath()));
    }

    @Test
    public void aPackageSignedByAnotherKeyIsNotInstalled() throws Exception {
        newRelease();
        // A one-byte key that differs from MAKER, so the signature check fails.
        packageSignedBy(new Signature(new byte[]{9}));
        checkForUpdate().findViewById(R.id.tv_sure).performClick();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure notification is looked up under the id R.mipmap.appicon.
        Notification failure = await(() -> shadowOf(notifications).getNotification(R.mipmap.appicon));
        assertEquals("新版本下载失败", shadowOf(failure).getContentText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noUpdateWhenTheServerVersionIsNotNewer() {
        // With only the seeded releases, no dialog appears and the flag is stored as "0".
        assertNull(checkForUpdate());
        assertEquals("0", newUp());
    }

    @Test
    public void aTwoDigitMinorPartIsNewerThanAOneDigitOne() {
        // Versions are compared as numbers, part by part: the minor part 10 beats 9, so 1.10
        // counts as newer than 1.9, although a string comparison would put "1.10" first.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.9";
        Store.table("versions").add(JSON.parseObject("{\"product\": \"hcn.lishui.patient_android\", \"version\": \"1.10\", \"url\": \"jkcs.apk\", \"updateType\": \"0\"}"));
        assertEquals("版本号：1.10", ((TextView) checkForUpdate().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void withoutStorageTheUserIsToldOnTheMainThread() throws Exception {
        // A null directory stands for no usable storage. The thread reports through the main
        // thread, so join is followed by idle before the toast is read.
        Thread download = new UpdateThread(activity, null, new BaseUpdateVo());
        download.start();
        download.join();
        ServerRule.idle();
        assertEquals("SD卡不可用！", ShadowToast.getTextOfLatestToast());
    }
}
