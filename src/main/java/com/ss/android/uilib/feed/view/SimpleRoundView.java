/*
 * Draws a circular ring with a sweep gradient over an image view. The constructor reads colours,
 * stroke width, mode flags and a width divisor from layout attributes, then cancelRequest builds
 * both paints from those fields. onSizeChanged derives the ring geometry from the smaller
 * half-dimension and clears the cached shaders, and onDraw rebuilds them lazily around the current
 * centre. In stroke mode only a gradient ring is drawn; otherwise a filled gradient disc, when
 * showOuter is set, is circled by a solid defaultColor ring.
 */
package com.ss.android.uilib.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ss.android.uilib.base.SSImageView;

import world.social.group.video.share.R;

public class SimpleRoundView extends SSImageView {

    public static final String TAG = "SimpleRoundView";

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public float ringRadius;
    public float ringWidth;
    /**
     * Half the smaller side is divided by this to get ringWidth; the constructor overwrites it
     * from attributes, defaulting to 5.
     */
    public float ringWidthDivisor = 5.0F;
    /**
     * Degrees the canvas is turned before drawing the outer shape, which moves where the sweep
     * gradient starts and ends.
     */
    public float rotationAngle = -45.0F;
    public float innerRadius;

    public Paint outerPaint;
    public Paint innerPaint;
    public Shader outerShader;
    public Shader innerShader;
    public float strokeWidth = 0.0F;
    public int startColor = 0;
    public int endColor = 0;
    public int[] outerColors = new int[0];
    public int defaultColor = Color.parseColor("#FFFFFF");
    public int[] innerColors = new int[0];
    public boolean visible = true;
    public boolean enabled = true;
    public boolean stroke = true;
    public boolean showOuter = true;

    //设置颜色
    public void cancelRequest() {
        // Ending on startColor again makes the sweep gradient meet itself at 360 degrees without a
        // hard colour edge.
        outerColors = new int[]{startColor, endColor, startColor};
        Paint.Style paintStyle = Paint.Style.STROKE;

        // stroke decides whether the outer shape is a stroked ring or a filled disc; onDraw also
        // uses it to pick the radius and whether to draw the inner ring.
        if(stroke){
            paintStyle = Paint.Style.STROKE;
        } else{
            paintStyle = Paint.Style.FILL;
        }


        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(paintStyle);
        outerPaint.setStrokeCap(Paint.Cap.BUTT);
        outerPaint.setStrokeWidth(strokeWidth);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(strokeWidth);
        // Both stops are the same colour, so the inner gradient paints a solid ring.
        innerColors = new int[]{defaultColor, defaultColor};

    }

    /**
     * Drawable 转 Bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's existing bitmap is returned directly rather than drawn into a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable reports no intrinsic size, so a small fixed bitmap is used and
                // the colour fills it.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float ringXPos = (float) (getWidth() / 2);
        float ringYPos = (float) (getHeight() / 2);

        if (this.visible && this.enabled) {

            if (this.showOuter) {
                // A SweepGradient's centre is fixed when it is built, so it is cached once per
                // size and onSizeChanged nulls it to force a rebuild.
                if (this.outerShader == null) {
                    this.outerShader = new SweepGradient(ringXPos, ringYPos, this.outerColors, null);
                    this.outerPaint.setShader(this.outerShader);
                }

                // Filled mode uses the smaller innerRadius so the disc sits inside the inner ring
                // drawn below.
                float radius = this.stroke ? this.ringRadius : this.innerRadius;
                RectF oval = new RectF(ringXPos - radius, ringYPos - radius, ringXPos + radius, ringYPos + radius);

                canvas.save();
                canvas.rotate(this.rotationAngle, ringXPos, ringYPos);
                canvas.drawArc(oval, 0f, 360f, false, this.outerPaint);
                canvas.restore();
            }
            if (!stroke) {
                if (this.innerShader == null) {
                    this.innerShader = new SweepGradient(ringXPos, ringYPos, this.innerColors, null);
                    this.innerPaint.setShader(this.innerShader);
                    // The ring width is only refreshed together with the shader, that is, after a
                    // size change.
                    this.innerPaint.setStrokeWidth(ringWidth);
                }
                RectF oval = new RectF(ringXPos - this.ringRadius, ringYPos - this.ringRadius, ringXPos + this.ringRadius, ringYPos + this.ringRadius);
                canvas.drawArc(oval, 0f, 360f, false, this.innerPaint);
            }
        }
    }

    /**
     * 像素转换
     */
    public int dpToPx(Context context, float dpVal) {
        // The result is truncated: 2dp at density 2.75 gives 5.5, returned as 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }


    public SimpleRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //从那里读取attrs的属性，给属性赋值
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.e9,
                R.attr.e_,
                R.attr.ka,
                R.attr.mt,
                R.attr.zi,
                R.attr.zj,
                R.attr.zk,
                R.attr.a02,
                R.attr.a07,
                R.attr.a0j,
                R.attr.a0k});
        // Each index is a position in the array passed to obtainStyledAttributes, so reordering
        // that array changes which attribute each field reads.
        this.strokeWidth = a.getDimension(6, dpToPx(getContext(), 2.0f));
        this.startColor = a.getColor(5, Color.parseColor("#f90aa9"));
        this.endColor = a.getColor(4, Color.parseColor("#931c80"));
        this.stroke = a.getBoolean(3, true);
        this.showOuter = a.getBoolean(2, true);
        this.ringWidthDivisor = a.getFloat(8, 5f);
        a.recycle();

        // Must run after the attributes are read, since the paints copy strokeWidth, stroke and
        // the colours; onDraw needs outerPaint to exist.
        cancelRequest();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves first: a 100x60 view gives min(50, 30) = 30, ringWidth 30 / 5 = 6,
        // ringRadius 30 - 3 = 27, innerRadius 30 - 6 = 24.
        float minSize = Math.min(getWidth() / 2, getHeight() / 2);
        this.ringWidth = minSize / ringWidthDivisor;
        this.ringRadius = minSize - this.ringWidth / 2.0F;
        this.innerRadius = minSize - this.ringWidth;
        this.outerShader = null;
        this.innerShader = null;
    }

}
