/*
 * Runs the lifecycle of an LEAudioRecord (init, start, stop, release) as messages 0 to 3 on a
 * private HandlerThread, and reports results through the AudioCaptureCallback set by the owner.
 * The public methods only post messages and return at once. MicMessageCallback dispatches each
 * message on the handler's looper to the private initCapture, startMic, stopMic or releaseMic.
 * Failed inits and failed starts are re-posted after 30 ms, up to three times each. release() is
 * the one blocking call: it waits up to 2 s on releaseLock for the handler thread to release the
 * recorder, then quits the thread.
 */
package com.ss.android.vesdklite.record.audio;

import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.RecordManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class AudioCaptureProxy {

    private static final String TAG = "LEAudioCaptureProxy";
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Written only on the handler thread, by startMic, stopMic and releaseMic; it stops a second
     * start or stop from reaching the recorder.
     */
    private volatile boolean micRunning = false;
    /**
     * Closed by release() on the caller's thread and opened by releaseMic on the handler thread,
     * so the caller can wait for the release to finish.
     */
    private ConditionVariable releaseLock = new ConditionVariable();
    /**
     * True from release() until releaseMic finishes; if it is still true after the wait, release()
     * releases the recorder itself.
     */
    private volatile boolean releasing;
    /**
     * Remaining init retries. init() resets it to 3 and the release message sets it to 0;
     * startRetries follows the same rules for start attempts.
     */
    private int initRetries = 3;
    private int startRetries = 3;
    /**
     * Start statistics keyed by the retry count left after each attempt. A first-try success
     * writes micStartRet3; three failures write micStartRet2, 1 and 0, and a fourth failure
     * overwrites the 0 pair.
     */
    private ConcurrentHashMap micStats = new ConcurrentHashMap();
    private LEAudioRecord audioRecord;
    private CaptureSettings captureConfig;
    private AudioCaptureCallback audioCallback;

    public AudioCaptureProxy() {
        audioRecord = new LEAudioRecord();
        handler = createHandler(true);
        // The recorder's events pass through this wrapper so failed inits can be retried here
        // before audioCallback sees them.
        this.audioRecord.setAudioCallback(new AudioCaptureCallback() {
            @Override
            public void onSampleData(AudioSample sample) {
                if (AudioCaptureProxy.this.audioCallback != null) {
                    AudioCaptureProxy.this.audioCallback.onSampleData(sample);
                }
            }

            @Override
            public void onInfo(int what, int ret, double pos, Object obj) {
                // A failed init (1012) is retried a few times before it is reported.
                if (what == 1012 && ret != 0 && initRetries > 0) {
                    VELogger.logDebug(AudioCaptureProxy.TAG, "retry int mic times : " + AudioCaptureProxy.this.initRetries + " ret: " + ret);
                    AudioCaptureProxy.this.initRetries = AudioCaptureProxy.this.initRetries - 1;
                    // Re-posts init with the saved settings after 30 ms. Starting from 3, the
                    // fourth failure reaches the else branch and is forwarded.
                    AudioCaptureProxy.this.sendMessage(0, AudioCaptureProxy.this.captureConfig, 30L);
                } else if (AudioCaptureProxy.this.audioCallback != null) {
                    AudioCaptureProxy.this.audioCallback.onInfo(what, ret, pos, obj);
                }
            }
        });
    }

    /**
     * Quits any previous thread before starting a new one. If that throws, it falls back to the
     * calling thread's looper, or the main looper when the caller has none; every call here passes
     * true.
     */
    private synchronized Handler createHandler(boolean useHandlerThread) {
        if (useHandlerThread) {
            try {
                VELogger.logMonitor(TAG, "create audio capture proxy");
                if (this.handlerThread != null) {
                    this.handlerThread.quit();
                }
                this.handlerThread = new HandlerThread(TAG);
                this.handlerThread.start();
                return new Handler(this.handlerThread.getLooper(), new MicMessageCallback(this));
            } catch (Exception e) {
                VELogger.logDebug(TAG, "CreateHandler failed!: " + e.toString());
            }
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        return new Handler(looper, new MicMessageCallback(this));
    }

    public void setAudioCallback(AudioCaptureCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    /**
     * Recreates the handler when destroy() has cleared it. For an already initialized recorder it
     * reports 1012 with ret 0 at once, on the caller's thread. Both paths return 0, so the real
     * init result arrives only through onInfo 1012.
     */
    public synchronized int init(CaptureSettings captureConfig) {
        if (this.handler == null) {
            this.handler = createHandler(true);
        }
        this.audioRecord.setHandler(this.handler);
        this.captureConfig = captureConfig;
        if (this.audioRecord.hasInited()) {
            if (this.audioCallback != null) {
                this.audioCallback.onInfo(1012, 0, 0.0d, this.audioRecord.getAudioCaptureSettings());
            }
            return 0;
        }
        this.initRetries = 3;
        this.startRetries = 3;
        postMessage(0, captureConfig);
        return 0;
    }

    /**
     * Returns -108 after destroy() has cleared the handler, otherwise 0 once the start is queued;
     * the outcome arrives as onInfo 1013. stopCapture works the same way, with 1014.
     */
    public int startCapture() {
        if (this.handler == null) {
            VELogger.logDebug(TAG, "mHandler is null!");
            return -108;
        }
        postMessage(1, null);
        return 0;
    }

    public int stopCapture() {
        if (this.handler == null) {
            VELogger.logDebug(TAG, "mHandler is null!");
            return -108;
        }
        postMessage(2, null);
        return 0;
    }

    /**
     * A recorder that was never initialized needs no handler-thread work, so the thread is just
     * quit.
     */
    public synchronized void release() {
        if (!this.audioRecord.hasInited()) {
            destroy();
            return;
        }
        if (this.handler == null) {
            VELogger.logDebug(TAG, "mHandler is null!");
            return;
        }
        this.releasing = true;
        long start = System.currentTimeMillis();
        // Closed before posting, so an open left over from an earlier release cannot satisfy the
        // wait below.
        this.releaseLock.close();
        // Drops every pending init, start or stop, including delayed retries, so the release
        // message runs next.
        this.handler.removeCallbacksAndMessages(null);
        postMessage(3, null);
        this.releaseLock.block(2000L);
        long cost = System.currentTimeMillis() - start;
        VELogger.logError(TAG, "mic release cost: " + cost + "ms");
        if (cost >= 2000) {
            VELogger.logDebug(TAG, "mic release timeout");
        }
        // Still set when the handler thread did not finish the release in time.
        if (this.releasing && this.audioRecord != null) {
            this.audioRecord.release();
        }
        destroy();
    }

    /**
     * quitSafely lets messages already due run first, but nothing waits for the thread to end.
     * Clearing handler makes startCapture and stopCapture return -108, and sendMessage drop
     * messages, until init() builds a new one.
     */
    public synchronized void destroy() {
        if (this.handlerThread != null) {
            VELogger.logMonitor("LEAudioCaptureProxy", "destroy audio capture proxy");
            if (Build.VERSION.SDK_INT >= 18) {
                this.handlerThread.quitSafely();
            } else {
                this.handlerThread.quit();
            }
            this.handlerThread = null;
            this.handler = null;
            this.audioRecord.setHandler(null);
        }
    }

    /**
     * Same as destroy(), but waits up to 2000 ms for the thread to end; an interrupted wait is
     * only printed.
     */
    public synchronized void destroyWithJoin() {
        if (this.handlerThread != null) {
            VELogger.logMonitor("LEAudioCaptureProxy", "destroy audio capture proxy");
            if (Build.VERSION.SDK_INT >= 18) {
                this.handlerThread.quitSafely();
            } else {
                this.handlerThread.quit();
            }
            try {
                VELogger.logError("LEAudioCaptureProxy", "destroy join start...");
                this.handlerThread.join(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            VELogger.logError("LEAudioCaptureProxy", "destroy join finish...");
            this.handlerThread = null;
            this.handler = null;
            this.audioRecord.setHandler(null);
        }
    }

    private int initCapture(CaptureSettings captureSettings) {
        return this.audioRecord.init(captureSettings);
    }

    /**
     * Runs on the handler thread. A result of 0 or -2 marks the mic as running and is reported.
     * Any other result is retried silently after 30 ms while startRetries lasts, and is reported
     * only when no retries are left. A start while already running reports 1013 with 0 and leaves
     * the recorder alone.
     */
    private int startMic() {
        long start = System.currentTimeMillis();
        if (this.micRunning) {
            VELogger.logError(TAG, "mic already running");
            if (this.audioCallback != null) {
                this.audioCallback.onInfo(1013, 0, 0.0d, null);
            }
            return 0;
        }
        int ret = this.audioRecord.start();
        if (ret == -2 || ret == 0) {
            this.micRunning = true;
            RecordManager.getInstance().putTime("te_record_audio_start_record_ret", 0L);
            if (this.audioCallback != null) {
                this.audioCallback.onInfo(1013, ret, 0.0d, null);
            }
        } else if (this.startRetries > 0) {
            VELogger.logDebug(TAG, "retry start mic times : " + this.startRetries + " ret: " + ret);
            this.startRetries--;
            sendMessage(1, null, 30L);
        } else {
            VELogger.logDebug(TAG, "retry start mic error");
            RecordManager.getInstance().putTime("te_record_audio_start_record_ret", ret);
            if (this.audioCallback != null) {
                this.audioCallback.onInfo(1013, ret, 0.0d, null);
            }
        }
        recordStartStats(this.startRetries, ret, System.currentTimeMillis() - start);
        return ret;
    }

    /**
     * Returns 0 without a callback when the mic is not running; otherwise it reports the
     * recorder's stop result as 1014.
     */
    private int stopMic() {
        if (!this.micRunning) {
            VELogger.logError(TAG, "mic already stopped");
            return 0;
        }
        int ret = this.audioRecord.stop();
        if (this.audioCallback != null) {
            this.audioCallback.onInfo(1014, ret, 0.0d, null);
        }
        this.micRunning = false;
        return ret;
    }

    /**
     * releasing is cleared before the lock opens, so the thread waiting in release() sees false
     * and does not release the recorder a second time.
     */
    private void releaseMic() {
        if (this.micRunning) {
            stopMic();
            this.micRunning = false;
        }
        this.audioRecord.release();
        this.releasing = false;
        this.releaseLock.open();
    }

    private void postMessage(int msg, Object obj) {
        sendMessage(msg, obj, 0L);
    }

    private void recordStartStats(int retryCount, int ret, long cost) {
        this.micStats.put("micStartRet" + retryCount, Integer.valueOf(ret));
        this.micStats.put("micStartCost" + retryCount, Long.valueOf(cost));
    }

    /**
     * Removes any queued message with the same code, so at most one of each code is pending; two
     * quick startCapture calls give one start.
     */
    private void sendMessage(int msg, Object obj, long time) {
        if (this.handler == null) {
            VELogger.logError(TAG, "send MSG error mHandler is null");
            return;
        }
        if (this.handler.hasMessages(msg)) {
            this.handler.removeMessages(msg);
        }
        Message message = Message.obtain();
        message.obj = obj;
        message.what = msg;
        if (time <= 0) {
            this.handler.sendMessage(message);
        } else {
            this.handler.sendMessageDelayed(message, time);
        }
    }

    // Message codes: 0 init, 1 start, 2 stop, 3 release.
    public static class MicMessageCallback implements Handler.Callback {
        /**
         * Held weakly, so the handler does not keep the proxy alive; once the proxy is collected,
         * messages are logged and dropped.
         */
        private WeakReference<AudioCaptureProxy> ownerRef;

        public MicMessageCallback(AudioCaptureProxy proxy) {
            this.ownerRef = new WeakReference<>(proxy);
        }

        /**
         * Returns false, so Handler's own handleMessage also runs after this callback.
         */
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            int msgType = msg.what;
            Object obj = msg.obj;
            AudioCaptureProxy captureProxy = this.ownerRef.get();
            if (captureProxy != null) {
                switch (msgType) {
                    case 0:
                        VELogger.logError(AudioCaptureProxy.TAG, "init mic:" + captureProxy.initCapture((CaptureSettings) obj));
                        break;
                    case 1:
                        int ret = captureProxy.startMic();
                        VELogger.logError(AudioCaptureProxy.TAG, "start mic:" + ret);
                        break;
                    case 2:
                        int ret2 = captureProxy.stopMic();
                        VELogger.logError(AudioCaptureProxy.TAG, "stop mic:" + ret2);
                        break;
                    case 3:
                        // Zeroing the counters keeps a late init or start failure from queueing a
                        // retry behind the release.
                        captureProxy.initRetries = 0;
                        captureProxy.startRetries = 0;
                        captureProxy.releaseMic();
                        VELogger.logError(AudioCaptureProxy.TAG, "release mic");
                        break;
                    default:
                        VELogger.logDebug(AudioCaptureProxy.TAG, "mic msg error");
                        break;
                }
            } else {
                VELogger.logDebug(AudioCaptureProxy.TAG, "audio capture is null");
            }
            return false;
        }
    }
}
