package com.elrolor.yunshllibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * Image addresses and code images.
 */
public class ImageUtil {

    private static final int CODE_SIZE_DP = 150;

    /**
     * The 200 pixel variant of a stored image: the address with "_200" appended.
     */
    public static String getImageUrl_200(String url) {
        return TextUtil.isEmpty(url) ? url : url + "_200";
    }

    /**
     * A square QR code of the content, 150dp wide; throws when the content cannot be encoded.
     */
    public static Bitmap Create2DCode(Context context, String content) throws WriterException {
        int size = (int) (CODE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return ZxingUtils.encode(content, size, size);
    }
}
