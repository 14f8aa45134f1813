// Stand-in for the maker's downloader: starts downloads (g.a: a task builder) and manages them (g.b). A download
// is a GET through OkHttp at the network stack's base address (TTNetInit), saved under its folder and
// name, with listeners told on the main thread.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttnet.TTNetInit;
import com.ss.android.socialbase.downloader.c.aa;
import com.ss.android.socialbase.downloader.c.z;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class g {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, List<z>> LISTENERS = new ConcurrentHashMap<>();
    private static final Map<Integer, Future<?>> RUNNING = new ConcurrentHashMap<>();
    private static final g MANAGER = new g();

    /** Builds a download task. */
    public static Task a(Context context) {
        return new Task();
    }

    /** The download manager. */
    public static g b(Context context) {
        return MANAGER;
    }

    public DownloadInfo b(String url, String dir) {
        return com.ss.android.socialbase.downloader.b.e.INFOS.get(c.a(url, dir));
    }

    public int d(int id) {
        DownloadInfo info = com.ss.android.socialbase.downloader.b.e.INFOS.get(id);
        return info == null ? 0 : info.t();
    }

    public void a(int id, z listener) {
        LISTENERS.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Stops the download. */
    public void b(int id) {
        a(id, false);
    }

    /** Stops the download, and with deleteFile removes what was saved. */
    public void a(int id, boolean deleteFile) {
        Future<?> running = RUNNING.remove(id);
        if (running != null) {
            running.cancel(true);
        }
        DownloadInfo info = com.ss.android.socialbase.downloader.b.e.INFOS.get(id);
        if (info != null && info.t() != DownloadInfo.STATUS_SUCCESS) {
            info.update(DownloadInfo.STATUS_CANCELED, info.k(), info.m());
            dispatch(id, l -> l.d(info));
            if (deleteFile) {
                new File(info.l(), info.i()).delete();
            }
        }
    }

    private interface Call {
        void on(z listener);
    }

    private static void dispatch(int id, Call call) {
        List<z> listeners = LISTENERS.get(id);
        if (listeners != null) {
            for (z listener : listeners) {
                MAIN.post(() -> call.on(listener));
            }
        }
    }

    public static class Task {
        private String url;
        private String name;
        private String savePath;
        private int retries;
        private Object config;
        private aa monitor;
        private final List<z> listeners = new CopyOnWriteArrayList<>();

        public Task b(String value) { url = value; return this; }

        public Task a(String value) { name = value; return this; }

        public Task c(String value) { savePath = value; return this; }

        /** Whether only Wi-Fi may be used (not checked here). */
        public Task b(boolean onlyWifi) { return this; }

        public Task a(int retryCount) { retries = retryCount; return this; }

        /** How the file is split into parts (one part here). */
        public Task a(i chunks) { return this; }

        public Task a(Object downloadConfig) { config = downloadConfig; return this; }

        public Task a(aa eventListener) { monitor = eventListener; return this; }

        public Task a(z listener) { listeners.add(listener); return this; }

        public Task b(z listener) { listeners.add(listener); return this; }

        /** Starts the download; its id. */
        public int p() {
            final int id = c.a(url, savePath);
            final DownloadInfo info = new DownloadInfo(id, url, name == null ? Integer.toHexString(id) : name, savePath);
            com.ss.android.socialbase.downloader.b.e.put(info);
            LISTENERS.put(id, new CopyOnWriteArrayList<>(listeners));
            RUNNING.put(id, EXECUTOR.submit(() -> run(info)));
            return id;
        }

        private void run(DownloadInfo info) {
            int id = info.g();
            long start = System.currentTimeMillis();
            info.update(DownloadInfo.STATUS_DOWNLOADING, 0, 0);
            dispatch(id, l -> l.b(info));
            BaseException error = null;
            for (int attempt = 0; attempt <= retries; attempt++) {
                error = null;
                File target = new File(info.l(), info.i());
                File partial = new File(info.l(), info.i() + ".part");
                try (Response response = CLIENT.newCall(new Request.Builder().url(TTNetInit.rebase(info.j())).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new BaseException(response.code(), "HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    target.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[16384];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            if (Thread.currentThread().isInterrupted()) {
                                return;
                            }
                            out.write(buffer, 0, n);
                            done += n;
                            info.update(DownloadInfo.STATUS_DOWNLOADING, done, total);
                            dispatch(id, l -> l.c(info));
                        }
                        info.update(DownloadInfo.STATUS_DOWNLOADING, done, total > 0 ? total : done);
                    }
                    if (!partial.renameTo(target)) {
                        throw new BaseException(1, "cannot save " + target);
                    }
                    break;
                } catch (BaseException e) {
                    error = e;
                } catch (Exception e) {
                    error = new BaseException(0, e);
                }
                partial.delete();
            }
            RUNNING.remove(id);
            if (error == null) {
                info.update(DownloadInfo.STATUS_SUCCESS, info.k(), info.m());
                dispatch(id, l -> l.e(info));
            } else {
                info.update(DownloadInfo.STATUS_FAILED, info.k(), info.m());
                BaseException failure = error;
                dispatch(id, l -> l.a(info, failure));
            }
            if (monitor != null) {
                try {
                    JSONObject event = new JSONObject().put("url", info.j()).put("status", info.t())
                            .put("duration", System.currentTimeMillis() - start).put("bytes", info.k());
                    monitor.a(event);
                } catch (Exception ignored) {
                    // the event is optional
                }
            }
        }
    }
}
