/*
 * Implements PushJobController on Android's JobScheduler, with every job targeting
 * JobSchedulerService and identified by an integer id: 1 periodic wake, 2 periodic token refresh,
 * 4 one-shot wake, 5 idle rouse, 6 local pull, 7 delayed job and 8 local push. The two periodic
 * jobs read their intervals and changed flags from GcmJobSettings. The wake, rouse and local push
 * jobs are guarded by in-memory booleans, so repeated schedule calls do nothing until a cancel or
 * reset clears the flag. Most methods return early when jobScheduler is null, and failures are
 * reported or swallowed rather than thrown.
 */
package com.jalnelin.scheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.bytedance.i18n.business.features.core.api.PushJobController;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.jalnelin.JobSchedulerService;
import com.jalnelin.task.LocalPullTask;

import java.util.concurrent.TimeUnit;

public class JobSchedulerManager implements PushJobController {
    public final String TAG = "MY_TEST";
    public Context context;
    public JobScheduler jobScheduler;
    /**
     * In-memory only: after a process restart these flags are false even if persisted jobs
     * survive, so the next schedule call registers the job again, replacing any job with the same
     * id.
     */
    public boolean wakeJobScheduled;
    public boolean rouseJobScheduled;
    public boolean localPullJobScheduled;

    @Override
    public void scheduleAll() {
        scheduleGcmWakeJob();
        scheduleRefreshTokenJob();
        refreshLocalPull();
    }

    @Override
    public void scheduleGcmWakeJob() {
        if (jobScheduler == null) {
            return;
        }

        try {
            GcmJobSettings gcmJobSettings = GcmJobSettings.getInstance();
            int interval = gcmJobSettings.gcmWakeJobInterval.get();

            // The flag is cleared and job 1 cancelled before the negative-interval check, so a
            // remote value of -1 leaves the job cancelled and not registered again.
            if (gcmJobSettings.gcmWakeJobIntervalChanged.get()) {
                // 接口返回的时间间隔跟 job service 已经注册的不一样
                gcmJobSettings.gcmWakeJobIntervalChanged.set(false);
                cancelGcmWake();
            }

            if (interval < 0)
                return;
            ComponentName componentName = new ComponentName(context, JobSchedulerService.class);
            // The interval is in seconds: 900 becomes a period of 900000 ms.
            JobInfo.Builder builder = new JobInfo.Builder(1, componentName)
                    .setPeriodic(interval * 1000)
                    .setPersisted(true);
            jobScheduler.schedule(builder.build());
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }

    }

