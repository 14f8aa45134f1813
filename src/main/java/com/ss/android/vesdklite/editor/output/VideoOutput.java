/*
 * Runs a render thread that takes decoded frames from the controller's frame queue, paces them
 * against the audio clock and wall time, and draws them with OpenGL onto a window surface, or onto
 * a 1x1 pbuffer when no surface is set. Work reaches the thread as events: prepare, start, stop,
 * install_egl, get_image_display and pause. The render loop exits whenever an event is queued so
 * that the thread can handle it. The last shown frame is kept as currentFrame, so it can be
 * redrawn on a new surface or read into a Bitmap. Its texture is handed back to
 * controller.musicPlayer when it is replaced or on stop.
 */
package com.ss.android.vesdklite.editor.output;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.view.Surface;

import com.ss.android.vesdklite.config.ConfigManager2;
import com.ss.android.vesdklite.editor.stats.PlaybackStats;
import com.ss.android.vesdklite.editor.controller.EditorController;
import com.ss.android.vesdklite.editor.controller.EventThread;
import com.ss.android.vesdklite.editor.controller.VEState;
import com.ss.android.vesdklite.editor.event.Event;
import com.ss.android.vesdklite.editor.frame.VEFrameLite;
import com.ss.android.vesdklite.editor.opengl.egl.EglCore;
import com.ss.android.vesdklite.editor.opengl.egl.EglPbufferSurface;
import com.ss.android.vesdklite.editor.opengl.egl.EglSurface;
import com.ss.android.vesdklite.editor.opengl.egl.EglWindowSurface;
import com.ss.android.vesdklite.editor.opengl.render.VEGLBaseRender;
import com.ss.android.vesdklite.editor.opengl.render.VEGLMVPRender;
import com.ss.android.vesdklite.log.VELogger;
import com.ss.android.vesdklite.moniter.ApplogEvents;
import com.ss.android.vesdklite.utils.TextureUtils;
import com.ss.android.vesdklite.utils.VEResolution;
import com.ss.android.vesdklite.utils.VESize;

import java.nio.Buffer;
import java.util.concurrent.TimeUnit;

public class VideoOutput extends EventThread {

    public EglCore eglCore;
    public EglSurface eglSurface;
    public Surface surface;
    public VEGLMVPRender renderer;
    /**
     * Holds the texture of the last frame taken from the queue; this class owns that texture until
     * it is replaced or the thread stops.
     */
    public VEFrameLite currentFrame;
    public boolean firstFrameRendered = false;
    public EditorController controller;
    public VEDisplayState displayState = null;
    /**
     * Starts at 720x1280; setSurfaceSize overwrites the fields in place.
     */
    public VEResolution surfaceSize = new VEResolution(720, 1280);

    /**
     * -99999 marks "unset" in these three fields; the times are in microseconds, since startTime
     * is currentTimeMillis() * 1000.
     */
    public long lastPts = -99999L;
    public long startTime = -99999L;
    public long frameStartTime = -99999L;

    /**
     * Pairs getDisplayImage with onGetImageDisplay so that the caller blocks until the bitmap is
     * filled.
     */
    public final Object getImageLock = new Object();
    public PlaybackStats playbackStats = new PlaybackStats();

    public VideoOutput(Surface surface) {
        this.threadName = "VEVideoOutput";
        this.surface = surface;
        VELogger.logWarn(threadName, "VEVideoOutput created! surface: " + surface);
    }

    @Override
    public void onPrepare(Event event) {
        // The EGL core is created once from the controller, so setController must run before
        // prepare.
        if (eglCore == null) {
            VELogger.logError(threadName, "video output initEgl...");
            eglCore = controller.createEglCore();
        }
        if (surface != null) {
            eglSurface = new EglWindowSurface(eglCore, surface, false);
        } else {
            // A 1x1 pbuffer still gives the context a surface to make current when no window
            // surface exists.
            eglSurface = new EglPbufferSurface(eglCore, 1, 1);
        }

        // onStop sets playbackStats to null, so a later prepare builds and attaches a new one.
        if (playbackStats == null) {
            playbackStats = new PlaybackStats();
            playbackStats.attach(controller);
        }
        eglSurface.makeCurrent();
        if (renderer == null) {
            renderer = new VEGLMVPRender();
            // A nonzero init result means failure; with renderer left null, renderFrame later
            // draws nothing.
            if (renderer.init() != 0) {
                renderer.release();
                renderer = null;
            }
        }
    }

