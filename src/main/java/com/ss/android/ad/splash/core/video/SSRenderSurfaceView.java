/*
 * Creates one SurfaceRenderer per constructed view and adds it to a static list shared by every
 * instance. It forwards the SurfaceHolder create, change and destroy events to an optional
 * SurfaceCallback, and drops them when no callback is set.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;

public class SSRenderSurfaceView extends SSSurfaceView implements SurfaceHolder.Callback {

    public SurfaceRenderer renderer;
    /**
     * Shared across all instances. Each constructor appends exactly one renderer, so the list
     * grows by one per view created.
     */
    public static ArrayList<SurfaceRenderer> renderers = new ArrayList<>();

    private void initRenderer() {
        renderer = new SurfaceRenderer(this);
        renderers.add(renderer);
    }

    public SSRenderSurfaceView(Context context) {
        super(context);
        initRenderer();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public SSRenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRenderer();
    }

    /**
     * May be null. The three surface methods below check it and do nothing in that case.
     */
    public SurfaceCallback callback;

    public View getView() {
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null)
            callback.onSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null)
            callback.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null)
            callback.onSurfaceDestroyed(holder);
    }
}
