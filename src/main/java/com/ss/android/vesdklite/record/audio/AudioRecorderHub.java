/*
 * Shares one AudioCaptureProxy among any number of AudioCaptureCallback listeners. Every sample
 * and info event is copied to each listener, and the lifecycle calls go straight to the proxy.
 */
package com.ss.android.vesdklite.record.audio;

import com.ss.android.vesdklite.utils.ListenerList;

public class AudioRecorderHub {
    private ListenerList<AudioCaptureCallback> listeners = new ListenerList<>();
    private AudioCaptureProxy capture;

    public AudioRecorderHub() {
        this.capture = new AudioCaptureProxy();
        // Events reach the listeners on the thread the proxy calls back on: its handler thread, or
        // the caller's thread when init finds the recorder already initialized.
        this.capture.setAudioCallback(new AudioCaptureCallback() {
            @Override // com.ss.android.vesdklite.record.audio.AudioCaptureCallback
            public void onSampleData(AudioSample sample) {
                for (AudioCaptureCallback item : AudioRecorderHub.this.listeners.getListeners()) {
                    item.onSampleData(sample);
                }
            }

            @Override // com.ss.android.vesdklite.record.audio.AudioCaptureCallback
            public void onInfo(int what, int ret, double pos, Object extra) {
                for (AudioCaptureCallback item : AudioRecorderHub.this.listeners.getListeners()) {
                    item.onInfo(what, ret, pos, extra);
                }
            }
        });
    }

    public boolean removeListener(AudioCaptureCallback callback) {
        return this.listeners.remove(callback);
    }

    public boolean addListener(AudioCaptureCallback callback) {
        return this.listeners.add(callback);
    }

    public int init(CaptureSettings captureConfig) {
        return this.capture.init(captureConfig);
    }

    public void release() {
        this.capture.release();
    }

    public int startCapture() {
        return this.capture.startCapture();
    }

    public int stopCapture() {
        return this.capture.stopCapture();
    }

    /**
     * Uses destroyWithJoin, so this may wait up to 2 s for the capture thread to end; release()
     * may also block up to 2 s.
     */
    public void destroy() {
        this.capture.destroyWithJoin();
    }
}