    @Override
    public void onStart(Event event) {
        if(playbackStats != null){
            playbackStats.reset();
        }
        if (eglCore == null) {
            return;
        }
        // The loop runs only while no event is queued, so any event such as pause or install_egl
        // stops drawing and lets the thread process it.
        while (isState(VEState.STARTED) && !Thread.interrupted() && eventQueue.size() == 0) { //循环绘制
            eglSurface.makeCurrent();
            VEFrameLite frame = null;
            try {
                // The 50 ms timeout lets the loop recheck its state and pending events even when
                // no frames arrive.
                frame = controller.frameQueue.poll(50, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(frame == null || frame.getHandle() <= 0) {
                continue;
            }
            boolean done = false;
            //根据时间戳,等待固定绘制时长
            while(!done && isState(VEState.STARTED) && eventQueue.size() == 0) {
                long currentTime = controller.audioTime.get();
                // After the first frame, a frame that is not part of a seek waits in 10 ms steps
                // until the audio clock is valid.
                if (currentTime < 0 && frame.isSeeking() < 0 && firstFrameRendered) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Seek frames (isSeeking() >= 0) are drawn at once; other frames get a delay in
                // microseconds, capped at 10,000, so each sleep lasts at most 10 ms before the
                // delay is recomputed.
                long rdelay = frame.isSeeking() < 0 ? computeFrameDelay(frame, currentTime) : 0;
                if (rdelay > 0) {
                    try {
                        Thread.sleep(rdelay / 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    done = true;
                }
            }
            // A frame cut off by a state change or a pending event is not drawn; its texture is
            // released here so it does not leak.
            if(!done) {
                controller.musicPlayer.releaseTexture(frame.getHandle());
                continue;
            }

            VELogger.logMonitor(threadName, "draw frame to surface: " + frame.getPts() + ", audioTime: " + controller.audioTime.get());
            lastPts = frame.getPts();
            controller.syncClock.updatePts(frame.getPts());
            // Without a valid size or a window surface, the frame still advances the clock and
            // becomes currentFrame, but nothing is drawn.
            if (surfaceSize.isValid() && surface != null) {
                drawFrame(frame);
                // glFinish makes sure all drawing has completed before the buffer is presented.
                GLES20.glFinish();
                eglSurface.swapBuffers();
            }
            updateCurrentFrame(frame);
            // firstFrameRendered is set only when a surface exists, so without one the message
            // with code 4129 is sent again on later frames.
            if (!firstFrameRendered) {
                if (surface != null) {
                    controller.eventThread.sendMessage(4097, 0, "first Frame");
                    firstFrameRendered = true;
                    controller.allLayout = true;
                    synchronized (controller.toolbarLayout) {
                        controller.toolbarLayout.notify();
                    }
                } else {
                    controller.eventThread.sendMessage(4129, 0, "first Frame without surface");
                }
            }
            if (frame.isSeeking() == 0) {
                // The pts is divided by 1000 to turn microseconds into milliseconds in the
                // message.
                controller.eventThread.sendMessage(4101, frame.getPts() / 1000, "last seek done");
            }
            if(frame.isSeeking() >= 0) {
                playbackStats.reset();
            } else {
                playbackStats.recordFrame();
            }
        }
        // Rates are reported only when the config flag is on and at least one frame was rendered
        // since the last reset.
        boolean applogStatesEnabled = (Boolean) ConfigManager2.getInstance().get(
                "velite_applog_events_enabled").getValue();
        if (applogStatesEnabled && playbackStats.getRenderRate() != 0) {
            ApplogEvents.reportPreviewFrameRate(playbackStats.getSeekTime(),
                    playbackStats.getDecodeRate(), playbackStats.getRenderRate());
        }
    }

    @Override
    public void onStop(Event event) {
        // Resources are freed in dependency order: the frame texture and renderer first, then the
        // EGL surface, and the core last, since the surface was built on it. The notify wakes the
        // thread waiting on releaseLock.
        synchronized (releaseLock) {
            if (currentFrame != null) {
                controller.musicPlayer.releaseTexture(currentFrame.getHandle());
                currentFrame = null;
            }

            if (renderer != null) {
                renderer.release();
                renderer = null;
            }

            if (eglSurface != null) {
                eglSurface.release();
                eglSurface = null;
            }
            if (eglCore != null) {
                eglCore.release();
                eglCore = null;
            }
            playbackStats = null;
            releaseLock.notify();
        }
    }

    public void installEgl(Surface surface) {
        // Pausing first ends the render loop; otherwise the queued install_egl event would wait
        // behind it.
        if (this.isState(VEState.STARTED)) {
            pause();
        }
        Event event = new Event("install_egl");
        event.payload.value = surface;
        eventQueue.enqueue(event, false);
        // Playback resumes only for a real surface; detaching the surface leaves the thread
        // paused.
        if (surface != null) {
            play2();
        }
    }

    /**
     * Returns 0 once the event is handled, even if no frame was cached; it returns -1 only without
     * EGL or on interrupt.
     */
    public synchronized int getDisplayImage(Bitmap bitmap) {
        VELogger.logError(threadName, "getDisplayImage...");
        if (eglCore == null) {
            return -1;
        }
        boolean isRunning = false;
        if (isState(VEState.STARTED)) {
            isRunning = true;
            pause();
            VELogger.logError(threadName, "need pause...");
        }
        // The event is queued while getImageLock is held, so the handler cannot notify before
        // wait() releases the lock.
        synchronized (getImageLock) {
            Event event = new Event("get_image_display");
            event.payload.value = bitmap;
            eventQueue.enqueue(event, false);
            try {
                getImageLock.wait();
                VELogger.logMonitor(threadName, "mGetImageLock.wait();");
            } catch (InterruptedException e) {
                e.printStackTrace();
                return -1;
            }
        }
        if (isRunning) {
            play2();
            VELogger.logError(threadName, "play over...");
        }
        return 0;
    }

    @Override
    public void onGetImageDisplay(Event event) {
        synchronized (getImageLock) {
            // Notifying first is harmless: the waiter cannot wake until this synchronized block
            // ends, so the bitmap is filled before getDisplayImage returns.
            getImageLock.notify();

            if (eglCore == null) {
                return;
            }

            VELogger.logError(threadName, "mGetImageLock notify...");
            if (currentFrame != null) {
                Bitmap bitmap = (Bitmap) event.payload.value;
                // The current frame is drawn unflipped into an offscreen framebuffer the size of
                // the bitmap, without any display-state viewport, and the pixels are read back
                // into the bitmap.
                int fbo = TextureUtils.createFramebuffer(bitmap.getWidth(), bitmap.getHeight());
                if (renderer != null) {
                    boolean[] flip = new boolean[]{false, false};
                    VESize size = new VESize(bitmap.getWidth(), bitmap.getHeight());
                    renderFrame(renderer, null, flip, currentFrame, size, fbo, false);

                    Buffer buffer = TextureUtils.readPixels(fbo, bitmap.getWidth(), bitmap.getHeight());
                    bitmap.copyPixelsFromBuffer(buffer);
                }
                TextureUtils.deleteFramebuffer(fbo);
            } else {
                VELogger.logDebug(threadName, "get catch frame failed");
            }
        }
    }

    @Override
    public void onInstallEgl(Event event) {
        if (eglCore == null) {
            return;
        }
        Surface surface = (Surface) event.payload.value;
        VELogger.logError(threadName, "setSurfaceForVideoOutput surface: " + surface);
        try {
            // The old surface is released before the new one is made, so only one EGL surface is
            // in use at a time.
            if (eglSurface != null) {
                eglSurface.release();
            }
            if (surface != null) {
                eglSurface = new EglWindowSurface(eglCore, surface, false);
            } else {
                eglSurface = new EglPbufferSurface(eglCore, 1, 1);
            }
        } catch (IllegalArgumentException e) {
            VELogger.logDebug(threadName, "set surface for output failed! e: " + e.getMessage());
            eglSurface = new EglPbufferSurface(eglCore, 1, 1);
        }
        this.surface = surface;
        if (surface == null) {
            return;
        }

        // Redrawing the cached frame shows the last image on the new surface right away instead of
        // waiting for the next decoded frame.
        drawCachedFrame();
    }

    @Override
    public void onPause(Event event) {
        // Wakes the pause() caller that waits on monitor.
        synchronized (monitor) {
            monitor.notify();
        }
    }

    // Redraws the cached frame onto the newly installed surface
    private void drawCachedFrame() {
        eglSurface.makeCurrent();
        if (currentFrame != null && currentFrame.getHandle() > 0) {
            VELogger.logError(threadName, "draw catch frame! isFirstFrame: " + firstFrameRendered);
            drawFrame(currentFrame);
            if (!firstFrameRendered) {
                if (surface != null) {
                    controller.eventThread.sendMessage(4097, 0, "first Frame");
                    controller.allLayout = true;
                    synchronized (controller.toolbarLayout) {
                        controller.toolbarLayout.notify();
                    }
                    firstFrameRendered = true;
                } else {
                    controller.eventThread.sendMessage(4129, 0, "first Frame without surface");
                }
            }
            GLES20.glFinish();
            eglSurface.swapBuffers();
        }
    }

    @Override
    public int pause() {
        VELogger.logWarn(threadName, "pause... queueSize: " + eventQueue.size());

        synchronized (monitor) {
            // PAUSED is set before the event is queued, so the render loop's isState check fails
            // at once.
            state.set(VEState.PAUSED);
            Event event = new Event("pause");
            eventQueue.enqueue(event, false);
            try {
                // Waits up to 2 s for onPause; a timeout still returns 0.
                monitor.wait(2000L);
                return 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public void setDisplayState(VEDisplayState displayState) {
        this.displayState = displayState;
    }

    public void setController(EditorController controller) {
        this.controller = controller;
        // Attaches the stats to the controller; setController must run before prepare, which needs
        // the controller.
        playbackStats.attach(controller);
    }

    public void setSurfaceSize(VEResolution resolution) {
        // The values are copied rather than the reference, so later changes to the caller's
        // resolution do not apply here.
        surfaceSize.mWidth = resolution.mWidth;
        surfaceSize.mHeight = resolution.mHeight;
        VELogger.logError(threadName, "setSufaceSize width: " + surfaceSize.mWidth + ", height: " + surfaceSize.mHeight);
    }

    @Override
    public int play2() {
        int ret = super.play2();
        // Resetting the pacing state makes the next frame count as the first: zero delay and a new
        // frameStartTime relative to the new startTime.
        lastPts = -99999L;
        frameStartTime = -99999L;
        startTime = System.currentTimeMillis() * 1000;
        return ret;
    }

    private void updateCurrentFrame(VEFrameLite frame) {
        // Releasing the previous texture keeps at most one cached frame texture held by this
        // class.
        if (currentFrame != null) {
            controller.musicPlayer.releaseTexture(currentFrame.getHandle());
        }
        currentFrame = frame;
    }

    private void drawFrame(VEFrameLite frame) {
        // The vertical flip and the display-state viewport apply only to on-screen drawing; the
        // single-texture path draws without a framebuffer.
        boolean[] flip = new boolean[]{false, true};
        VESize size = new VESize(surfaceSize.mWidth, surfaceSize.mHeight);
        renderFrame(renderer, displayState, flip, frame, size, -1, true);
    }

    /**
     * Returns how long to wait before drawing the frame, in microseconds.
     */
    private long computeFrameDelay(final VEFrameLite frame, long currentTime) {
        if (currentTime < 0) {
            return 0;
        }

        // Delay is the pts gap to the previous drawn frame, for example 1,033,333 - 1,000,000 =
        // 33,333 µs; it is 0 right after play2.
        long delay = lastPts == -99999L ? 0 : frame.getPts() - lastPts;

        delay = adjustFrameDelay(frame.getPts(), delay, currentTime);

        // now is microseconds since play2; frameStartTime is the wall time at which the previous
        // frame was scheduled.
        long now = System.currentTimeMillis() * 1000 - startTime;
        if (frameStartTime == -99999L) {
            frameStartTime = now;
        }
        if (now < (frameStartTime + delay)) {
            // Example: frameStartTime 500,000, delay 33,333, now 510,000 gives 23,333 left, capped
            // to 10,000, so the loop sleeps 10 ms and asks again.
            return Math.min(frameStartTime + delay - now, 10000);
        }

        frameStartTime += delay;
        // When more than 100,000 µs behind, the schedule resyncs to now instead of draining the
        // backlog in a burst.
        if (delay > 0 && now - frameStartTime > 100000) {
            frameStartTime = now;
        }
        return 0;
    }

    /**
     * Adjusts the frame delay according to the distance between the frame's pts and the audio clock.
     */
    private long adjustFrameDelay(long pts, long delay, long currentTime) {
        if (controller == null) {
            return 0;
        }
        if (controller.audioTime.get() < 0) {
            return 0;
        }
        // The parameter is ignored and the audio clock is read again here.
        currentTime = controller.audioTime.get();
        if (currentTime == -99999L) {
            VELogger.logError(threadName, "audioTime is TE_NOPTS_VALUE!");
            return 0;
        }

        final int AV_THREHOLD   =  40000;  // 40ms
        final int AV_THREHOLD2  =  100000; // 100ms
        final int AV_THREHOLD3  =  150000; // 150ms
        final int AV_THREHOLD4  =  100000000; // 100s
        final double FPS_ADJUST_RATE = 1.5;
        // Clamps the gap into [40,000, 100,000]; for example, a delay of 33,333 gives 40,000 and a
        // delay of 120,000 gives 100,000.
        long minValue = Math.max(AV_THREHOLD, Math.min(AV_THREHOLD2, delay));
        // if the latency of cur PTS & currentTime
        long diff = pts - currentTime;
        // Differences of 100 s or more are ignored, and the delay is left unchanged.
        if (Math.abs(diff) < AV_THREHOLD4) {
            if (diff <= -minValue) {
                // PTS < currentTime
                delay = Math.max(0, delay + diff);
            } else if (diff >= minValue & delay > AV_THREHOLD3) {
                // PTS > currentTime & delay > AV_THREHOLD3,to adjust Slow frame trasfer
                delay = delay + diff ;
            } else if (diff >= minValue) {
                // A frame ahead of audio with a short delay waits 1.5 times longer; the compound
                // assignment truncates, so 33,333 becomes 49,999.
                delay *= FPS_ADJUST_RATE;
            }
        }
        return delay;
    }

    private void renderFrame(VEGLBaseRender renderer, VEDisplayState displayState,
                             boolean[] flip, VEFrameLite frame, VESize size, int fbo,
                             boolean isSingleTexture) {
        // Nothing is drawn without a renderer or with an invalid target size.
        if (renderer != null) {
            if (size.isValid()) {
                renderer.setFillMode(VEGLBaseRender.VECoreFillModeType.VE_CORE_FILLMODE_ASPECTRATIO);
                renderer.setFlip(new boolean[]{flip[0], flip[1]});
                renderer.setInputSize(new VESize(frame.getRes().mWidth, frame.getRes().mHeight));
                renderer.setSurfaceSize(size);
                if (displayState != null) {
                    // The y value is flipped because GL's origin is bottom-left: with a 1280
                    // height, a view 720 high and pointY 100, y becomes 1280 - 720 - 100 = 460.
                    renderer.setViewport(new int[]{displayState.pointX,
                            size.height - displayState.height - displayState.pointY,
                            displayState.width,
                            displayState.height});
                } else {
                    renderer.setViewport((int[]) null);
                }
                // The single-texture path draws to the current surface; otherwise the texture is
                // drawn into the given framebuffer.
                if (isSingleTexture) {
                    renderer.draw(frame.getHandle());
                } else {
                    renderer.drawTexture(new int[]{frame.getHandle()}, fbo);
                }
            }
        }
    }
}
