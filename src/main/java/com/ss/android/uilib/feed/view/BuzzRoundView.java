/*
 * Image view that draws its bitmap either as a circle filled through a BitmapShader, or centered
 * at its own size. The scale type is fixed to center crop. Each image setter and each size change
 * stores the bitmap and calls updateShader. That method computes the radius and a clip square,
 * then rebuilds the shader and its matrix. Calls made before cancelRequest has run are only marked
 * in pendingUpdate and replayed once cancelRequest sets ready. With no bitmap, onDraw draws the
 * current drawable into the clip square.
 */
package com.ss.android.uilib.feed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import world.social.group.video.share.R;

public class BuzzRoundView extends SimpleRoundView {

    public static final String TAG = "BuzzRoundView";
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * Square around the view center with a side of twice the radius; the drawable is drawn into it
     * when there is no bitmap.
     */
    public final Rect clipRect = new Rect();
    public Bitmap bitmap;
    public BitmapShader shader;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();
    public float radius;
    public boolean circle;
    public int bitmapWidth;
    public int bitmapHeight;
    public ColorFilter colorFilter;
    /**
     * False until the first cancelRequest; until then updateShader only sets pendingUpdate.
     */
    public boolean ready;
    public boolean pendingUpdate;

    public BuzzRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads one boolean style attribute; when it is absent, circle defaults to true.
        final TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.xk});
        circle = ta.getBoolean(0, true);
        ta.recycle();
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
        //cancel的时候，把ScaleType恢复成默认的ScaleType
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // Marks the view ready and replays any shader update that was deferred while it was not.
        ready = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Ignored: adjustViewBounds is never changed on this view.
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        updateShader();
    }

    private void updateShader() {
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // A view is skipped only when both sides are zero; a 0x50 view goes on and gets radius 0.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        float dx = (float) (getWidth() / 2.0);
        float dy = (float) (getHeight() / 2.0);

        // For a 100x60 view, dx=50 and dy=30, so radius is 30 and clipRect is (20,0,80,60).
        this.radius = Math.min(dx, dy);
        // When either inherited flag is set, the inherited innerRadius replaces the fitted radius.
        if (visible || enabled) {
            this.radius = innerRadius;
        }

        this.clipRect.set((int) (dx - radius), (int) (dy - radius),
                (int) (dx + radius), (int) (dy + radius));

        // Without a bitmap there is nothing to shade; invalidate lets onDraw paint the drawable
        // into clipRect.
        if (bitmap == null) {
            invalidate();
            return;
        }

        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setAntiAlias(true);
        paint.setShader(shader);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        int diameter = (int) (radius * 2);
        // A bitmap that fits within the circle's diameter is left at its own size.
        if (bitmapWidth <= diameter && bitmapHeight <= diameter) {
            matrix.set(null);
        } else {
            // Scales by the diameter over the shorter side, so the shorter side matches the
            // diameter: diameter 60 and a 200x100 bitmap give 0.6, which makes it 120x60.
            float scale = bitmapWidth > bitmapHeight ?
                    diameter / (float) bitmapHeight : diameter / (float) bitmapWidth;
            // The pivot is the bitmap center, so scaling keeps that center in place.
            matrix.setScale(scale, scale,
                    bitmapWidth / 2, bitmapHeight / 2);
        }

        // Center shader
        float dx = (float) (((getWidth() - bitmapWidth) / 2.0) + 0.5f);
        // Moves the bitmap center onto the view center. A 100x60 view and a 200x100 bitmap give
        // (-49.5, -19.5), which carries (100,50) to (50.5,30.5); the 0.5 is a rounding offset.
        float dy = (float) (((getHeight() - bitmapHeight) / 2.0) + 0.5f);

        matrix.postTranslate(dx, dy);

        shader.setLocalMatrix(matrix);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        //no op.
        ScaleType defaultType = DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setImageBitmap(Bitmap b) {
        super.setImageBitmap(b);
        this.bitmap = b;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The same filter instance returns early, so no redraw is triggered.
        if (cf == this.colorFilter) {
            return;
        }
        this.colorFilter = cf;
        paint.setColorFilter(this.colorFilter);
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null uri clears the bitmap, so updateShader does not rebuild from the previous image.
        this.bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String id = "" + this.hashCode();

        if (bitmap != null) {
            if (circle) {
                // Circle mode fills a circle of the computed radius with the shader paint, so the
                // bitmap appears scaled and centered by its matrix.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
            } else {
                // Otherwise the bitmap is drawn at its own size, centered, and may extend past the
                // view.
                float left = (float) ((getWidth() - bitmapWidth) / 2.0);
                float top = (float) ((getHeight() - bitmapHeight) / 2.0);
                canvas.drawBitmap(bitmap, left, top, paint);
            }
        } else if (getDrawable() != null) {
            // The drawable is fitted into the clip square computed in updateShader.
            getDrawable().setBounds(clipRect);
            getDrawable().draw(canvas);
        }
    }
}
