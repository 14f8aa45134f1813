package com.ss.android.vesdklite.processor.audioprocessor;

/**
 * What an audio processor is told of a block of samples: the channel count, sample rate and
 * sample format going in and coming out, and the playback speed to apply.
 */
public class VEAudioProcessParam {
    public int inChannelCount;
    public int inSampleRate;
    public int inSampleForamt;
    public int outChannelCount;
    public int outSampleRate;
    public int outSampleForamt;
    public float speed = 1.0F;
}
