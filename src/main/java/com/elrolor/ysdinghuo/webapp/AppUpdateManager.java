package com.elrolor.ysdinghuo.webapp;

import android.app.Activity;
import android.net.Uri;

import com.elrolor.yunshllibrary.storage.StorageManager;

/**
 * Thin wrapper over one UpdateManager; each download call replaces the status listener set by the
 * previous call on this instance.
 */
public class AppUpdateManager {
    private UpdateManager manager;

    public AppUpdateManager(Activity context) {
        manager = UpdateManager.newInstance();
    }
    public AppUpdateManager() {
        manager = UpdateManager.newInstance();
    }

    public void downloadApp(String downLoadUrl, UpdateManager.IDownloadStatus status) {
        manager.setDownloadStatus(status);
        manager.downLoad(downLoadUrl, StorageManager.getFileDir() + "/app", "apk");
    }

    public void download(String downLoadUrl, UpdateManager.IDownloadStatus status) {
        manager.setDownloadStatus(status);
        // Type is the text after the last dot of the URL's file name, without query or host; a
        // name without a dot is passed whole.
        String name = String.valueOf(Uri.parse(downLoadUrl).getLastPathSegment());
        manager.downLoad(downLoadUrl, StorageManager.getMediaPath(), name.substring(name.lastIndexOf(".") + 1));
    }

    public void download(String downLoadUrl, String fileName, UpdateManager.IDownloadStatus status) {
        // fileName is not passed on, so this behaves like the two-argument download.
        download(downLoadUrl, status);
    }
}
