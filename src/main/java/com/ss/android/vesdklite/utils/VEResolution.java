package com.ss.android.vesdklite.utils;

/**
 * A frame or canvas resolution; -1 marks one that is not set yet.
 */
public class VEResolution {
    public int mWidth;
    public int mHeight;

    public VEResolution(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
