/*
 * Rounds the corners of a WebView by painting a transparent clearing fill over everything outside
 * a rounded rectangle, after the page has drawn. The shape is set either by one uniform radius or
 * by four per-corner radii. The setters store the values, set dirty and invalidate, so onDraw
 * rebuilds the shared path and rectangle on the next frame. A new view starts with radius 24 on
 * the two top corners and square bottom corners.
 */
package com.ss.android.framework.hybird;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundRectWebView extends SSWebView {

    public float radius;

    public Path clipPath;
    public RectF clipRect;

    public Paint clearPaint;

    public boolean dirty = false;

    public float cornerTopLeft;

    public float cornerTopRight;

    public float cornerBottomRight;

    public float cornerBottomLeft;

    private void init() {
        clipPath = new Path();
        clipRect = new RectF();
        setCornerRadii(24, 24, 0, 0);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode makes every pixel the path covers transparent, whatever the paint colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public RoundRectWebView(Context context) {
        super(context);
        init();
    }

    public RoundRectWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        dirty = true;
        invalidate();
    }

    /**
     * Zeroing radius matters because onDraw checks radius first, so a non-zero uniform radius
     * would override these corners.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radius = 0;
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.cornerBottomLeft = bottomLeft;
        dirty = true;
        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (radius != 0X0) {
            // The rectangle is shifted by the vertical scroll because the canvas uses scrolled
            // content coordinates, so it covers what is on screen.
            clipRect.set(0X0, getScrollY(), getWidth(), getScrollY() + getHeight());
            clipPath.reset();
            // Inverse winding fills the outside of the rounded rectangle, so only the areas beyond
            // each corner curve are cleared.
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
            canvas.drawPath(clipPath, clearPaint);
        } else if (cornerTopLeft != 0X0 || cornerTopRight != 0X0
                || cornerBottomRight != 0X0 || cornerBottomLeft != 0X0) {
            clipRect.set(0X0, getScrollY(), getWidth(), getScrollY() + getHeight());
            clipPath.reset();
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            final float[] array = new float[8];
            // After these four statements the array holds x,y pairs for top-left, top-right,
            // bottom-right and bottom-left. With the defaults it ends as 24,24,24,24,0,0,0,0.
            array[array.length - 2] = (array[array.length - 1] = (array[0] = (array[1] = cornerTopLeft)));
            array[array.length - 2] = (array[array.length - 1] = (array[2] = (array[3] = cornerTopRight)));
            array[array.length - 2] = (array[array.length - 1] = (array[4] = (array[5] = cornerBottomRight)));
            array[array.length - 2] = (array[array.length - 1] = (array[6] = (array[7] = cornerBottomLeft)));
            clipPath.addRoundRect(clipRect, array, Path.Direction.CW);
            canvas.drawPath(clipPath, clearPaint);
        } else if (dirty) {
            clipRect.set(0X0, getScrollY(), getWidth(), getScrollY() + getHeight());
            clipPath.reset();
            clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            clipPath.addRoundRect(clipRect, 0.0f, 0.0f, Path.Direction.CW);
            canvas.drawPath(clipPath, clearPaint);
        }
    }
}
