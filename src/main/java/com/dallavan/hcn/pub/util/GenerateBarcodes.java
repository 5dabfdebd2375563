/*
 * Draws a Code 128 barcode into a new white bitmap, with ZXing computing the bar pattern, and can
 * write the contents as text in a band under the bars.
 */
package com.dallavan.hcn.pub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/** 一维条码(Code 128) */
public class GenerateBarcodes {

    /** 条码图，displayCode 为 true 时在下方写出内容；内容不能编码时返回 null */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        // The text band takes a quarter of the height: with height 200 the band is 50 and the bars
        // get 150.
        int textHeight = displayCode ? height / 4 : 0;
        BitMatrix matrix;
        try {
            matrix = new Code128Writer().encode(contents, BarcodeFormat.CODE_128, width, height - textHeight);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int x = 0; x < matrix.getWidth(); x++) {
            // Every row of a one-dimensional code is the same, so only row 0 is read, and each set
            // column becomes a one-pixel bar of full bar height.
            if (matrix.get(x, 0)) {
                canvas.drawRect(x, 0, x + 1, height - textHeight, paint);
            }
        }
        if (displayCode) {
            // With a band of 50 the text is 40 tall, and its baseline sits 7.5 above the bottom,
            // centred horizontally.
            paint.setTextSize(textHeight * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            canvas.drawText(contents, width / 2f, height - textHeight * 0.15f, paint);
        }
        return bitmap;
    }
}
