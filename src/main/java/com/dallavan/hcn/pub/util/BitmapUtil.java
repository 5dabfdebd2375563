/*
 * Loads a remote image into an ImageView through Picasso. When the address has no usable file
 * name, it shows only the placeholder resource instead.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BitmapUtil {

    /** 载入网络图片；地址无文件名时只显示占位图(0 为无) */
    public static void showNetWorkImage(Context context, ImageView view, String url, int placeholder) {
        if (url == null || url.equals("null") || url.endsWith("/") || url.endsWith("/null")) {
            // Cancelling first stops an earlier request for the same view from finishing later and
            // replacing the placeholder.
            Picasso.with(context).cancelRequest(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        RequestCreator request = Picasso.with(context).load(url);
        if (placeholder != 0) {
            // The placeholder doubles as the error image, so a failed load shows it too.
            request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }
}
