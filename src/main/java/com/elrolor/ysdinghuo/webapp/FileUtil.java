/*
 * Gives static helpers for web pages: a download call that hands a URL to AppUpdateManager and
 * turns its callbacks into one OnDownListener result, plus lookups of a Uri's file path, a file's
 * extension and its size. The download call depends on the static activity set through
 * setActivity, which stays null until that call is made.
 */
package com.elrolor.ysdinghuo.webapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class FileUtil {
    /**
     * Shared by every caller; setActivity replaces it, and downLoadFile passes whatever it holds
     * at the moment of the call.
     */
    private static BaseActivity activity;

    public static void setActivity(BaseActivity activity) {
        FileUtil.activity = activity;
    }

    public static BaseActivity getActivity() {
        return activity;
    }

    /**
     * 获取文件扩展名
     * @param path
     * @return
     */
    public static String getFileExtType(String path) {
        File file = new File(path);
        // A missing file gives null, not an empty string.
        if (!file.exists()) return null;
        // Takes the text after the last dot, lower-cased: "Report.PDF" gives "pdf"; a name without
        // a dot gives the whole name, since lastIndexOf returns -1 and the start becomes 0.
        return file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase(Locale.getDefault());
    }

    /**
     * 下载文件
     * @param url
     */
    public static void downLoadFile(String url, final OnDownListener mOnDownListener) {
        // An empty URL returns at once and the listener is never called.
        if(TextUtil.isEmpty(url)) return;
        AppUpdateManager appUpdateManager = new AppUpdateManager(activity);
        // Only error and finish reach the listener; start, progress and pause are ignored. The
        // file goes to the media path, with its type taken from the URL's last segment.
        appUpdateManager.download(url, new UpdateManager.IDownloadStatus() {
            @Override
            public void downloadStart(long total) {

            }

            @Override
            public void downLoading(int progress, int count) {

            }

            @Override
            public void downLoadError(String Msg) {
                if (null != mOnDownListener) {
                    mOnDownListener.onResult(null, false);
                }
            }

            @Override
            public void downloadFinish(String filePath) {
                if (null != mOnDownListener) {
                    mOnDownListener.onResult(filePath, true);
                }
            }

            @Override
            public void downloadPause() {

            }
        });
    }

    public interface OnDownListener {
        /**
         * 下载结果
         * @param filePath 文件路径
         * @param isDown 是否下载成功true下载成功  false下载失败
         */
        void onResult(String filePath, boolean isDown);
    }

    /**
     * @param context
     * @param uri
     * @return 文件真实路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Gives null for a null Uri, for a scheme other than file or content, and for a content
        // query that returns no cursor, no row or no DATA column.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks only for the DATA column and reads only the first row.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取文件大小
     *
     * @param file 文件
     * @return 文件大小(byte)
     */
    public static long getFileSize(File file) {
        long s = 0;
        // Zero comes back for a null or missing file and for any error while opening it, so 0
        // cannot tell an empty file from a failure.
        if (file == null) return 0;
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    // The channel's size is the file's full length, also over 2 GB.
                    s = fis.getChannel().size();
                }
            }
        } catch (Exception e) {

        }
        return s;
    }
}
