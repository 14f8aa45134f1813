/*
 * Records microphone audio to a file. It owns an AudioRecorderHub, registers itself as a listener,
 * and feeds sample bytes to an AudioFileEncoder. runWithTimeout makes init, start and stop
 * synchronous: it closes callbackLock, issues the asynchronous request, and waits up to 2 s for
 * any onInfo to open the lock. A start event sends the format to the encoder, and a stop event
 * stops it. On API 31 and up, stopping releases the whole capture and starting builds it again
 * through init2.
 */
package com.ss.android.vesdklite.record.audio;

import android.media.MediaFormat;
import android.os.Build;
import android.os.ConditionVariable;

import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.encode.audio.AudioEncoder;
import com.ss.android.vesdklite.editor.encode.audio.AudioFileEncoder;
import com.ss.android.vesdklite.editor.encode.muxer.VEMuxerParam;
import com.ss.android.vesdklite.editor.frame.VEEncodeData;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.EventReporter;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class BufferedAudioRecorder implements AudioCaptureCallback {
    private AudioRecorderHub capture;
    private AudioEncoder encoder;
    /**
     * Stays 44100 until init2 succeeds with non-null settings.
     */
    private int sampleRate = 44100;
    /**
     * Opened by every onInfo, and waited on by runWithTimeout.
     */
    private ConditionVariable callbackLock = new ConditionVariable();
    private String recordPath;
    private int startMs;
    private CaptureSettings captureSettings;

    private void unlockCallback() {
        this.callbackLock.open();
    }

    /**
     * The lock opens for every info type, and ret is not examined, so a waiting call learns only
     * that some event arrived.
     */
    @Override // com.ss.android.vesdklite.record.audio.AudioCaptureCallback
    public void onInfo(int type, int ret, double value, Object extra) {
        if (type == 1012) {
            VELogger.logError("LEBufferedAudioRecorder", "oninfo TE_INFO_RECORD_AUDIO_CAPTURE_INIT");
        } else if (type == 1013) {
            VELogger.logError("LEBufferedAudioRecorder", "oninfo TE_INFO_RECORD_AUDIO_CAPTURE_START");
            // Sent with null data, so the encoder gets only the stream format, built from the
            // capture settings.
            MediaFormat format = new MediaFormat();
            format.setInteger("sample-rate", this.captureSettings.getSampleRate());
            format.setInteger("channel-count", this.captureSettings.getChannelCount());
            format.setInteger("mime", 2);
            this.encoder.encode(null, format);
        } else if (type == 1014) {
            VELogger.logError("LEBufferedAudioRecorder", "oninfo TE_INFO_RECORD_AUDIO_CAPTURE_STOP");
            if (this.encoder != null) {
                this.encoder.stop();
            }
        } else {
            VELogger.logError("LEBufferedAudioRecorder", "oninfo other type : " + type);
        }
        unlockCallback();
    }

    /**
     * A ByteBuffer payload is read with array(), which needs an array-backed buffer. The whole
     * backing array goes to the encoder, and getLength is not used.
     */
    @Override // com.ss.android.vesdklite.record.audio.AudioCaptureCallback
    public void onSampleData(AudioSample sample) {
        if (this.encoder == null || sample == null) {
            return;
        }
        byte[] buffer = null;
        if (sample.getPayload() instanceof AudioSample.ByteBufferPayload) {
            buffer = ((AudioSample.ByteBufferPayload) sample.getPayload()).getBuffer().array();
        } else if (sample.getPayload() instanceof AudioSample.ByteArrayPayload) {
            buffer = ((AudioSample.ByteArrayPayload) sample.getPayload()).getBytes();
        }
        VELogger.logMonitor("LEBufferedAudioRecorder", "onInfo onReceive sample data! length: " + (buffer != null ? buffer.length : 0));
        if (buffer != null) {
            VEEncodeData data = new VEEncodeData();
            data.data = buffer;
            this.encoder.encode(data, null);
            return;
        }
        VELogger.logDebug("LEBufferedAudioRecorder", "sample buffer is empty!");
    }

    /**
     * Returns false when there is no capture. On API 31 and up it returns true without waiting.
     * Below that, it is true only if stopCapture returned 0 and an info event arrived within 2 s.
     */
    public synchronized boolean stopRecording2() {
        if (this.capture == null) {
            VELogger.logError("LEBufferedAudioRecorder", "call stopRecording()  audioCpature is null");
            return false;
        }
        if (((Boolean) ConfigManager2.getInstance().getConfig("velite_applog_events_enabled").getValue()).booleanValue()) {
            EventReporter.onEvent("velite_event_will_stop_mic", buildEventJson("editor stopRecording will stop mic", String.valueOf(System.currentTimeMillis()), ""), "behavior");
        }
        boolean ret = true;
        // release() clears the queued stop if it is still pending. releaseMic's own stop then
        // reports 1014, which stops the encoder. Clearing capture makes the next startRecording2
        // build it again.
        if (Build.VERSION.SDK_INT >= 31) {
            this.capture.stopCapture();
            this.capture.release();
            this.capture = null;
        } else {
            ret = runWithTimeout(new Callable() {
                @Override // java.util.concurrent.Callable
                public Object call() throws Exception {
                    return a();
                }

                public Integer a() throws Exception {
                    return Integer.valueOf(BufferedAudioRecorder.this.capture.stopCapture());
                }
            }, 2000, "stopRecording") == 0;
        }
        if (((Boolean) ConfigManager2.getInstance().getConfig("velite_applog_events_enabled").getValue()).booleanValue()) {
            EventReporter.onEvent("velite_event_did_stop_mic", buildEventJson("editor stopRecording did stop mic", "", String.valueOf(System.currentTimeMillis())), "behavior");
        }
        VELogger.logError("LEBufferedAudioRecorder", "call stopRecording() retValue:" + ret);
        return ret;
    }

    /**
     * On API 31 and up, init2 runs first; it returns 0 at once if a capture already exists. The
     * return value is -1 with no capture, the startCapture error if it fails, or -1 if no info
     * event arrives within 2 s.
     */
    public synchronized int startRecording2(String path, int segIndex) {
        if (Build.VERSION.SDK_INT >= 31) {
            int ret = init2(1, path, this.captureSettings);
            if (ret != 0) {
                return ret;
            }
        }
        if (this.capture == null) {
            VELogger.logError("LEBufferedAudioRecorder", "call startRecording()  audioCpature is null");
            return -1;
        }
        this.recordPath = path;
        this.startMs = segIndex;
        // encoder is set whenever capture is, since init2 creates both and unInit2 clears both.
        this.encoder.setStartTime(segIndex);
        int ret2 = runWithTimeout(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return a();
            }

            public Integer a() throws Exception {
                EventReporter.onEvent("velite_event_will_start_mic", BufferedAudioRecorder.this.buildEventJson("editor will start mic", String.valueOf(System.currentTimeMillis()), ""), "behavior");
                Integer ret3 = Integer.valueOf(BufferedAudioRecorder.this.capture.startCapture());
                EventReporter.onEvent("velite_event_did_start_mic", BufferedAudioRecorder.this.buildEventJson("editor did start mic", "", String.valueOf(System.currentTimeMillis())), "behavior");
                return ret3;
            }
        }, 2000, "startRecording()");
        VELogger.logError("LEBufferedAudioRecorder", "call startRecording  path:" + path + " startMs:" + segIndex + " retValue:" + ret2);
        return ret2;
    }

    /**
     * oldState and newState are always empty; the error field carries the event description.
     */
    private JSONObject buildEventJson(String error, String startTime, String endTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldState", "");
            jsonObject.put("newState", "");
            jsonObject.put("error", error);
            jsonObject.put("startTime", startTime);
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns -105 when there is no encoder, as getEncoderStatus also does.
     */
    public int deleteWavSegment(int start, int end) {
        VELogger.logError("LEBufferedAudioRecorder", "deleteWavSegement... startTime: " + start + ", endTimeMs: " + end);
        if (this.encoder != null) {
            return this.encoder.deleteSegment(start, end);
        }
        return -105;
    }

    public int getSampleRate() {
        VELogger.logError("LEBufferedAudioRecorder", "call getSampleRateInHz():" + this.sampleRate);
        return this.sampleRate;
    }

    public int getEncoderStatus() {
        if (this.encoder != null) {
            return this.encoder.getStatus();
        }
        return -105;
    }

    /**
     * release() may block up to 2 s. Both fields are nulled so init2 can build them again.
     */
    public synchronized void unInit2() {
        if (this.capture != null) {
            this.capture.release();
            this.capture = null;
        }
        if (this.encoder != null) {
            this.encoder.release();
            this.encoder = null;
        }
        VELogger.logError("LEBufferedAudioRecorder", "call unInit() finished!");
    }

    // Runs the call, then waits for the capture callback when the call succeeded.
    private int runWithTimeout(Callable<Integer> callable, int timeOutMs, String apiName) {
        Integer ret = -1;
        this.callbackLock.close();
        try {
            ret = callable.call();
            if (ret.intValue() == 0) {
                if (this.callbackLock.block(timeOutMs)) {
                    ret = 0;
                } else {
                    ret = -1;
                }
                if (ret.intValue() == -1) {
                    VELogger.logDebug("LEBufferedAudioRecorder", apiName + " timeout ! timeoutMs:" + timeOutMs);
                }
            }
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
        }
        return ret.intValue();
    }

    /**
     * The encoder is created only once and keeps its first path across later inits.
     */
    public synchronized int init2(final int audioSource, String path, final CaptureSettings settings) {
        if (this.capture != null) {
            return 0;
        }
        this.captureSettings = settings;
        this.capture = new AudioRecorderHub();
        // Registered before init, so the 1012 event reaches onInfo and opens the lock.
        this.capture.addListener(this);
        VEMuxerParam param = new VEMuxerParam();
        param.path = path;
        if (this.encoder == null) {
            this.encoder = new AudioFileEncoder(path);
            this.encoder.init();
        }
        int ret = runWithTimeout(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() throws Exception {
                return a();
            }

            public Integer a() throws Exception {
                return Integer.valueOf(BufferedAudioRecorder.this.capture.init(settings));
            }
        }, 2000, "init()");
        VELogger.logError("LEBufferedAudioRecorder", "call init, sourceId:" + audioSource + " retValue:" + ret);
        // A failed init is undone, so the next init2 call starts from scratch.
        if (ret != 0) {
            this.capture.release();
            this.capture = null;
        } else if (settings != null) {
            this.sampleRate = settings.getSampleRate();
        }
        return ret;
    }
}
