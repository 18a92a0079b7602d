package com.elrolor.hdbaselibrary.photovideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks one picture through the system gallery or the camera, and on onActivityResult hands back the
 * path of a local copy (cut to the asked size when cropping was asked for).
 */
public class PhotoPickManager {
    /** The file the camera was told to write into; read back when the answer carries no uri. */
    private static File sCameraFile;
    private static Context sContext;
    private static boolean sCrop;
    private static int sWidth;
    private static int sHeight;

    /**
     * Starts the picker for requestCode. crop cuts the picture to width x height (centre kept).
     * source 0 opens the gallery with the camera offered beside it; any other value opens the camera.
     */
    public static void selectPic(Activity activity, int requestCode, boolean crop, int width, int height, int source) {
        sContext = activity.getApplicationContext();
        sCrop = crop;
        sWidth = width;
        sHeight = height;
        File dir = new File(sContext.getCacheDir(), "photo");
        dir.mkdirs();
        sCameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(sContext, sContext.getPackageName() + ".fileprovider", sCameraFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (source != 0) {
            activity.startActivityForResult(camera, requestCode);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, "选择图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        activity.startActivityForResult(chooser, requestCode);
    }

    /**
     * The picked picture's local path, or an empty list when nothing could be read.
     */
    public static ArrayList<String> getPhoto(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (sContext == null) {
            return paths;
        }
        try {
            File file;
            if (data != null && data.getData() != null) {
                file = new File(sCameraFile.getParentFile(), "pick_" + System.currentTimeMillis() + ".jpg");
                copy(sContext.getContentResolver().openInputStream(data.getData()), file);
            } else {
                file = sCameraFile;
            }
            if (!file.exists() || file.length() == 0) {
                return paths;
            }
            if (sCrop && sWidth > 0 && sHeight > 0) {
                file = crop(file);
            }
            if (file != null) {
                paths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    private static void copy(InputStream in, File to) throws Exception {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Cuts the largest centred part with the asked aspect out of the picture and scales it to
     * sWidth x sHeight, written as a new JPEG; null when the file is no picture.
     */
    private static File crop(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= sWidth && options.outHeight / (sample * 2) >= sHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Rect src;
        if ((long) w * sHeight > (long) h * sWidth) {
            int cw = (int) ((long) h * sWidth / sHeight);
            src = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        } else {
            int ch = (int) ((long) w * sHeight / sWidth);
            src = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
        }
        Bitmap target = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
        new Canvas(target).drawBitmap(source, src, new Rect(0, 0, sWidth, sHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        File out = new File(file.getParentFile(), "crop_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            target.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
        }
        source.recycle();
        target.recycle();
        return out;
    }
}
