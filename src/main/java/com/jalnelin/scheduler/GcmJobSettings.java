/*
 * Persists push and job-scheduling state in the "Jobs" preference store and exposes it as one
 * process-wide instance bound as JobSettingsService. The properties fall into remote-controlled
 * job intervals paired with "changed" flags, timestamps and counters for wake statistics, and
 * local pull timing. applyRemoteSettings copies remote values in one batch while raising the
 * matching changed flags, then reads those flags to reschedule jobs through PushJobController and
 * LocalPullTask, and finally clears the local push flags; the two job interval flags are cleared
 * by the scheduler when it re-registers those jobs. Writes that touch several fields go through
 * runBatch so they are committed together.
 */
package com.jalnelin.scheduler;

import com.bytedance.i18n.business.features.core.api.JobSettingsService;
import com.bytedance.i18n.business.features.core.api.NotificationService;
import com.bytedance.i18n.business.features.core.api.PushJobController;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.jalnelin.task.LocalPullTask;
import com.ss.android.application.app.settings.IPushLaunchSettings;
import com.ss.android.framework.prefs.SettingsStore;

import java.util.concurrent.TimeUnit;

@ServiceBinding(service = JobSettingsService.class)
public class GcmJobSettings extends SettingsStore implements JobSettingsService {
    public static final String TAG = "d";
    /**
     * 5 minutes = 300000 ms; used with MAX_DEADLINE_MS (6 minutes = 360000 ms) as the execution
     * window of the local push job.
     */
    public static final Long MIN_LATENCY_MS = TimeUnit.MINUTES.toMillis(5);
    public static final Long MAX_DEADLINE_MS = TimeUnit.MINUTES.toMillis(6);
    /**
     * Values in seconds, not milliseconds: 30 minutes = 1800.
     */
    public static final long DEFAULT_LOCAL_PULL_SECONDS = TimeUnit.MINUTES.toSeconds(30);
    public static final long DEFAULT_RETRY_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    /**
     * Created eagerly when the class loads, so field defaults such as the notifyEnabled default
     * from NotificationService are evaluated at that moment and that service must already be
     * registered.
     */
    public static GcmJobSettings instance = new GcmJobSettings();

    public BooleanProperty cleanCacheInShortDelay = new BooleanProperty("clean_cache_in_short_delay",
            false);
    public LongProperty firstWakeTime = new LongProperty("first_wake_time", 0L);
    public IntProperty wakeTimes = new IntProperty("wake_times", 0);

    /**
     * The interval properties below default to -1, and JobSchedulerManager treats any negative
     * interval as "do not schedule this periodic job".
     */
    public LongProperty firstRouseTime = new LongProperty("first_rouse_time", 0L);
    // 机制一间隔时间 秒
    public IntProperty gcmWakeJobInterval = new IntProperty("gcm_wake_job_interval", -1);
    // 机制二间隔时间 秒
    public IntProperty refreshTokenJobInterval = new IntProperty("refresh_token_job_interval", -1);

    /**
     * Raised by applyRemoteSettings; scheduleGcmWakeJob clears it and cancels the old periodic job
     * before registering the new interval.
     */
    public BooleanProperty gcmWakeJobIntervalChanged = new BooleanProperty(
            "gcm_wake_job_interval_changed", false);
    /**
     * Same contract as gcmWakeJobIntervalChanged, consumed by scheduleRefreshTokenJob.
     */
    public BooleanProperty refreshTokenJobIntervalChanged = new BooleanProperty(
            "refresh_token_job_interval_changed", false);
    public LongProperty lastUploadTokenTime = new LongProperty("last_upload_token_time", 0L);

    // 显示 push 通知的设置
    public BooleanProperty notifyEnabled = new BooleanProperty("notify_enabled",
            ClassRegistry.getOrNull(NotificationService.class, 475, 2).isNotifyEnabledByDefault());

    //下次主动拉取消息间隔
    public LongProperty nextLocalPullDuration = new LongProperty("next_local_pull_duration",
            DEFAULT_LOCAL_PULL_SECONDS);

    //当前主动拉取消息时间点
    public LongProperty currLocalPullTime = new LongProperty("curr_local_pull_time", 0L);

    // 收到 push 的时间
    public LongProperty lastPushReceiveTime = new LongProperty("last_push_receive_time", 0L);
    // 收到本地 push 的时间
    public LongProperty lastLocalPushReceiveTime = new LongProperty("last_local_push_receive_time", 0L);

    // 本地 push 是否可以展示
    public IntProperty localPushEnableShow = new IntProperty("local_push_enable_show", 1);
    // 第一次初始化 local push 的时间
    public LongProperty firstLocalPushInitTime = new LongProperty("first_local_push_init_time", 0L);

