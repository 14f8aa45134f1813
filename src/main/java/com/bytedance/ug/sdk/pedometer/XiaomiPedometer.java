/*
 * Reads today's step total from a MIUI step content provider after init probes by reflection
 * whether the device declares support. While a listener is registered, notifyListenerAndReschedule
 * pushes the current total and re-posts itself every 60 seconds. The loop stops at its next run
 * once unregisterStepListener clears the listening flag. getTodaySteps returns -1 when unsupported
 * or when the query fails.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.bytedance.ug.sdk.pedometer.api.StepListener;
import com.bytedance.ug.sdk.pedometer.impl.report.StepReporter;
import com.bytedance.ug.sdk.pedometer.impl.util.FileLogger;
import com.bytedance.ug.sdk.pedometer.impl.util.Logger2;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * 小米计步
 */
public class XiaomiPedometer implements Pedometer {
    /**
     * Both are set by init; reason is reported alongside the flag on each isSupported call.
     */
    public boolean supported = false;
    public String reason = "failed";
    public volatile boolean listening = false;
    public Context context;
    public volatile StepListener stepListener;
    private Handler handler;
    /**
     * A single Runnable instance, so removeCallbacks can cancel the earlier pending post.
     */
    private final Runnable rescheduleTask = new Runnable() {
        @Override
        public void run() {
            notifyListenerAndReschedule();
        }
    };

    public static class XiaomiPedometerHolder {
        public static XiaomiPedometer instance = new XiaomiPedometer();

        public static XiaomiPedometer getInstance() {
            return instance;
        }
    }

    public static XiaomiPedometer getInstance() {
        return XiaomiPedometerHolder.getInstance();
    }

    private XiaomiPedometer() {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        try {
            Class serviceManager = context.getClassLoader().loadClass("miui.util.FeatureParser");
            Method getMethod = serviceManager.getDeclaredMethod("getBoolean", String.class, boolean.class);
            getMethod.setAccessible(true);
            Object ret = getMethod.invoke(null, "support_steps_provider", false);
            supported = (Boolean) ret;
            if (supported) {
                reason = "success";
            } else {
                reason = "invoke_error";
            }
        } catch (Throwable e) {
            Logger2.debugWithError("XiaomiPedometer", ", SDK#isDeviceSupported", e);
            FileLogger.log("XiaomiPedometer", ", SDK#isDeviceSupported" + e.getMessage());
            reason = "error_xiaomi_" + e.getMessage();
        }
    }

    @Override
    public boolean isSupported() {
        StepReporter.reportSupport(supported, reason);
        FileLogger.log("XiaomiPedometer", "is support:" + supported + ",reason:" + reason);
        return supported;
    }

    @Override
    public void registerStepListener(StepListener stepListener) {
        listening = true;
        this.stepListener = stepListener;
        notifyListenerAndReschedule();
    }

    @Override
    public void unregisterStepListener() {
        listening = false;
        stepListener = null;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the first call needs a thread with
     * one, and later reschedules stay on it. The previous pending post is removed before each new
     * one.
     */
    private void notifyListenerAndReschedule() {
        if (!listening) {
            return;
        }
        if (stepListener != null) {
            stepListener.onStepsUpdated(getTodaySteps());
        }
        if (handler != null) {
            handler.removeCallbacks(rescheduleTask);
        }
        handler = new Handler();
        handler.postDelayed(rescheduleTask, 60 * 1000);
    }

    @Override
    public int getTodaySteps() {
        if (!supported) {
            return -1;
        }
        int steps = -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Truncates to midnight in the default timezone to form the lower bound of the query.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        String[] args = new String[]{String.valueOf(calendar.getTimeInMillis()), String.valueOf(System.currentTimeMillis())};

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        String order = null;
        try {
            cursor = contentResolver.query(MIUI_STEPS_URI, projection, CONDITIONS, args, order);
            if (cursor == null) {
                return -1;
            }
            if (cursor.moveToFirst()) {
                // Index 3 is _steps in the projection order below.
                int sum = cursor.getInt(3);
                while (cursor.moveToNext()) {
                    sum += cursor.getInt(3);
                }
                steps = sum;
            } else {
                steps = 0;
            }
        } catch (Throwable e) {
            Logger2.error("XiaomiPedometer", e.getMessage(), e);
            FileLogger.log("XiaomiPedometer", e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    // 忽略关闭异常
                }
            }
        }
        // Reported even when the result is -1.
        StepReporter.reportSteps(steps);
        return steps;
    }

    @Override
    public int getTodayFakeSteps() {
        return 0;
    }

    public static final Uri MIUI_STEPS_URI = Uri.parse("content://com.miui.providers.steps/item");

    public static final String[] projection = new String[]{
            "_id",        // 0
            "_begin_time",// 1
            "_end_time",  // 2
            "_steps",     // 3
    };

    /**
     * Records are selected by end time, so one that began before midnight but ended after it is
     * counted in full.
     */
    private static final String CONDITIONS =
            "_end_time >= ?"
                    + " and "
                    + "_end_time <= ?";

}
