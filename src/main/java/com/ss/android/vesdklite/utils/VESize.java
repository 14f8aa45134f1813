/*
 * Holds a mutable pixel width and height, given directly or copied from a VEResolution's fields.
 * swap exchanges the two, so 1080x1920 becomes 1920x1080, and isValid needs both to be above zero.
 */
package com.ss.android.vesdklite.utils;

/**
 * A width and height in pixels, as the GL renderers take them.
 */
public class VESize {
    public int width;
    public int height;

    public VESize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public VESize(VEResolution resolution) {
        this(resolution.mWidth, resolution.mHeight);
    }

    public void swap() {
        int width = this.width;
        this.width = height;
        this.height = width;
    }

    public boolean isValid() {
        return width > 0 && height > 0;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
