/*
 * Loads a network image into this view with Picasso and clips it to rounded corners, showing one
 * placeholder both while loading and on failure. A size set beforehand through resize makes
 * Picasso scale and centre-crop the image before the corner transform runs.
 */
package com.aijk.xlibs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/** 网络图片 */
public class NetImageView extends ImageView {
    /**
     * Target size in pixels, 0 until resize is called; while either is 0 the image keeps its
     * decoded size.
     */
    private int width, height;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 载入尺寸(px) */
    public NetImageView resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** 圆角图片，载入中与失败时显示占位图 */
    public void loadWithRounded(String url, int placeholder, final int radius) {
        RequestCreator request = Picasso.with(getContext()).load(url).placeholder(placeholder).error(placeholder);
        // Both sides must be positive, because Picasso's centerCrop needs a resize target.
        if (width > 0 && height > 0) {
            request.resize(width, height).centerCrop();
        }
        request.transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                // The source is recycled because a new bitmap replaces it, as Picasso expects of a
                // transformation.
                source.recycle();
                return out;
            }

            @Override
            public String key() {
                // Picasso caches by this key, so each radius gets its own entry, e.g. radius 8
                // gives "rounded8".
                return "rounded" + radius;
            }
        }).into(this);
    }
}
