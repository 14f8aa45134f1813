/*
 * A base audio processor: init only sets the flag that isInit reports and returns 0, destory
 * returns 0, and processAudio returns null.
 */
package com.ss.android.vesdklite.processor.audioprocessor;

public class AudioProcessor {

    public boolean mIsInit = false;

    public AudioProcessor() {

    }

    public boolean isInit() {
        return mIsInit;
    }

    public int init() {
        mIsInit = true;
        return 0;
    }

    public int destory() {
        return 0;
    }

    public byte[] processAudio(byte[] samples, VEAudioProcessParam param) {
        return null;
    }

}
