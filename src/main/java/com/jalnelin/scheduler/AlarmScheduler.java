/*
 * Keeps one repeating wall-clock alarm that starts AlarmJobService, owned by a lazily created
 * singleton. onStart is the entry point: it reads the persisted alarmRepeatedSet flag in
 * GcmJobSettings and asks the system whether the matching PendingIntent still exists, and it
 * registers a new alarm only when either check says none is active. The period is one minute when
 * debug mode and the reader-stay feature are both on, and otherwise
 * GcmJobSettings.DEFAULT_ALARM_INTERVAL_SECONDS converted to milliseconds. Failures while
 * scheduling are reported, not thrown.
 */
package com.jalnelin.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.features.base.api.debug.DebugConfig;
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.jalnelin.AlarmJobService;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {
    public static final String TAG = "a";
    public Context context;
    public AlarmManager alarmManager;
    public static volatile AlarmScheduler instance;

    public void onStart() {
        scheduleRepeatingAlarm();
    }

    /**
     * Uses the application context so the long-lived singleton holds no shorter-lived context; if
     * the service lookup throws, alarmManager stays null.
     */
    public AlarmScheduler() {
        context = AppContextHolder.getInstance().getApplication().getApplicationContext();

        try {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Synchronized on the class so concurrent first calls build only one instance.
     */
    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    /**
     * Same target and request code 0 as isAlarmPending, so both resolve to the same PendingIntent;
     * FLAG_UPDATE_CURRENT reuses an existing one and refreshes its extras.
     */
    private PendingIntent createPendingIntent() {
        Intent i = new Intent(context, AlarmJobService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, i,
                CoreUtils.PendingIntentFlags.adjust(PendingIntent.FLAG_UPDATE_CURRENT));
        return pi;
    }

    private void scheduleRepeatingAlarm() {
        try {
            // A true persisted flag alone does not suppress scheduling: if the system no longer
            // holds the PendingIntent, the alarm is registered again.
            if (!GcmJobSettings.getInstance().alarmRepeatedSet.get() || !isAlarmPending()) {
                PendingIntent pi = createPendingIntent();
                if (pi != null) {
                    long interval = getAlarmInterval();
                    // RTC does not wake a sleeping device; with a 60000 ms interval the first fire
                    // is at now + 60000 and then every 60000 ms.
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval,
                            interval, pi);
                }
                // Set after the attempt, even when no PendingIntent was created.
                GcmJobSettings.getInstance().alarmRepeatedSet.set(Boolean.TRUE);
            }

        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, false, "");
        }
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating one, so this only checks for an existing
     * PendingIntent.
     */
    private boolean isAlarmPending() {
        Intent i = new Intent(context, AlarmJobService.class);
        return PendingIntent.getService(context, 0, i,
                CoreUtils.PendingIntentFlags.adjust(PendingIntent.FLAG_NO_CREATE)) != null;
    }

    private long getAlarmInterval() {
        ReaderStayFeature readerStayFeature = ClassRegistry.getOrNull(ReaderStayFeature.class, 724, 1);
        // Example: debug mode on and the feature enabled gives 60000 ms; any other combination
        // uses the settings default.
        if (ClassRegistry.getOrNull(DebugConfig.class, 83, 1).isDebugMode()
                && readerStayFeature != null && readerStayFeature.isEnabled()) {
            return TimeUnit.MINUTES.toMillis(1); //1分钟心跳
        } else {
            return TimeUnit.SECONDS.toMillis(GcmJobSettings.DEFAULT_ALARM_INTERVAL_SECONDS);
        }

    }
}
