/*
 * Records the EGL context, read and draw surfaces and display that are current on the calling
 * thread. It then uses the stored display and draw surface to swap buffers and to stamp frames
 * with a presentation time. captureCurrent must run on a thread with a current context before the
 * other methods do anything useful.
 */
package com.ss.android.vesdklite.record.encode;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

public class EglCore {
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface readSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface drawSurface = EGL14.EGL_NO_SURFACE;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglDisplay, drawSurface);
    }

    public void captureCurrent() {
        // 获取当前的GL和display
        eglContext = EGL14.eglGetCurrentContext();
        if (eglContext.equals(EGL14.EGL_NO_CONTEXT)) {
        }
        readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        if (readSurface.equals(EGL14.EGL_NO_SURFACE)) {
        }
        drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        if (drawSurface.equals(EGL14.EGL_NO_SURFACE)) {
        }
        eglDisplay = EGL14.eglGetCurrentDisplay();
        if (eglDisplay.equals(EGL14.EGL_NO_DISPLAY)) {

        }
    }

    public void setPresentationTime(long usecs) {
        // The extension takes nanoseconds, so microseconds are scaled by 1000; for example, 33000
        // us becomes 33000000 ns.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, drawSurface, usecs * 1000l);
    }
}
