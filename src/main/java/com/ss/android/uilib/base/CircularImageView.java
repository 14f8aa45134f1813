/*
 * Image view that draws its image cut to a circle, with an optional ring border and an optional
 * dark overlay. Each image setter turns its drawable into a bitmap and calls setup. setup wraps
 * the bitmap in a clamped BitmapShader, sizes the border and image circles from the view size, and
 * fits the shader through updateShaderMatrix. A setup call made before init sets ready only marks
 * pendingInit, and init runs it then. onSizeChanged runs setup again, since both radii depend on
 * the view's width and height.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import world.social.group.video.share.R;

public class CircularImageView extends SSImageView {
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Radius of the border stroke's center line: half the view's smaller side less half the border
     * width.
     */
    public float borderRadius;
    /**
     * Radius of the image circle, inside the border.
     */
    public float circleRadius;
    /**
     * When true, onDraw lays overlayPaint over the image circle.
     */
    public boolean drawOverlay;
    /**
     * Set when setup was asked for before init; init then runs it once.
     */
    public boolean pendingInit;
    /**
     * Set at the end of init; until then setup only sets pendingInit.
     */
    public boolean ready;
    public Resources resources;
    public BitmapShader shader;
    public Bitmap bitmap;
    public final RectF contentRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint overlayPaint = new Paint();
    /**
     * init replaces this default with a resource color.
     */
    public int borderColor = -16777216;
    public int shadowColor = -16777216;
    public int tintColor = -16777216;
    public int borderWidth = 0;
    public int overlayColor;

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Always reports CENTER_CROP, matching the crop updateShaderMatrix performs.
        return DEFAULT_SCALE_TYPE;
    }

    public void setBorderWidth(int borderWidth) {
        // A new width needs a full setup, because both radii and the shader offset depend on it.
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        setup();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        // A color change only repaints; the geometry is unchanged.
        this.borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A BitmapDrawable shares its bitmap; other drawables are drawn into a new bitmap.
        this.bitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // getDrawable is read after super so it returns the drawable for the new resource.
        this.bitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private void init(Context context) {
        this.resources = context.getResources();
        this.overlayColor = Color.argb(128, 0, 0, 0);
        // Overrides the field default with the view's resource border color.
        this.borderColor = this.resources.getColor(R.color.wl);
        this.ready = true;
        // Runs the setup that an image setter asked for before ready was set.
        if (this.pendingInit) {
            setup();
            this.pendingInit = false;
        }
    }

    /**
     * A BitmapDrawable gives back its own bitmap. A ColorDrawable, or any drawable without a
     * positive intrinsic size, is drawn into a 10x10 bitmap. Any failure yields null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap;
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(10, 10, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds match the canvas, so the whole drawable is scaled into the bitmap; a
            // ColorDrawable fills all 10x10 pixels.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable the normal ImageView drawing is used, not the circle.
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        if (this.borderWidth <= 0) {
            // The center uses integer division, e.g. a width of 101 gives 50. Because the paint
            // carries the bitmap shader, only the circle shows the image.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleRadius, this.bitmapPaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleRadius, this.bitmapPaint);
            // The stroke is centered on borderRadius, so it spans borderRadius plus or minus half
            // the border width.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
        }
        if (this.drawOverlay) {
            // The overlay covers only the image circle, not the border.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.circleRadius, this.overlayPaint);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    private void setup() {
        if (!this.ready) {
            this.pendingInit = true;
            return;
        }
        Bitmap bitmap = this.bitmap;
        // With no bitmap, the shader, paints and radii keep their earlier values.
        if (bitmap != null) {
            this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.bitmapPaint.setShader(this.shader);
            this.overlayPaint.setAntiAlias(true);
            this.overlayPaint.setStyle(Paint.Style.FILL);
            this.overlayPaint.setColor(this.overlayColor);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth(this.borderWidth);
            this.bitmapHeight = this.bitmap.getHeight();
            this.bitmapWidth = this.bitmap.getWidth();
            // Before layout the width and height are 0, so the radii come out zero or negative
            // until onSizeChanged runs setup again.
            this.viewRect.set(0.0f, 0.0f, getWidth(), getHeight());
            // Example: a 200x100 view with a 10 px border gives min(45, 95) = 45; the stroke spans
            // 40 to 50, from the image circle to the view edge.
            this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0f, (this.viewRect.width() - this.borderWidth) / 2.0f);
            RectF rectF = this.contentRect;
            int i = this.borderWidth;
            rectF.set(i, i, this.viewRect.width() - this.borderWidth, this.viewRect.height() - this.borderWidth);
            // Same example: contentRect is (10,10)-(190,90), 180x80, so the radius is min(40, 90)
            // = 40.
            this.circleRadius = Math.min(this.contentRect.height() / 2.0f, this.contentRect.width() / 2.0f);
            updateShaderMatrix();
            invalidate();
        }
    }

    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy = 0.0f;
        // Starts from identity so repeated setups don't stack transforms.
        this.shaderMatrix.set(null);
        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
        // content height and centered across; otherwise it is scaled to the width and centered
        // down.
        if (this.bitmapWidth * this.contentRect.height() > this.contentRect.width() * this.bitmapHeight) {
            scale = this.contentRect.height() / this.bitmapHeight;
            // Example: a 300x100 bitmap in 180x80 content: 24000 > 18000, so scale 0.8, scaled
            // width 240 and dx = -30, which becomes -29 + 10 = -19 after the border offset.
            dx = (this.contentRect.width() - (this.bitmapWidth * scale)) * 0.5f;
        } else {
            scale = this.contentRect.width() / this.bitmapWidth;
            dy = (this.contentRect.height() - (this.bitmapHeight * scale)) * 0.5f;
            dx = 0.0f;
        }
        this.shaderMatrix.setScale(scale, scale);
        Matrix matrix = this.shaderMatrix;
        int i = this.borderWidth;
        // (int)(dx + 0.5) rounds positive offsets to the nearest pixel but truncates negative ones
        // toward zero, so -46 becomes -45.
        matrix.postTranslate(((int) (dx + 0.5f)) + i, ((int) (dy + 0.5f)) + i);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    public CircularImageView(Context context) {
        this(context, null, 0);
    }

    public CircularImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircularImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        super.setScaleType(DEFAULT_SCALE_TYPE);
        if (attributeSet != null) {
            // Reads one dimension attribute as the border width, defaulting to 0.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.d4}, defStyleAttr, 0);
            this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(0, 0);
            obtainStyledAttributes.recycle();
        }
        // init comes last and sets ready, so only setup calls made before this point are deferred.
        init(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the circles and the shader fit for the new size.
        setup();
    }
}
