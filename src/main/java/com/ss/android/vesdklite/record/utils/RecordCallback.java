/*
 * init releases any earlier pair, then makes a new OES texture and SurfaceTexture, applies the
 * stored frame listener and records a start time. The listener is kept in a field so one set
 * before init, or across repeated inits, reaches each new SurfaceTexture. All methods except
 * getStartTimeMs lock on the instance.
 */
package com.ss.android.vesdklite.record.utils;

import android.graphics.SurfaceTexture;

import com.ss.android.vesdklite.utils.TextureUtils;

/**
 * Holds the camera's SurfaceTexture on an OES texture of the recorder's GL context: made by
 * init() on that context, released by release(), and timed from the moment it was made.
 */
public class RecordCallback {
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private double startTimeMs;
    private SurfaceTexture.OnFrameAvailableListener frameAvailableListener;

    public synchronized void init() {
        release();
        textureId = TextureUtils.createOESTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        if (frameAvailableListener != null) {
            surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        }
        // nanoTime has no fixed origin, so this millisecond value means something only as a
        // difference.
        startTimeMs = System.nanoTime() / 1e6;
    }

    public synchronized void release() {
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // 0 means no texture, so a second release deletes nothing.
        if (textureId != 0) {
            TextureUtils.deleteTexture(textureId);
            textureId = 0;
        }
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public double getStartTimeMs() {
        return startTimeMs;
    }

    public synchronized void setFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        frameAvailableListener = listener;
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(listener);
        }
    }
}