    @Override
    public void scheduleRefreshTokenJob() {
        if (jobScheduler == null) {
            return;
        }
        try {
            GcmJobSettings gcmJobSettings = GcmJobSettings.getInstance();

            int interval = gcmJobSettings.refreshTokenJobInterval.get();
            if (gcmJobSettings.refreshTokenJobIntervalChanged.get()) {
                // 接口返回的时间间隔跟 job service 已经注册的不一样
                gcmJobSettings.refreshTokenJobIntervalChanged.set(false);
                cancelRefreshToken();
            }
            if (interval < 0)
                return;
            ComponentName componentName = new ComponentName(context, JobSchedulerService.class);
            // Same setup as job 1 but also requires any network connection.
            JobInfo.Builder builder = new JobInfo.Builder(2, componentName)
                    .setPeriodic(interval * 1000)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);
            jobScheduler.schedule(builder.build());
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }
    }

    @Override
    public void scheduleWakeJob() {
        if (jobScheduler == null) {
            return;
        }
        if (!wakeJobScheduled) {
            try {
                ComponentName componentName = new ComponentName(context, JobSchedulerService.class);

                // The window comes from the cache-delay flag, for example 30 to 60 minutes when it
                // is false.
                JobInfo.Builder builder = new JobInfo.Builder(4, componentName)
                        .setMinimumLatency(TimeUnit.MINUTES.toMillis(GcmJobSettings.getInstance().getShortDelayMinutes()))
                        .setOverrideDeadline(TimeUnit.MINUTES.toMillis(GcmJobSettings.getInstance().getLongDelayMinutes()))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(true);

                // schedule returns a positive result only on success, so the flag stays false
                // after a failure and the next call tries again.
                wakeJobScheduled = jobScheduler.schedule(builder.build()) > 0;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    @Override
    public void scheduleLocalPushJob() {
        if (jobScheduler == null) {
            return;
        }
        if (!localPullJobScheduled) {
            try {
                ComponentName componentName = new ComponentName(context, JobSchedulerService.class);

                // Fixed window between 5 and 6 minutes from now, taken from the GcmJobSettings
                // constants.
                JobInfo.Builder builder = new JobInfo.Builder(8, componentName)
                        .setMinimumLatency(GcmJobSettings.MIN_LATENCY_MS)
                        .setOverrideDeadline(GcmJobSettings.MAX_DEADLINE_MS)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(true);

                localPullJobScheduled = jobScheduler.schedule(builder.build()) > 0;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    @Override
    public void cancelLocalPushJob() {
        if (jobScheduler == null) {
            return;
        }
        // Cancels only when this instance recorded a successful schedule; a job persisted from an
        // earlier process with the flag false is left alone.
        if (localPullJobScheduled) {
            try {
                jobScheduler.cancel(8);
                localPullJobScheduled = false;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    @Override
    public void cancelWakeJob() {
        if (jobScheduler == null) {
            return;
        }
        if (wakeJobScheduled) {
            try {
                jobScheduler.cancel(4);
                wakeJobScheduled = false;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    /**
     * Cancels by id unconditionally, since the periodic jobs have no in-memory flag.
     */
    public void cancelGcmWake() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(1);
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }
    }

    public void cancelRefreshToken() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(2);
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }
    }

    @Override
    public void scheduleRouseJob() {
        if (jobScheduler == null) {
            return;
        }
        if (!rouseJobScheduled) {
            try {
                ComponentName componentName = new ComponentName(context, JobSchedulerService.class);
                // No latency or deadline: the job waits for device idle plus any network.
                JobInfo.Builder builder = new JobInfo.Builder(5, componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setRequiresDeviceIdle(true)
                        .setPersisted(true);
                rouseJobScheduled = jobScheduler.schedule(builder.build()) > 0;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    @Override
    public void cancelRouseJob() {
        if (jobScheduler == null) {
            return;
        }
        if (rouseJobScheduled) {
            try {
                jobScheduler.cancel(5);
                rouseJobScheduled = false;
            } catch (Throwable throwable) {
                CoreUtils.ErrorReporter.report(throwable, true, "");
            }
        }
    }

    @Override
    public void resetRouseJobFlag() {
        rouseJobScheduled = false;
    }

    @Override
    public void resetWakeJobFlag() {
        wakeJobScheduled = false;
    }

    @Override
    public void refreshLocalPull() {
        try {
            if (!LocalPullTask.isEnabled()) {
                cancelLocalPull();
                return ;
            }

            long duration = LocalPullTask.getNextDelay();
            scheduleLocalPull(duration);

        } catch (Throwable throwable) {
        }
    }

    @Override
    public void resetLocalPushJobFlag() {
        localPullJobScheduled = false;
    }

    public void cancelLocalPull() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(6);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Steps run in order: LocalPullTask may veto the request, any pending job 6 is cancelled, then
     * a delay of 0 or less runs the pull immediately without a job, while a positive delay
     * registers job 6 with that minimum latency in milliseconds.
     */
    public void scheduleLocalPull(long minimumLatencyMs) {
        try {
            if (LocalPullTask.shouldSkip(minimumLatencyMs)) {
                return ;
            }

            //先取消掉
            cancelLocalPull();

            if (minimumLatencyMs <= 0) {
                LocalPullTask.runNow(AppContextHolder.getInstance().getApplication());
                return ;
            }

            ComponentName componentName = new ComponentName(context, JobSchedulerService.class);
            JobInfo.Builder builder = new JobInfo.Builder(6, componentName)
                    .setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(minimumLatencyMs))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);
            jobScheduler.schedule(builder.build());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void scheduleDelayedJob(long j2) {
        try{
            cancelDelayedJob();
            ComponentName componentName = new ComponentName(context, JobSchedulerService.class);
            JobInfo.Builder builder = new JobInfo.Builder(7, componentName)
                    .setMinimumLatency(TimeUnit.SECONDS.toMillis(j2))
                    .setPersisted(true);
            jobScheduler.schedule(builder.build());
        }catch (Throwable throwable){

        }
    }

    @Override
    public void cancelDelayedJob() {
        if (jobScheduler == null) {
            return;
        }
        try {
            jobScheduler.cancel(7);
        } catch (Throwable throwable) {
        }

    }

    /**
     * Keeps the application context; if the service lookup throws, jobScheduler stays null and the
     * guarded methods do nothing.
     */
    public JobSchedulerManager(Context context) {
        this.context = context.getApplicationContext();
        try {
            jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        } catch (Throwable throwable) {
            CoreUtils.ErrorReporter.report(throwable, true, "");
        }
    }
}