    // 是否打开本地 push
    public BooleanProperty enableLocalPush = new BooleanProperty("enable_local_push",
            false);
    // 本地 push 配置是否发生变化
    public BooleanProperty enableLocalPushChanged = new BooleanProperty("enable_local_push_changed",
            false);
    // 默认的本地 push间隔时间
    public LongProperty defaultLocalPushInterval = new LongProperty("default_local_push_interval",
            DEFAULT_LOCAL_PULL_SECONDS);
    // 默认的本地 push 重试时间
    public LongProperty defaultRetryInterval = new LongProperty("default_retry_interval",
            DEFAULT_RETRY_SECONDS);
    // 本地 push 配置是否发生变化
    public BooleanProperty defaultLocalPushIntervalChanged = new BooleanProperty(
            "default_local_push_interval_chaned", false);
    // 本地 push 配置是否发生变化
    public BooleanProperty defaultRetryIntervalChanged = new BooleanProperty(
            "default_retry_interval_changed", false);
    // 本地 push 状态上报是调试分频
    public IntProperty localPushDebugDivisor = new IntProperty("local_push_debug_divisor", 10);

    //上次发送Active事件的时间点
    public LongProperty lastActiveEventSendTime = new LongProperty("last_active_event_send_time", 0L);
    /**
     * Event counters here are zeroed by resetWakeStats, while the wake totals are written only by
     * the save*Stats methods.
     */
    public IntProperty gcmEventWakeTimes = new IntProperty("gcm_event_wake_times", 0);
    public IntProperty alarmEventWakeTimes = new IntProperty("alarm_event_wake_times", 0);
    public LongProperty lastAppActiveTime = new LongProperty("last_app_active_time", 0L);
    public IntProperty syncAdapterWakeTimes = new IntProperty("sync_adapter_wake_times", 0);
    public LongProperty syncAdapterFirstWakeTimes = new LongProperty("sync_adapter_first_wake_times", 0L);
    public IntProperty syncEventWakeTimes = new IntProperty("sync_event_wake_times", 0);
    public IntProperty appLaunchTimes = new IntProperty("app_launch_times", 0);
    public IntProperty gcmWakeTimes = new IntProperty("gcm_wake_times", 0);
    public LongProperty alarmFirstWakeTime = new LongProperty("alarm_first_wake_time", 0L);
    /**
     * Read by AlarmScheduler; once true, only a missing PendingIntent causes the alarm to be
     * registered again.
     */
    public BooleanProperty alarmRepeatedSet = new BooleanProperty("alarm_repeated_seted", false);

    public static GcmJobSettings getInstance() {
        return instance;
    }

    @Override
    public String getPrefsName() {
        // Name of the backing preference file; changing it would leave previously stored values
        // behind in the old file.
        return "Jobs";
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled.get();
    }

    /**
     * Used with getLongDelayMinutes as the minimum latency and deadline of wake job 4: flag true
     * gives 5 to 10 minutes, false gives 30 to 60 minutes.
     */
    public int getShortDelayMinutes() {
        return cleanCacheInShortDelay.get() ? 5 : 30;
    }

    public int getLongDelayMinutes() {
        return cleanCacheInShortDelay.get() ? 10 : 60;
    }

    /**
     * Resets the next pull duration to the configured default and the current pull time to -1 in
     * one batch, then stamps the init time with now.
     */
    public void updateLocalPullSchedule() {
        saveLocalPullTimes(defaultLocalPushInterval.get(), -1);
        firstLocalPushInitTime.set(System.currentTimeMillis());
    }

