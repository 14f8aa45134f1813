/*
 * Keeps today's step count by taking the cumulative step total from the sensor, subtracting a
 * baseline total recorded at the day's first reading, and adding a per-day value from
 * FakeStepGenerator. Startup waits for TimeManager's time update. It then starts the step sensor,
 * and the sensor's count callback runs a full check, reports state and schedules a 10-second
 * repeating timer that runs the same check. checkTodayStep is the shared synchronized path: it
 * detects a date change, refreshes the extra value, then derives the count from the sensor total
 * or, before any sensor reading, from storage. Counts, baselines and dates are mirrored into
 * StepStore so they survive process restarts.
 */
package com.bytedance.ug.sdk.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.bytedance.sysoptimizer.ReceiverRegisterLancet;
import com.bytedance.ug.sdk.pedometer.api.StepListener;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepChangeCallback;
import com.bytedance.ug.sdk.pedometer.impl.callback.StepCountCallback;
import com.bytedance.ug.sdk.pedometer.impl.callback.TimeUpdateCallback;
import com.bytedance.ug.sdk.pedometer.impl.report.StepReporter;
import com.bytedance.ug.sdk.pedometer.impl.util.DateFormatter;
import com.bytedance.ug.sdk.pedometer.impl.util.FakeStepGenerator;
import com.bytedance.ug.sdk.pedometer.impl.util.FileLogger;
import com.bytedance.ug.sdk.pedometer.impl.util.Logger2;
import com.bytedance.ug.sdk.pedometer.impl.util.StepStore;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SystemPedometer implements Pedometer {
    public Context context;
    /**
     * Sensor total used as the day's baseline and subtracted from every later total; 0 means no
     * baseline is held yet, which initTodayStartStep treats as unset.
     */
    public int todayStartStep = 0; //当天凌晨的步数
    /**
     * Written by checkTodayStep and read by the update steps that follow it in the same call, so
     * those steps must run after checkNewDate.
     */
    public volatile boolean isNewDate;
    public volatile boolean sensorWorking = false; //是否正常使用传感器
    /**
     * Limits the reboot adjustment to one attempt per process.
     */
    public volatile boolean rebootChecked = false;//重启后折中方式应用自检
    public volatile int todayWalkStep = 0; //当天步数
    public volatile int fakeStep; //假步数
    /**
     * Counts timer runs; each 120th run turns verboseLog back on.
     */
    public volatile int timerTicks = 0; //定时器执行次数
    public StepStore mStepStore;
    /**
     * Refreshed in initTodayStartStep from whether the stored baseline date matches today.
     */
    public volatile boolean startStepInitialized = false; // 开始步数是否已经初始化

    /**
     * Only gates log lines tagged "timer"; the timer task flips it so roughly one run in 120
     * writes full logs.
     */
    public boolean verboseLog = true;

    private SystemPedometer() {

    }

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SystemPedometerHolder {
        public static SystemPedometer instance = new SystemPedometer();

        public static SystemPedometer getInstance() {
            return instance;
        }
    }

    public static SystemPedometer getInstance() {
        return SystemPedometerHolder.getInstance();
    }

    @Override
    public void init(final Context context) {
        Logger2.debug("LuckyCatPedometerSystemPedometer", "init_start");
        FileLogger.log("LuckyCatPedometerSystemPedometer", "init_start");
        this.context = context;
        mStepStore = StepStore.getInstance(context.getApplicationContext());
        Logger2.debug("LuckyCatPedometerSystemPedometer", "init_start_modify_time");
        FileLogger.log("LuckyCatPedometerSystemPedometer", "init_start_modify_time");
        //监控时间修改情况
        TimeManager.getInstance().updateTime(new TimeUpdateCallback() {
            @Override
            public void onTimeUpdated() {
                SystemPedometer.this.registerReceivers(context);
                StepReporter.logEvent("update_time_success");
                Logger2.debug("LuckyCatPedometerSystemPedometer", "init_start_modify_time_success");
                FileLogger.log("LuckyCatPedometerSystemPedometer", "update_time_success");
            }
        });
    }

    public Timer timer;

    /**
     * Creates the Timer lazily and reuses it for every scheduled task.
     */
    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    public TimerTask timerTask;
    public TimeChangeReceiver timeChangeReceiver;
    public IntentFilter intentFilter;

    /**
     * Re-runs the day check when the clock or timezone changes, so a changed date starts a new day
     * at once rather than at the next timer run.
     */
    public class TimeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ("android.intent.action.TIME_SET".equals(intent.getAction())
                    || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction()))) {
                // Passes the current sensor state, so before any sensor reading this takes the
                // stored-count path.
                checkTodayStep("TimeChangeReceiver", sensorWorking);
            }
        }
    }


    /**
     * Date logic uses TimeManager's time; only isBootToday reads the system clock directly.
     */
    private long getCurrentTimeMillis() {
        return TimeManager.getInstance().getCurrentTimeMillis();
    }

    /**
     * On a new day, the current total always becomes the baseline. On the same day, a positive
     * baseline in memory is kept. Otherwise the stored baseline is reused if its stamp is today,
     * and only failing that is the current total taken. Example: a total of 5000 at the first
     * reading of the day gives baseline 5000, and a later total of 5300 yields 300 plus the extra
     * value.
     */
    private void initTodayStartStep(boolean isNewDate, int totalStep) {
        if (!isNewDate) {
            if (todayStartStep > 0) {
                return;
            }
            startStepInitialized = isStartStepInitializedToday();
            if (startStepInitialized) {
                todayStartStep = mStepStore.getInt("key_today_start_step", 0);
                return;
            }
        }
        todayStartStep = totalStep;
        Logger2.debug("LuckyCatPedometerSystemPedometer", "todayStartStep:" + todayStartStep);
        FileLogger.log("LuckyCatPedometerSystemPedometer", "todayStartStep:" + todayStartStep);
        mStepStore.putInt("key_today_start_step", todayStartStep);
        startStepInitialized = true;
        String date = DateFormatter.format(getCurrentTimeMillis(), "yyyy-MM-dd");
        // Stamping the date lets a process restarted later the same day reuse this baseline
        // instead of taking a larger total and dropping the steps taken earlier.
        mStepStore.putString("key_today_init_start_step_date", date);
    }

    /**
     * @return true 开始步数今天已经初始化过了
     */
    private boolean isStartStepInitializedToday() {
        String currentDate = DateFormatter.format(getCurrentTimeMillis(), "yyyy-MM-dd");
        String date = mStepStore.getString("key_today_init_start_step_date", "");
        Logger2.debug("LuckyCatPedometerSystemPedometer", "initStartStep date :" + currentDate);
        FileLogger.log("LuckyCatPedometerSystemPedometer", "initStartStep date :" + currentDate);
        // An empty stored date means the start step was never set, so it is taken from the
        // current total.
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return currentDate.equalsIgnoreCase(date);
    }

    /**
     * 检查并更新当天步数
     */
    private synchronized void checkTodayStep(String tag, boolean isSensorWorking) {

        //检查是否新的一天
        isNewDate = checkNewDate(tag);
        Logger2.debug("LuckyCatPedometerSystemPedometer", "checkTodayStep");
        Logger2.debug("LuckyCatPedometerSystemPedometer", "isNewDate:" + isNewDate);
        Logger2.debug("LuckyCatPedometerSystemPedometer", "isSensorWorking:" + isSensorWorking);
        logStep(tag, "checkTodayStep, isNewDate:" + isNewDate + ",isSensorWorking:" + isSensorWorking);
        if (isSensorWorking) {
            updateFakeSteps(tag);
            updateTodaySteps(StepSensorManager.getInstance().getTotalSteps(), tag);
        } else { //还没获取到传感器步数
            updateFakeSteps(tag);
            updateTodayWalkStep(tag);
        }
    }

    /**
     * A new day draws and stores a fresh value; otherwise the stored one is loaded, or 0 if none
     * was stored.
     */
    private void updateFakeSteps(String tag) {
        if (isNewDate) {
            //假步数
            fakeStep = FakeStepGenerator.generate(getCurrentTimeMillis());
            mStepStore.putInt("key_today_fake_step", fakeStep);
        } else {
            fakeStep = mStepStore.getInt("key_today_fake_step", 0);
        }
        Logger2.debug("LuckyCatPedometerSystemPedometer", tag + ",fake step:" + fakeStep);
        logStep(tag, "fake step:" + fakeStep);
    }

    /**
     * Without sensor data the count starts at the extra value on a new day. Otherwise it comes
     * from the stored count, falling back to the extra value when nothing is stored.
     */
    private void updateTodayWalkStep(String tag) {
        if (isNewDate) {
            todayWalkStep = fakeStep;
            StepStore.getInstance(context).putInt("key_today_walk_step", todayWalkStep);
        } else {
            todayWalkStep = StepStore.getInstance(context).getInt("key_today_walk_step", fakeStep);
        }
        Logger2.debug("LuckyCatPedometerSystemPedometer", "todayWalkStep:" + todayWalkStep);
        logStep(tag, ",todayWalkStep:" + todayWalkStep);
    }

    /**
     * 检查重启后步数的情况
     */
    private void checkStepIfReboot(int totalWalkStep) {
        if (rebootChecked) {
            return;
        }
        // Set before the boot test, so a process whose boot was on an earlier day also skips later
        // attempts.
        rebootChecked = true;
        if (!isBootToday()) {
            return;
        }
        int todayRecordWalkStep = mStepStore.getInt("key_today_walk_step", 0);
        Logger2.debug("LuckyCatPedometerSystemPedometer", "todayRecordWalkStep:" + todayRecordWalkStep);
        // Local value only; the field count is updated afterwards by calculateTodayWalkStep using
        // the possibly shifted baseline.
        int todayWalkStep = totalWalkStep - todayStartStep + fakeStep;
        Logger2.debug("LuckyCatPedometerSystemPedometer", "todayWalkStep:" + todayWalkStep);
        Logger2.debug("LuckyCatPedometerSystemPedometer", "mFakeStep:" + fakeStep);
        FileLogger.log("LuckyCatPedometerSystemPedometer", "checkStepIfReboot:"
                + "todayRecordWalkStep:" + todayRecordWalkStep
                + ",todayWalkStep:" + todayWalkStep
                + ",mFakeStep:" + fakeStep);
        if (todayWalkStep < todayRecordWalkStep) {
            todayStartStep = totalWalkStep - (todayRecordWalkStep - fakeStep);
            Logger2.debug("LuckyCatPedometerSystemPedometer", "reboot today start step:" + todayStartStep);
            mStepStore.putInt("key_today_start_step", todayStartStep);
        }

        StepReporter.logEvent(
                "check reboot todayRecordWalkStep:" + todayRecordWalkStep +
                        ",totalWalkStep:" + totalWalkStep +
                        ",mFakeStep=" + fakeStep +
                        ",todayWalkStep=" + todayWalkStep +
                        ",mTodayStartStep=" + todayStartStep);
        FileLogger.log("LuckyCatPedometerSystemPedometer", "check reboot todayRecordWalkStep:" + todayRecordWalkStep +
                ",totalWalkStep:" + totalWalkStep +
                ",mFakeStep=" + fakeStep +
                ",todayWalkStep=" + todayWalkStep +
                ",mTodayStartStep=" + todayStartStep);
    }

    /**
     * A new day resets the count and baseline so counting restarts at the extra value. On the same
     * day, the baseline is ensured and the reboot shift is applied before the count is
     * recalculated.
     */
    private void updateTodaySteps(int totalWalkStep, String tag) {
        if (isNewDate) {
            Logger2.debug("LuckyCatPedometerSystemPedometer", "is new_date");
            logStep(tag, "is new_date,total walk step:" + totalWalkStep);
            // Cleared so calculateTodayWalkStep's keep-the-larger rule cannot carry yesterday's
            // count forward.
            todayWalkStep = 0; // 当天步数
            initTodayStartStep(true, totalWalkStep);
        } else {
            Logger2.debug("LuckyCatPedometerSystemPedometer", "is not new_date");
            logStep(tag, "is not new_date,total walk step:" + totalWalkStep);
            initTodayStartStep(false, totalWalkStep);
            Logger2.debug("LuckyCatPedometerSystemPedometer", "todayStartStep:" + todayStartStep);
            logStep(tag, "todayStartStep:" + todayStartStep + ",total walk step:" + totalWalkStep);
            checkStepIfReboot(totalWalkStep);
        }
        calculateTodayWalkStep(totalWalkStep, tag);
        if (isNewDate) {
            StepReporter.logEvent(
                    "check is_new_date totalWalkStep:" + totalWalkStep +
                            ",mFakeStep=" + fakeStep +
                            ",mTodayWalkStep=" + todayWalkStep +
                            ",mTodayStartStep=" + todayStartStep);
            logStep(tag, "check is_new_date totalWalkStep:" + totalWalkStep +
                    ",mFakeStep=" + fakeStep +
                    ",mTodayWalkStep=" + todayWalkStep +
                    ",mTodayStartStep=" + todayStartStep);
        }
        Logger2.debug("LuckyCatPedometerSystemPedometer", "todayWalkStep:" + todayWalkStep);
        logStep(tag, "todayWalkStep:" + todayWalkStep);
    }

    /**
     * The count only rises: the value computed from the sensor replaces the held one only when
     * larger, and the result is stored. Example: baseline 5000, extra 200 and total 5300 give 500;
     * a held count of 800 stays 800.
     */
    private void calculateTodayWalkStep(int totalWalkStep, String tag) {
        int currentWalkStep = totalWalkStep - todayStartStep + fakeStep;
        Logger2.debug("LuckyCatPedometerSystemPedometer", "calculateTodayWalkStep:currentWalkStep" + currentWalkStep);
        logStep(tag, "calculateTodayWalkStep:currentWalkStep" + currentWalkStep);
        // 从本地存储读取的步数大于计算步数，使用存储步数
        if (currentWalkStep > todayWalkStep) {
            todayWalkStep = currentWalkStep;
        }
        Logger2.debug("LuckyCatPedometerSystemPedometer", "calculateTodayWalkStep:mTodayWalkStep" + todayWalkStep);
        logStep(tag, "calculateTodayWalkStep:mTodayWalkStep" + todayWalkStep);
        mStepStore.putInt("key_today_walk_step", todayWalkStep);
    }

    // 定时器触发的日志只在 verboseLog 为 true 时写入
    private void logStep(String tag, String message) {
        // Calls with any other tag always reach the file log.
        if (!"timer".equals(tag)) {
            FileLogger.log("LuckyCatPedometerSystemPedometer", tag + "," + message);
        } else if (verboseLog) {
            FileLogger.log("LuckyCatPedometerSystemPedometer", tag + "," + message);
        }
    }

    /**
     * Boot time is the wall clock minus the time elapsed since boot. Year, month and day are
     * compared in the default timezone. Any exception counts as a boot today, so the reboot
     * adjustment still runs.
     */
    private boolean isBootToday() {
        try {
            long currentTime = System.currentTimeMillis();
            long bootTime = currentTime - SystemClock.elapsedRealtime();
            Date currentDate = new Date(currentTime);
            Date bootDate = new Date(bootTime);
            return currentDate.getYear() == bootDate.getYear()
                    && currentDate.getMonth() == bootDate.getMonth()
                    && currentDate.getDate() == bootDate.getDate();
        } catch (Exception e) {
            return true;
        }
    }

    private boolean checkNewDate(String tag) {
        String date = mStepStore.getString("key_today_date", "");
        Logger2.debug("LuckyCatPedometerSystemPedometer", "date :" + date);
        String currentDate = DateFormatter.format(getCurrentTimeMillis(), "yyyy-MM-dd");
        Logger2.debug("LuckyCatPedometerSystemPedometer", "current date :" + currentDate);
        logStep(tag, "date :" + date + ", current date :" + currentDate);
        // An empty stored date also counts as new. The new date is written immediately, so only
        // the first check on a given day sees true.
        boolean isNewDate = !currentDate.equalsIgnoreCase(date);
        if (isNewDate) {
            mStepStore.putString("key_today_date", currentDate);
            Logger2.debug("LuckyCatPedometerSystemPedometer", "is new data");
        }
        return isNewDate;
    }

    /**
     * Passes true for the sensor because the task is only scheduled from the sensor count
     * callback; each call replaces the timerTask field.
     */
    private TimerTask createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkTodayStep("timer", true);
                timerTicks++;
                // With a 10-second period, 120 runs is about 20 minutes. Because the flag is set
                // after the check, the run following the 120th logs fully and then turns it off
                // again.
                if (timerTicks % 120 == 0) { //记录一次日志
                    timerTicks = 0;
                    verboseLog = true;
                } else {
                    verboseLog = false;
                }
            }
        };
        return timerTask;
    }

    /**
     * The sensor callback marks the sensor as working, runs the init check, reports state, then
     * schedules the timer with a 10-second delay and period.
     */
    private void registerReceivers(final Context context) {
        //注册之前先更新一次步数
        StepSensorManager.getInstance().start(context, new StepCountCallback() {

            @Override
            public void onStepCount(int totalSteps) {
                sensorWorking = true; //系统数据正常
                Logger2.debug("LuckyCatPedometerSystemPedometer", "totalWalkStep:" + totalSteps);
                FileLogger.log("LuckyCatPedometerSystemPedometer", "totalWalkStep:" + totalSteps);
                checkTodayStep("init", true);
                StepReporter.reportStepState(todayWalkStep, sensorWorking, todayStartStep, isNewDate);
                getTimer().schedule(createTimerTask(), 10000, 10000);
            }
        });

        // The time-change receiver is registered right away, without waiting for the sensor
        // callback.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        timeChangeReceiver = new TimeChangeReceiver();
        registerReceiverSafely(context, timeChangeReceiver, intentFilter);

    }

    /**
     * Registration follows ReceiverRegisterCrashOptimizer switches: an optional pre-fix, then
     * registration on ReceiverRegisterLancet's handler or on the default path. If registration
     * throws, it falls back to the optimizer's own registration when enabled, and otherwise
     * rethrows. Returns whatever registerReceiver returns.
     */
    public static Intent registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix();
        }

        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler();
                return context.registerReceiver(receiver, filter, (String) null, ReceiverRegisterLancet.sReceiverHandler);
            } else {
                return context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            }
            else {
                throw e;
            }
        }
    }

    @Override
    public boolean isSupported() {
        return StepSensorManager.getInstance().isSupported();
    }

    @Override
    public void registerStepListener(final StepListener listener) {
        final StepChangeCallback stepChangeCallback = new StepChangeCallback() {

            @Override
            public void onStepChanged(int totalStep) {
                // Uses the same lock as checkTodayStep so this update cannot interleave with a day
                // check.
                synchronized (SystemPedometer.this) {
                    // Same formula as calculateTodayWalkStep, and likewise only ever raises the
                    // count.
                    int walkStep = totalStep - todayStartStep + fakeStep;
                    if (walkStep > todayWalkStep) {
                        todayWalkStep = walkStep;
                        mStepStore.putInt("key_today_walk_step", todayWalkStep);
                    }
                }
                // Posted to the main looper so the listener runs on the main thread whatever
                // thread delivers sensor changes.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStepsUpdated(getTodaySteps());
                        }
                    }
                });
            }
        };

        StepSensorManager.getInstance().setStepChangeCallback(stepChangeCallback);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStepsUpdated(getTodaySteps());
                }
            }
        });
    }

    @Override
    public void unregisterStepListener() {
        // Only clears the sensor callback; updates already posted to the main thread still run.
        StepSensorManager.getInstance().setStepChangeCallback(null);
    }

    @Override
    public int getTodaySteps() {
        checkTodayStep("getTodaySteps", sensorWorking);
        StepReporter.reportStepState(todayWalkStep, sensorWorking, todayStartStep, isNewDate);
        if (todayWalkStep > 100000) {
            FileLogger.log("LuckyCatPedometerSystemPedometer", "max step");
            return 100000;
        }
        return todayWalkStep;
    }

    @Override
    public int getTodayFakeSteps() {
        checkTodayStep("getTodayFakeSteps", sensorWorking);
        return fakeStep;
    }

}
