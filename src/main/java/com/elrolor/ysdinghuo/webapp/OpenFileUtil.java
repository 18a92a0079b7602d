package com.elrolor.ysdinghuo.webapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.elrolor.hdbaselibrary.YSContext;

import java.io.File;

/**
 * Builds the intent that opens a local file in the app that handles its type (an apk opens the
 * installer), sharing it through the app's file provider.
 */
public class OpenFileUtil {

    /**
     * Null when the file does not exist.
     */
    public static Intent openFile(String path) {
        String ext = FileUtil.getFileExtType(path);
        if (ext == null) return null;
        String type = "apk".equals(ext) ? "application/vnd.android.package-archive" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Context context = YSContext.getLibrary().getContext();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
