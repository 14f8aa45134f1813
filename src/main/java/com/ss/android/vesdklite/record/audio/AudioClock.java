/*
 * Gives each block of recorded frames a timestamp in nanoseconds. On API 24 and up it anchors on
 * the AudioRecord's monotonic timestamp pair (frame position, time); without one it anchors on
 * System.nanoTime. mTotalFrameCount carries the frames handed out so far across calls, and reset()
 * starts that count again from zero.
 */
package com.ss.android.vesdklite.record.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.os.Build;
import android.util.Pair;

import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.runtime.VERuntime;

public class AudioClock {
    public static final String TAG = "c";

    /**
     * Frames already given timestamps; computeTimestamp advances it after each call, and reset()
     * zeroes it.
     */
    private long mTotalFrameCount = 0;
    /**
     * Subtracted from every timestamp; the shown code only ever sets it to 0.
     */
    private long mDeviceLatency = 0;

    /**
     * Returns (framePosition, nanoTime), or null when getTimestamp fails or throws; status starts
     * at -2, so an exception takes the failure branch.
     */
    @SuppressLint({"NewApi"})
    public Pair<Long, Long> getSysTimestamp(final AudioRecord audioRecord) {
        final AudioTimestamp ts = new AudioTimestamp();
        int status = -2;
        try {
             status = audioRecord.getTimestamp(ts, AudioTimestamp.TIMEBASE_MONOTONIC);
        } catch (Exception e) {

        }
        if (status == AudioRecord.SUCCESS) {
            VELogger.logMonitor(TAG, "getSysTimestamp:" + ts.nanoTime + ", pos: " + ts.framePosition + ", sys: " + System.nanoTime() + ", diff: " + (System.nanoTime() - ts.nanoTime));
            return new Pair<>(ts.framePosition, ts.nanoTime);
        } else {
            VELogger.logError(TAG, "getSysTimestamp failed with status: " + status);
        }
        return null;
    }

    /**
     * Only the frame count is reset unconditionally; the latency update is skipped when there is
     * no context or package manager.
     */
    public void reset(long frameCount, double originTimestamp) {
        mTotalFrameCount = 0;
        updateDeviceLatency(frameCount, originTimestamp);
    }

    private void updateDeviceLatency(long frameCount, double originTimestamp) {
        Context context = VERuntime.getInstance().getContext();
        if (context == null) {
            VELogger.logDebug(TAG, "context null");
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            VELogger.logDebug(TAG, "pm null");
            return;
        }

        if(pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO)) {
            mDeviceLatency = 0;
        }
    }

    /**
     * Computes the timestamp (ns) of the next block of samples, from the recorder's
     * timestamp when it is available (API 24+), else from the current system time.
     */
    public long computeTimestamp(AudioRecord audioRecord, long sampleCount, double originTimestamp) {
        final long prevTimestamp;
        final long prevFrameCount;
        Pair<Long, Long> timestamp = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timestamp = getSysTimestamp(audioRecord);
        }
        if (timestamp != null) {
            prevFrameCount = timestamp.first;
            prevTimestamp = timestamp.second;
        } else {
            prevFrameCount = mTotalFrameCount + sampleCount;
            prevTimestamp = System.nanoTime();
        }

        // originTimestamp is multiplied by a frame difference, so it acts as the length of one
        // frame in nanoseconds. In the fallback with a total of 1000 and a block of 1024, the
        // reference is 2024 and the difference is -1024; at 20000 ns per frame the result is now
        // minus 20.48 ms, so the block is taken to end now.
        long result = (long) ((mTotalFrameCount - prevFrameCount) * originTimestamp) + prevTimestamp - mDeviceLatency;
        VELogger.logMonitor(TAG, "refTimestamp:" + prevTimestamp + ", mTotalFrameCount: " + mTotalFrameCount + ", refFrameCount: " + prevFrameCount
                    +",timestamp: " + result + ", delta: " + (result - System.nanoTime()) + ", device latency: " + mDeviceLatency);

        // Advanced after the computation, so the next block starts where this one ended.
        mTotalFrameCount += sampleCount;
        return result;
    }

}
