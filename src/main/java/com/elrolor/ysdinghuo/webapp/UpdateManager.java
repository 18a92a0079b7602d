/*
 * Downloads one file with an asynchronous OkHttp call and streams it to disk on OkHttp's worker
 * thread. Each status report is posted to a main-looper Handler, so listeners may touch views. The
 * listener is captured when downLoad starts, so setting another one later does not affect a
 * download already running. Reports come as downloadStart, then one downLoading per chunk read,
 * then downloadFinish, with downLoadError in their place on a network, HTTP or file error;
 * downloadPause is never called here.
 */
package com.elrolor.ysdinghuo.webapp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file over http into a local folder, reporting start, progress, finish or error
 * to the status listener on the main thread.
 */
public class UpdateManager {

    /**
     * Static, so every instance shares one client and therefore one connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDownloadStatus downloadStatus;

    public static UpdateManager newInstance() {
        return new UpdateManager();
    }

    public void setDownloadStatus(IDownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Saves the file as dir/<time>.<type>; the dir is created when missing.
     */
    public void downLoad(String url, String dir, String type) {
        final IDownloadStatus status = downloadStatus;
        // The name is fixed when the call starts; dir "/x" and type "apk" at time 1234567890123
        // give /x/1234567890123.apk.
        final File file = new File(dir, System.currentTimeMillis() + "." + type);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(status, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        error(status, "下载失败：" + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length; that value reaches
                    // downloadStart as it is, and every progress then stays 0.
                    final long total = response.body().contentLength();
                    handler.post(new Runnable() {
                        public void run() { status.downloadStart(total); }
                    });
                    // If the folder cannot be made, the FileOutputStream below throws IOException,
                    // which the catch turns into downLoadError.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // The byte count is narrowed to int for the callback, so counts past
                        // Integer.MAX_VALUE wrap; progress is computed in long first, so 4096 of
                        // 8192 bytes gives 50.
                        final int count = (int) done;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // One post per read of up to 8192 bytes, so a large file sends the main
                        // thread many progress reports.
                        handler.post(new Runnable() {
                            public void run() { status.downLoading(progress, count); }
                        });
                    }
                    out.close();
                    handler.post(new Runnable() {
                        public void run() { status.downloadFinish(file.getAbsolutePath()); }
                    });
                } catch (IOException e) {
                    error(status, e.getMessage());
                } finally {
                    // Runs on every path, including the early return for a failed status, so the
                    // response and its connection are always released.
                    response.close();
                }
            }
        });
    }

    /**
     * Posted like the other reports, to the listener captured when downLoad began.
     */
    private void error(final IDownloadStatus status, final String msg) {
        handler.post(new Runnable() {
            public void run() { status.downLoadError(msg); }
        });
    }

    public interface IDownloadStatus {
        void downloadStart(long total);

        /**
         * progress is the percent done (0 when the size is unknown), count the bytes received.
         */
        void downLoading(int progress, int count);

        void downLoadError(String Msg);

        void downloadFinish(String filePath);

        void downloadPause();
    }
}
