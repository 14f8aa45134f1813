/*
 * download queues each request on one worker thread, and save runs there. save streams the url's
 * body into a ".part" file in the video cache and renames it to the final file once the copy ends.
 * The tracker gets the same 0/1/2 scale that VideoCacheManager.getCacheStatus uses: 1 while a part
 * exists or the download runs, 2 once whole, 0 when nothing is kept. onDestroy flips isAlive to
 * false and stops the worker.
 */
package com.ss.android.application.article.video.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.application.article.video.PlayerServiceBinder;
import com.ss.android.application.article.video.download.VideoCacheManager;
import com.ss.android.buzz.video.VideoCoreModel;
import com.ss.android.buzz.videodowload.VideoDownloadTracker;
import com.ss.android.framework.statistic.params.EventParamHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The video download service that PlayerServiceBinder hands to its clients: fetches a video's url
 * into the video cache, one download at a time, and tells the tracker how far each key has come.
 */
public class FbRelationConfigImpl extends Service implements IVideoDownloadService {
    /**
     * A single thread runs queued downloads one by one, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Reports go to the shared tracker until setDownloadTracker replaces it.
     */
    private VideoDownloadTracker tracker = VideoDownloadTracker.INSTANCE;
    /**
     * volatile lets isAlive, called from other threads, see the value written in onDestroy.
     */
    private volatile boolean alive = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder that wraps this service.
        return new PlayerServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        alive = false;
        // shutdownNow drops downloads still queued, so their onDone never runs, and interrupts the
        // one in progress.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public Object getDownloader() {
        return client;
    }

    @Override
    public void setDownloadTracker(VideoDownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void download(final String videoKey, final String extra, VideoCoreModel.Position position,
            EventParamHelper eventParamHelper, final Runnable onDone) {
        // A missing key or url does nothing, and onDone is not called either.
        if (videoKey == null || extra == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                save(videoKey, extra);
                // onDone runs on the worker thread after save returns, whether the download ended
                // at 0, 1 or 2.
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    private void save(String videoKey, String url) {
        VideoCacheManager cache = VideoCacheManager.getInstance();
        // The part file lies beside the final one; a key "a/b" becomes "a%2Fb.part".
        File part = cache.getPartFile(this, videoKey);
        // The status is 1 before the request goes out, so readers see the download as under way.
        tracker.setDownloadStatus(videoKey, 1);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx reply or a missing body ends at 0 without touching the part file.
            if (!response.isSuccessful() || response.body() == null) {
                tracker.setDownloadStatus(videoKey, 0);
                return;
            }
            // FileOutputStream truncates an existing part file, so each try starts again from byte
            // zero.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The rename publishes the whole file; if it fails, the part file stays and the status
            // is left at 1.
            tracker.setDownloadStatus(videoKey, part.renameTo(cache.getFile(this, videoKey)) ? 2 : 1);
        } catch (Exception e) {
            // An error in the middle of the copy leaves a part file and reports 1; an error before
            // any file exists reports 0.
            tracker.setDownloadStatus(videoKey, part.exists() ? 1 : 0);
        }
    }
}
