package com.elrolor.yunshllibrary.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Bitmap storage.
 */
public class BitmapUtil {

    /**
     * Saves the bitmap to the device's picture gallery and returns its content address, or null
     * when it could not be saved. A missing title becomes a time-stamped one.
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        if (bitmap == null) return null;
        if (title == null) {
            title = "IMG_" + System.currentTimeMillis();
        }
        try {
            return MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
