/*
 * createQRImage is the forgiving entry and returns null on failure, while the package-private
 * encode lets WriterException reach callers such as ImageUtil.Create2DCode. encode gets a bit
 * matrix of the requested size from QRCodeWriter, copies it row by row into an int array and loads
 * that array into a new ARGB_8888 bitmap.
 */
package com.elrolor.yunshllibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps through zxing.
 */
public class ZxingUtils {

    /**
     * A black on white QR code of the content, or null for empty content or when encoding fails.
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        if (TextUtil.isEmpty(content)) return null;
        try {
            return encode(content, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    static Bitmap encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets text beyond ASCII encode, and the margin is one module of quiet zone around
        // the code.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 150, the point x 2, y 1 lands at 152.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride of width matches that row-major layout.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
