/*
 * Wraps a native process-statistics collector as a monitor. init loads the native library and runs
 * doInit, start calls doStart and schedules collectOnce, stop cancels that schedule and calls
 * doStop, and getInfo returns the native text under the key "proc_monitor". Every native call is
 * gated by the shared static sLoaded flag, so until loadLibrary succeeds these methods return
 * early or yield null. updateConfig restarts the monitor with a new buffer size and interval, and
 * the instance methods and init swallow any Throwable, including native link errors.
 */
package com.bytedance.apm;

import android.content.Context;
import android.util.Pair;

import com.bytedance.apm.util.library.LibLoader;

import java.util.concurrent.ScheduledFuture;

public class ProcMonitor extends AbstractMonitor {

    /**
     * Stays true once a load succeeds, because loadLibrary skips reloading after that; volatile so
     * threads running start, stop or the scheduled collect see the loaded state.
     */
    public volatile static boolean sLoaded = false;
    public int bufferSize = 200;
    public int intervalMs = 1000;
    public ScheduledFuture collectFuture;

    public static native void doInit();

    public static native void doStart();

    public static native void doStop();

    public static native void doCollect();

    public static native void doDestroy();

    public static native String getProcInfos();

    public static native void setBufferSize(int bufferSize);

    public static native String doGetSchedInfo(final int tid);

    public static native long doGetCpuTime(final int tid);

    public ProcMonitor() {
        super("proc_monitor");
    }

    public void collectOnce() {
        try {
            if (!sLoaded) {
                return;
            }
            doCollect();
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void start() {
        super.start();
        try {
            if (!sLoaded) {
                return;
            }
            doStart();
            // The task only calls collectOnce, which rechecks sLoaded; the future is kept so stop
            // can cancel it.
            collectFuture = Scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    collectOnce();
                }
            }, intervalMs);
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void stop() {
        super.stop();
        try {
            if (!sLoaded) {
                return;
            }
            if (collectFuture != null) {
                // Passing false lets a collect that is already running finish instead of being
                // interrupted before doStop.
                collectFuture.cancel(false);
            }
            doStop();
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public Pair<String, String> getInfo() {
        try {
            if (!sLoaded) {
                return null;
            }
            return new Pair<>("proc_monitor", ProcMonitor.getProcInfos());
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    public static boolean init(Context context) {
        try {
            boolean loaded=loadLibrary(context);
            if(loaded) {
                ProcMonitor.doInit();
            }
            return loaded;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean loadLibrary(final Context context) {
        if (!sLoaded) {
            sLoaded = LibLoader.load(context, "monitorcollector-lib");
        }
        return sLoaded;
    }

    @Override
    public void updateConfig(ConfigListener listener) {
        try {
            if (!(listener instanceof Config)) {
                return;
            }
            if (!sLoaded) {
                return;
            }
            // Stopping first cancels the old schedule, so the new interval only takes effect when
            // start runs again; without autoStart the monitor stays stopped.
            stop();
            bufferSize = ((Config) listener).getBufferSize();
            intervalMs = ((Config) listener).getIntervalMs();
            setBufferSize(bufferSize);
            if (((Config) listener).isAutoStart()) {
                start();
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    public interface Config extends ConfigListener {
        int getBufferSize();

        int getIntervalMs();

        boolean isAutoStart();
    }
}
