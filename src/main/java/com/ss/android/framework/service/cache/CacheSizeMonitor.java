/*
 * Works out the combined UGC disk cache and video preload cache size on a worker thread and
 * reports it to listeners on the main thread, merging requests that overlap. requestCacheSize
 * counts each request and starts a CacheSizeThread only when none is running. The thread stores
 * the size and posts notifyListeners to the main looper, which reports the size and, under the
 * lock, either starts one more thread for requests that came in meanwhile or marks the work
 * finished. Example: request 1 starts a thread (reportedCount 1); requests 2 and 3 arrive while it
 * runs; its report sees 3 ≠ 1, sets reportedCount to 3 and starts one thread for both; that report
 * finds the counts equal and clears running.
 */
package com.ss.android.framework.service.cache;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.bytedance.i18n.business.framework.services.api.cache.CacheSizeService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.optimize.ListenerSet;
import com.bytedance.i18n.sdk.core.utils.optimize.MessageHandler;
import com.ss.android.article.ugc.service.UgcCacheService;
import com.ss.android.videopreload.cache.CacheManager;

import java.util.concurrent.atomic.AtomicLong;

@ServiceBinding(service = CacheSizeService.class)
public class CacheSizeMonitor implements CacheSizeService, MessageHandler.MessageCallback {
    public Context context = AppContextHolder.getInstance().getApplication();
    /**
     * Written by the worker thread and read on the main thread, so it is atomic.
     */
    public final AtomicLong cacheSizeBytes = new AtomicLong(0);
    public boolean running = false;
    /**
     * Shared by all instances, added on top of the computed size in getTotalSize, and reset to
     * zero by each computation.
     */
    public static final AtomicLong extraCacheSize = new AtomicLong();
    /**
     * Holds a timestamp in milliseconds, which isIntervalElapsed compares with the current time.
     */
    public long interval;


    public final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            notifyListeners();
        }
    };

    /**
     * Built on the main looper, so notifyRunnable, and with it every listener callback, runs on
     * the main thread.
     */
    public MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    public int requestCount = 0;
    public int reportedCount = 0;

    /**
     * Returns the new requestCount. A CacheSizeThread starts only when no size thread is in flight;
     * otherwise the request is picked up after the running one reports.
     */
    @Override
    public int requestCacheSize() {

        synchronized (lock) {
            boolean running = this.running;
            // Every call increments the count, and the caller gets that number back, even when no
            // new thread starts.
            requestCount++;
            if (!running) {
                this.running = true;
                // reportedCount records the latest request this run will answer; notifyListeners
                // compares it with requestCount afterward.
                reportedCount = requestCount;
                new CacheSizeThread().start();
            }
            return requestCount;
        }
    }

    @Override
    public void clear() {

    }

    public void notifyListeners() {
        long cacheSize = getTotalSize();
        for (CacheSizeService.Listener l : listeners) {
            if (l != null) {
                // Listeners get the request number this size answers, so a caller can match the
                // report to the value requestCacheSize returned.
                l.onCacheSizeUpdated(reportedCount, cacheSize);
            }
        }
        synchronized (lock) {
            if (requestCount != reportedCount) {
                reportedCount = requestCount;
                new CacheSizeThread().start();
            } else {
                running = false;
            }
        }
    }

    public long getTotalSize() {
        return cacheSizeBytes.get() + extraCacheSize.get();
    }

    private long computeCacheSize() {
        try {
            return ClassRegistry.getOrNull(UgcCacheService.class, 4, 2).getDiskCacheSize()
                    + CacheManager.getInstance().getCacheSize();
        } catch (Exception ex) {
            // Any failure, including a missing UgcCacheService, gives 0 as the size.
            return 0;
        }
    }


    public class CacheSizeThread extends Thread {

        public CacheSizeThread() {
            super("CacheSizeThread");
        }

        @Override
        public void run() {
            CacheSizeMonitor.this.running = true;
            long size = computeCacheSize();
            CacheSizeMonitor.this.cacheSizeBytes.set(size);
            // Extra size is dropped once a full computation is stored, so it is not counted twice.
            extraCacheSize.set(0);

            CacheSizeMonitor.this.handler.post(CacheSizeMonitor.this.notifyRunnable);
        }
    }

    public final Object lock = new Object();
    public final ListenerSet<CacheSizeService.Listener> listeners = new ListenerSet<>();

    @Override
    public void addListener(CacheSizeService.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CacheSizeService.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        long diff = Math.abs(now - interval);
        // Example: an interval set 6 minutes ago gives 360,000 > 300,000, so true. Because the
        // absolute value is used, a timestamp more than 5 minutes in the future also counts.
        return diff > 300 * 1000;
    }

    @Override
    public long getCacheSizeDelta() {
        // Computes a fresh size on the calling thread and subtracts it from the stored total; the
        // result is positive when the stored total is above the current size.
        return getTotalSize() - computeCacheSize();
    }

    @Override
    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        }
    }

}