    //远端下推的配置
    public void applyRemoteSettings() {
        try {
            // Each remote value is compared with the stored one, and on a difference the new value
            // and its changed flag are written in the same batch op, so the two are committed
            // together.
            runBatch(new MigrationBlock() {

                @Override
                public void migrate(Batch op) {
                    if (SettingsRegistrar.get(IPushLaunchSettings.class).getGcmWakeJobIntervalSeconds() != gcmWakeJobInterval.get()) {
                        gcmWakeJobInterval.set(SettingsRegistrar.get(IPushLaunchSettings.class).getGcmWakeJobIntervalSeconds(), op);
                        gcmWakeJobIntervalChanged.set(true, op);
                    }

                    if (SettingsRegistrar.get(IPushLaunchSettings.class).getRefreshTokenJobIntervalSeconds() != refreshTokenJobInterval.get()) {
                        refreshTokenJobInterval.set(SettingsRegistrar.get(IPushLaunchSettings.class).getRefreshTokenJobIntervalSeconds(), op);
                        refreshTokenJobIntervalChanged.set(true, op);
                    }

                    if (SettingsRegistrar.get(IPushLaunchSettings.class).getEnableLocalPull() != enableLocalPush.get()) {
                        enableLocalPush.set(SettingsRegistrar.get(IPushLaunchSettings.class).getEnableLocalPull(), op);
                        enableLocalPushChanged.set(true, op);
                    }

                    if (SettingsRegistrar.get(IPushLaunchSettings.class).getDefaultLocalPullInterval() != defaultLocalPushInterval.get()) {
                        defaultLocalPushInterval.set(SettingsRegistrar.get(IPushLaunchSettings.class).getDefaultLocalPullInterval(), op);
                        defaultLocalPushIntervalChanged.set(true, op);
                    }

                    if (SettingsRegistrar.get(IPushLaunchSettings.class).getDefaultLocalPushRetryInterval() != defaultRetryInterval.get()) {
                        defaultRetryInterval.set(SettingsRegistrar.get(IPushLaunchSettings.class).getDefaultLocalPushRetryInterval(), op);
                        defaultRetryIntervalChanged.set(true, op);
                    }
                }

            });


            // Checks run after the batch, so a flag still true from an earlier change that was
            // never consumed also triggers rescheduling here.
            if (gcmWakeJobIntervalChanged.get()) {
                ClassRegistry.getOrNull(PushJobController.class, 470, 2).scheduleGcmWakeJob();
            }

            if (refreshTokenJobIntervalChanged.get()) {
                ClassRegistry.getOrNull(PushJobController.class, 470, 2).scheduleRefreshTokenJob();
            }

            //刷新本地push的静默拉取周期
            if (enableLocalPushChanged.get() || defaultLocalPushIntervalChanged.get()) {
                updateLocalPullSchedule();
                ClassRegistry.getOrNull(PushJobController.class, 470, 2).refreshLocalPull();
            }

            if (enableLocalPushChanged.get() || defaultLocalPushIntervalChanged.get() || defaultRetryIntervalChanged.get()) {
                LocalPullTask.onSettingsChanged();
            }

            // Flags are cleared only after every consumer above has run; if any step throws, they
            // stay true and the next call repeats the work.
            if (enableLocalPushChanged.get()) {
                enableLocalPushChanged.set(false);
            }

            if (defaultLocalPushIntervalChanged.get()) {
                defaultLocalPushIntervalChanged.set(false);
            }

            if (defaultRetryIntervalChanged.get()) {
                defaultRetryIntervalChanged.set(false);
            }
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }
    }

    /**
     * Zeroes the four event counters and records now as the last active-event send time in one
     * batch; the first-wake times and wake totals are left unchanged.
     */
    public void resetWakeStats(long now) {
        runBatch(new MigrationBlock() {

            @Override
            public void migrate(Batch op) {
                gcmEventWakeTimes.set(0, op);
                alarmEventWakeTimes.set(0, op);
                syncEventWakeTimes.set(0, op);
                appLaunchTimes.set(0, op);
                lastActiveEventSendTime.set(now, op);
            }

        });
    }

    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled.set(enabled);
    }

    /**
     * Both values are committed together, so readers never see a new duration paired with an old
     * pull time.
     */
    public void saveLocalPullTimes(final long nextDuration, final long currTime) {
        runBatch(new MigrationBlock() {

            @Override
            public void migrate(Batch op) {
                nextLocalPullDuration.set(nextDuration, op);
                currLocalPullTime.set(currTime, op);
            }

        });
    }

    /**
     * The wakeTimes argument is stored in gcmWakeTimes; the outer qualifier on the third write is
     * needed because the parameter alarmEventWakeTimes shadows the field of the same name.
     */
    public void saveAlarmWakeStats(final long firstWakeTime, final int wakeTimes,
                                   final int alarmEventWakeTimes) {
        runBatch(new MigrationBlock() {

            @Override
            public void migrate(Batch op) {
                alarmFirstWakeTime.set(firstWakeTime, op);
                gcmWakeTimes.set(wakeTimes, op);
                GcmJobSettings.this.alarmEventWakeTimes.set(alarmEventWakeTimes, op);
            }
        });
    }

    public void saveSyncAdapterStats(final long firstWakeTime, final int wakeTimes,
                                     final int adapterEventWakeTimes) {
        runBatch(new MigrationBlock() {

            @Override
            public void migrate(Batch op) {
                syncAdapterFirstWakeTimes.set(firstWakeTime, op);
                syncAdapterWakeTimes.set(wakeTimes, op);
                syncEventWakeTimes.set(adapterEventWakeTimes, op);
            }
        });
    }

    /**
     * Parameters shadow the firstWakeTime and wakeTimes fields, so GcmJobSettings.this is
     * required; without it the names would refer to the primitive parameters and the set calls
     * would not compile.
     */
    public void saveWakeStats(final long firstWakeTime, final int wakeTimes, final int eventWakeTimes) {
        runBatch(new MigrationBlock() {

            @Override
            public void migrate(Batch op) {
                GcmJobSettings.this.firstWakeTime.set(firstWakeTime, op);
                GcmJobSettings.this.wakeTimes.set(wakeTimes, op);
                gcmEventWakeTimes.set(eventWakeTimes, op);
            }
        });
    }
}
