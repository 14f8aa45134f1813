package com.ss.android.vesdklite.editor.stats.framerate;

/**
 * One measure of the decode frame rate: when it was taken, the rates seen, and the share of frames
 * that came slightly late, late and very late.
 */
public class FrameRateSample {
    public long time;
    public float frameRate;
    public float firstFrameRate;
    public float minFrameRate;
    public float slightLagRate;
    public float lagRate;
    public float severeLagRate;
}
