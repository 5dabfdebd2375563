/*
 * A background thread that downloads the app's APK, saved under a fixed file name, from the server
 * URL into dir. It shows download progress in a custom notification and opens the system installer
 * on success. The installer starts only when downloadFile returns true and isSignedAsThisApp
 * confirms that the archive has this app's package name and the same set of signing certificates;
 * otherwise a failure notification is posted. run() creates the notification objects before
 * downloading because downloadFile updates them. An exception in run() is printed and ends the
 * thread.
 */
package com.dallavan.hcn.pub.update;

import com.dallavan.hcn.pub.AppApplication;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.update.BaseUpdateVo;
import com.dallavan.hcn.pub.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateThread extends Thread {
    private RemoteViews mContentView;
    private NotificationManager mNotifManager;
    private Notification mDownNotification;
    private PendingIntent mDownPendingIntent;
    private Context mContext;
    private String dir;
    private String mDownloadUrl;
    /**
     * Used both as the suffix of the download URL and as the name of the saved file.
     */
    private String mFileName = "jkcs.apk";

    public UpdateThread(Context context, String dir, BaseUpdateVo baseUpdateVo) {
        mContext = context;
        // Plain concatenation, so serverUrl has to supply any separating slash.
        mDownloadUrl = AppApplication.serverUrl + mFileName;
        this.dir = dir;
        mNotifManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void run() {
        try {
            // With a null dir nothing is downloaded, and only the toast shows (on the main thread).
            if (dir != null) {
                File folder = new File(dir);
                if (!folder.exists()) {
                    // mkdirs creates the missing parent directories too.
                    folder.mkdirs();
                }
                File saveFilePath = new File(folder, mFileName);
                // The empty file is created in advance; downloadFile then writes over it through a
                // new FileOutputStream.
                if (!saveFilePath.exists()) {
                    saveFilePath.createNewFile();
                }

                // These fields must exist before downloadFile runs, because its progress updates
                // reuse them. FLAG_ONGOING_EVENT marks the notification as ongoing while the
                // download runs.
                mDownNotification = new Notification(R.mipmap.appicon, mContext.getString(R.string.notif_down_file), System.currentTimeMillis());
                mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;
                mDownNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                mContentView = new RemoteViews(mContext.getPackageName(),
                        R.layout.update_notification);
                mContentView.setImageViewResource(R.id.downLoadIcon,
                        R.mipmap.appicon);
                mDownPendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);

                // Short-circuit evaluation: the signature check reads the file only after a
                // complete download.
                boolean downSuc = downloadFile(mDownloadUrl, saveFilePath) && isSignedAsThisApp(saveFilePath);
                if (downSuc) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(mContext, "com.dallavan.mhealthp.lishui.fileprovider", saveFilePath);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //跳转系统安装界面，不能少addFlags吧。
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        mContext.startActivity(install);
                    } else {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(saveFilePath), "application/vnd.android.package-archive");
                        // NEW_TASK is required because mContext is not necessarily an Activity.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(install);
                    }
                } else {
                    // Removes the progress notification, which is posted under the id
                    // R.id.downLoadIcon, then posts the failure notice under a different id.
                    mNotifManager.cancel(R.id.downLoadIcon);
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
                    Notification notification = new Notification.Builder(mContext)
                            .setContentText(mContext.getString(R.string.downloadFailure))
                            .setContentTitle(mContext.getString(R.string.app_name))
                            .setContentIntent(contentIntent)
                            .setSmallIcon(R.mipmap.appicon)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotifManager.notify(R.mipmap.appicon, notification);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "SD卡不可用！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the downloaded archive's package name and signatures and compares them with those of
     * the installed app. It returns false when the archive info is missing, has no signatures or
     * has a different package name. Otherwise the two signature arrays must be equal as sets, so
     * their order does not matter. Any exception, such as an unreadable file, also returns false.
     */
    private boolean isSignedAsThisApp(File apkFile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Streams the body of an HTTP GET into saveFilePath in 16 KB chunks. It returns true only for
     * a 200 response that is read to the end without an exception, and false for any other status.
     * Progress goes to the notification that run() prepared, so those fields must exist before
     * this is called.
     */
    public boolean downloadFile(String downloadUrl, File saveFilePath) {
        try {
            LogUtil.i("downloadUrl:" + downloadUrl);
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                return false;
            }
            // Connecting and each read wait at most 10 s.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length. No progress is shown then.
                int fileSize = conn.getContentLength();
                LogUtil.i("fileSize:" + fileSize);
                InputStream is = conn.getInputStream();

                FileOutputStream fos = new FileOutputStream(saveFilePath);

                int downFileSize = 0;
                int tempProgress = -1;
                int len = -1;
                byte[] buffer = new byte[1024 * 16];
                while ((len = is.read(buffer)) != -1) {
                    downFileSize += len;
                    // Percent of the announced length: 49152 of 196608 bytes gives 25. When the
                    // length is -1 the value has no meaning, and the fileSize > 0 test below keeps
                    // it from being shown.
                    int progress = (int) (downFileSize * 100.0 / fileSize);
                    fos.write(buffer, 0, len);
                    synchronized (this) {
                        // Once the byte count equals the length, the progress notification is
                        // removed. Otherwise it is redrawn only when the whole percentage changes,
                        // and each redraw is followed by a 200 ms pause, which limits how often it
                        // is posted.
                        if (downFileSize == fileSize) {
                            mNotifManager.cancel(R.id.downLoadIcon);
                        } else if (fileSize > 0 && tempProgress != progress) {
                            mContentView.setTextViewText(R.id.progressPercent, progress + "%");
                            mContentView.setProgressBar(R.id.downLoadProgress, 100, progress, false);
                            mDownNotification.contentView = mContentView;
                            mDownNotification.contentIntent = mDownPendingIntent;
                            mNotifManager.notify(R.id.downLoadIcon, mDownNotification);
                            tempProgress = progress;
                            Thread.sleep(200);
                        }
                    }
                }
                fos.flush();
                fos.close();
                is.close();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
