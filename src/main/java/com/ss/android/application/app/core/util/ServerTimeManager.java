/*
 * Tracks how far the server clock is from the device clock and applies that difference to local
 * timestamps. updateServerTime parses a server timestamp in seconds on the IO scheduler. It turns
 * the timestamp into an offset from System.currentTimeMillis() and stores it through the
 * registered TimeIntervalChecker service. That store goes through setServerOffset's dead zone.
 * getServerTime and applyOffset then add the stored offset, which stays 0 until a usable server
 * time arrives. isSameDay is a separate calendar helper.
 */
package com.ss.android.application.app.core.util;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;

@ServiceBinding(value = TimeIntervalChecker.class)
public class ServerTimeManager implements TimeIntervalChecker {
    /**
     * Equals 0 ms, so any positive offset counts as significant.
     */
    public static final long ZERO_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(0);
    public static final String TAG = ServerTimeManager.class.getSimpleName();
    /**
     * Shared by applyOffset and setServerOffset; written from the IO thread that runs the parse in
     * updateServerTime.
     */
    public long serverOffsetMillis = 0;

    @Override
    public long getServerTime() {
        return applyOffset(System.currentTimeMillis());
    }

    /**
     * With an offset of 5000, 1000 becomes 6000. Zero or negative inputs come back unchanged, so a
     * 0 "no time" value never turns into a fake timestamp.
     */
    public long applyOffset(long timeMillis) {
        if (timeMillis <= 0) {
            return timeMillis;
        }
        return timeMillis + this.serverOffsetMillis;
    }

    @Override
    public void setServerOffset(long offsetMillis) {
        // Offsets between -10 s and the threshold are treated as no offset.
        if (offsetMillis > ZERO_THRESHOLD_MILLIS || offsetMillis < -10000) {
            // For example, 200 or -15000 is stored as is, while -3000 falls in the dead zone and
            // becomes 0.
            this.serverOffsetMillis = offsetMillis;
        } else {
            this.serverOffsetMillis = 0;
        }
    }

    @Override
    public void updateServerTime(final String serverTime) {
        // Null or empty input is ignored and the current offset is left as it was.
        if (TextUtils.isEmpty(serverTime)) {
            return;
        }
        try {
            // The parse runs on the IO scheduler, so this method returns before the offset
            // changes.
            Observable.just(serverTime).subscribeOn(AppExecutors.ioScheduler()).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    parseServerTime((String) o);
                }

                // The server time is given in seconds; only 13-digit millisecond values are accepted.
                public void parseServerTime(String nowTime) {
                    if (!TextUtils.isEmpty(nowTime)) {
                        try {
                            // It parses the captured serverTime argument. longValue drops any
                            // fraction, so "12.5" seconds becomes 12500.
                            BigDecimal multiply = new BigDecimal(serverTime).multiply(BigDecimal.valueOf(1000));
                            long longValue = multiply.longValue();
                            if (longValue > 0) {
                                String valueOf = String.valueOf(longValue);
                                // A 10-digit seconds value scales to 13 digits and is accepted. A
                                // 9-digit value gives 12 digits and is dropped silently.
                                if (valueOf.length() == 13) {
                                    long currentTimeMillis = longValue - System.currentTimeMillis();
                                    // The offset is the server time minus the device time, so a
                                    // server that is ahead gives a positive offset.
                                    ClassRegistry.getService(TimeIntervalChecker.class, 76, 1).setServerOffset(currentTimeMillis);
                                }
                            }
                        } catch (Throwable throwable) {
                            // Parse failures, such as a non-numeric string, are reported and
                            // swallowed, leaving the old offset in place.
                            CoreUtils.ExceptionReporter.report(throwable, true, "");
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            CoreUtils.ExceptionReporter.report(throwable, true, "");
        }
    }

    @Override
    public boolean isSameDay(long firstMillis, long secondMillis) {
        // Uses the default time zone, so two instants may count as one day in one zone and not in
        // another.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(firstMillis);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. Both must match, so the same date in
        // different years gives false.
        int firstYear = instance.get(1);
        int firstDayOfYear = instance.get(6);
        instance.setTimeInMillis(secondMillis);
        int secondYear = instance.get(1);
        int secondDayOfYear = instance.get(6);
        if (firstYear == secondYear && firstDayOfYear == secondDayOfYear) {
            return true;
        }
        return false;
    }
}
