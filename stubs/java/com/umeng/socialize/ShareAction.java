// Stand-in for the Umeng share SDK's share request (no registry serves it). The platforms' apps
// (QQ) are not on this machine, so share() answers through the listener's error callback, as the
// service does when the target app is missing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String title;
    private String targetUrl;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        final Throwable error = new IllegalStateException("no " + platform + " app on this device to share \""
                + title + "\" (" + targetUrl + ")");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(platform, error);
            }
        });
    }
}
