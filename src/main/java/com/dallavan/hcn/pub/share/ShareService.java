/*
 * Static helpers that send a link to QQ, QQ Zone, a WeChat chat or WeChat Moments. Each entry
 * point first checks with checkApkExist that the target client is installed; if it is not, it
 * shows a toast and returns. QQ targets are built as Umeng ShareAction objects with a listener
 * that toasts the result. WeChat targets are built as a webpage message with a compressed app icon
 * thumbnail and sent directly through the caller's IWXAPI.
 */
package com.dallavan.hcn.pub.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dallavan.hcn.pub.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareService {
    public interface ShareResult {
        void onError();

        void onComplete();

        void onCancel();
    }

    /**
     * 分享媒体平台类型
     */
    public enum Type {
        /**
         * startShare handles only QQ and QQZone, and startShareWX handles only WEIXIN and
         * WXMOMENT; any other value falls through the switch without sharing.
         */
        QQ, WEIXIN, SINA, WXMOMENT, QQZone
    }

    /**
     * QQ和QQ空间
     *
     * @param context
     * @param type    QQ或QQ空间（QQ  QZone）
     * @param content 分享的内容
     * @param title   标题
     * @param url     文章技巧链接
     * @param path    图片路径
     */
    public static void startShare(final Context context, Type type, String content, String url, String title, String path) {
        // The outer if has no braces, so the install check runs only for QQ and QQZone.
        if (type == Type.QQ || type == Type.QQZone)
            if (!checkApkExist(context, "com.tencent.mobileqq")) {
                Toast.makeText(context, "您还未安装QQ客户端", Toast.LENGTH_SHORT).show();
                return;
            }
        // One listener serves both branches, and each callback shows a toast that includes the
        // platform name.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(context, "您的" + platform + "分享成功啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, "您的" + platform + "分享失败了", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, "您已成功取消" + platform + "分享", Toast.LENGTH_SHORT).show();
            }
        };
        switch (type) {
            case QQ:
                // The cast requires context to be an Activity, because ShareAction is constructed
                // from one.
                ShareAction shareActionQQ = new ShareAction((Activity) context);
                UMImage image = new UMImage(context.getApplicationContext(), R.mipmap.appicon);//资源文件
                shareActionQQ.withMedia(image);
                // Only the text before the first Chinese full stop is sent: "A。B" sends "A", and
                // text with no full stop is sent whole. The title is a fixed string, not the title
                // argument.
                shareActionQQ.withText(content.split("。")[0]);
                shareActionQQ.withTitle("健康溧水");
                shareActionQQ.withTargetUrl(url);
                shareActionQQ.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                break;
            case QQZone:
                // QQ Zone receives the full content and no image.
                ShareAction shareActionZ = new ShareAction((Activity) context);
                shareActionZ.withText(content);
                shareActionZ.withTitle("健康溧水");
                shareActionZ.withTargetUrl(url);
                shareActionZ.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                break;
        }
    }


    /**
     * 微信和微信朋友圈 分享
     *
     * @param context
     * @param type
     * @param content
     * @param url
     * @param path
     * @param title
     */
    public static void startShareWX(IWXAPI api, Context context, Type type, String content, String url, String title, String path) {
        // Runs for both WeChat types before any message is built.
        if (!checkApkExist(context, "com.tencent.mm")) {
            Toast.makeText(context, "你还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage;
        WXMediaMessage msg;
        SendMessageToWX.Req req;
        Bitmap bmps;
        Bitmap bb;
        ByteArrayOutputStream baos;
        // The two branches differ only in scene: WXSceneSession sends to a chat, and
        // WXSceneTimeline posts to Moments.
        switch (type) {
            case WEIXIN:
                webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = content;
                // The thumbnail is the app icon. It is passed through compressImage, encoded as
                // PNG at quality 100 into thumbData, and then the same bitmap is also passed to
                // setThumbImage.
                bmps = BitmapFactory.decodeResource(context.getResources(), R.mipmap.appicon);
                bb = compressImage(bmps);
                baos = new ByteArrayOutputStream();
                bb.compress(Bitmap.CompressFormat.PNG, 100, baos);
                msg.thumbData = baos.toByteArray();
                msg.setThumbImage(bb);
                req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;
            case WXMOMENT:
                WXWebpageObject webpageC = new WXWebpageObject();
                webpageC.webpageUrl = url;
                WXMediaMessage msgC = new WXMediaMessage(webpageC);
                msgC.title = title;
                msgC.description = content;
                Bitmap bmpsC = BitmapFactory.decodeResource(context.getResources(), R.mipmap.appicon);
                Bitmap bbC = compressImage(bmpsC);
                ByteArrayOutputStream baosC = new ByteArrayOutputStream();
                bbC.compress(Bitmap.CompressFormat.PNG, 100, baosC);
                msgC.thumbData = baosC.toByteArray();
                msgC.setThumbImage(bbC);
                SendMessageToWX.Req reqC = new SendMessageToWX.Req();
                reqC.transaction = String.valueOf(System.currentTimeMillis());
                reqC.message = msgC;
                reqC.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(reqC);
                break;
        }
    }

    //微信图片压缩
    private static Bitmap compressImage(Bitmap image) {
        // Encodes the image as JPEG, lowers the quality in steps of 10 until the output is no
        // larger than 100 KB, and then decodes the bytes back into a Bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The size test uses whole kilobytes, so up to 100 KB plus 1023 bytes still passes. A 40
        // KB icon never enters the loop. On the first pass the loop encodes at quality 100 again
        // before options drops to 90, so 90 is used on the second pass.
        while (baos.toByteArray().length / 1024 > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 判断手机是否安装了某应用
     *
     * @param context
     * @param packageName 应用包名
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares names without regard to case; the first match
        // returns true.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
}
