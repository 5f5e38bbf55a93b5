/*
 * Downloads a URL into a file with OkHttp, either asynchronously through enqueue, which reports to
 * the listener, or synchronously through execute, which throws. Both paths go through writeBody.
 * It checks the HTTP status, streams the body to the file and reports running byte counts after
 * each chunk, then once more with completed=true. Each instance holds one client, an optional
 * listener and the last enqueued call. cancel acts only on that call. get() hands out a shared
 * instance without a listener.
 */
package com.quavovik.utils;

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
import okhttp3.ResponseBody;

/**
 * 带进度的文件下载：enqueue 异步下载并回调 ProgressListener，execute 同步下载
 */
public class Progress {

    /**
     * 下载进度监听；flag 为下载地址
     */
    public interface ProgressListener {
        void update(long downloadedBytes, long totalBytes, boolean completed);

        void completed(String flag, String filePath);

        void failure(String flag, String reason);
    }

    /**
     * volatile lets the double-checked locking in get() publish a fully constructed instance to
     * other threads.
     */
    private static volatile Progress sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final ProgressListener listener;
    /**
     * Only enqueue sets this, so cancel cannot stop a download started by execute, and a second
     * enqueue replaces the earlier call.
     */
    private Call call;

    public Progress(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 不带进度监听的共用实例，用于同步下载
     */
    public static Progress get() {
        if (sInstance == null) {
            synchronized (Progress.class) {
                // The second check stops two threads that both passed the outer check from
                // creating two instances.
                if (sInstance == null) {
                    sInstance = new Progress(null);
                }
            }
        }
        return sInstance;
    }

    /**
     * 异步下载 url 到 destFile，结果通过 ProgressListener 回调
     *
     * @throws IOException 目标文件无法创建时
     */
    public void enqueue(final String url, final File destFile) throws IOException {
        FileUtils.checkFileAndMakeDirs(destFile);
        // The empty file is created up front, so a creation failure is thrown to the caller before
        // any request is sent.
        if (!destFile.exists() && !destFile.createNewFile()) {
            throw new IOException("cannot create " + destFile.getPath());
        }
        call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.failure(url, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    writeBody(response, destFile);
                    if (listener != null) {
                        listener.completed(url, destFile.getPath());
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.failure(url, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 同步下载 url 到 destFile，失败时抛出 IOException
     */
    public void execute(String url, File destFile) throws IOException {
        FileUtils.checkFileAndMakeDirs(destFile);
        // Blocks the calling thread until the whole body is written. On Android, a network call on
        // the main thread fails.
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        writeBody(response, destFile);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void writeBody(Response response, File destFile) throws IOException {
        // Wrapping the response in try-with-resources closes it on every path, including the
        // status error thrown below.
        try (Response res = response) {
            ResponseBody body = res.body();
            if (!res.isSuccessful() || body == null) {
                throw new IOException("HTTP " + res.code() + " " + res.message());
            }
            // contentLength is -1 when the server sends no length, so listeners must guard any
            // percentage against a negative total.
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // done is cumulative. For a 20000-byte body read in full 8192-byte chunks, the
                    // updates are 8192, 16384 and 20000, though a network read may return fewer
                    // bytes.
                    done += len;
                    if (listener != null) {
                        listener.update(done, total, false);
                    }
                }
            }
            // This runs after both streams are closed, so the file is fully written when
            // completed=true arrives.
            if (listener != null) {
                listener.update(done, total, true);
            }
        }
    }
}
