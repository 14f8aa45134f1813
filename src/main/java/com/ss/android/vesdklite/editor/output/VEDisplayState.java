/*
 * Plain mutable holder of a width, height and x/y position; the no-argument constructor leaves the
 * size at -1 and the position at 0, and toString prints all four values.
 */
package com.ss.android.vesdklite.editor.output;

public class VEDisplayState {
    public int width = -1;
    public int height = -1;
    public int pointX = 0;
    public int pointY = 0;

    @Override
    public String toString() {
        return "width=" + width + ", height=" + height + ", pointX=" + pointX + ", pointY=" + pointY;
    }

    public VEDisplayState() {

    }

    public VEDisplayState(int width, int height, int pointX, int pointY) {
        this.width = width;
        this.height = height;
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
