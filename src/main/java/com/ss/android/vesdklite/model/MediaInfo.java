/*
 * Plain holder for one media clip. It carries a path, trim and sequence points (-1 when unset), a
 * speed of 1.0 by default and a rotation, plus toString for logging.
 */
package com.ss.android.vesdklite.model;

public class MediaInfo {
    public String mMediaPath;
    public int mTrimIn = -1;
    public int mTrimOut = -1;
    public int mSeqIn = -1;
    public int mSeqOut = -1;
    public float mSpeed = 1.0f;
    public int mRotate = 0;

    @Override
    public String toString() {
        return "MediaInfo{" +
                "mMediaPath='" + mMediaPath + '\'' +
                ", mTrimIn=" + mTrimIn +
                ", mTrimOut=" + mTrimOut +
                ", mSeqIn=" + mSeqIn +
                ", mSeqOut=" + mSeqOut +
                ", mSpeed=" + mSpeed +
                ", mRotate=" + mRotate +
                '}';
    }
}
