/*
 * Each frame the image is drawn into one rect. While an enter or exit animation runs, that rect is
 * the animated rect. Otherwise it is the configuration's resting rect, scaled by zoom (and by drag
 * progress in the TransitionAndScale style) and moved by pan and drag. Each touch goes to a scale
 * detector and a gesture detector, which change zoom, pan and drag and invalidate. On release,
 * onRelease settles a drag or a shrunk zoom, or hands dismissal to the callback. animateEnter and
 * animateExit map a thumbnail's screen rect into view coordinates through a ListItemScaleType and
 * tween the rect, clip and alpha; touches are ignored while one runs.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.alvabex.touchtileimageview.config.ImageConfiguration;
import com.alvabex.touchtileimageview.config.NormalImageConfiguration;
import com.alvabex.touchtileimageview.scale.ListItemScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image, fitted by its configuration, that the user can zoom (pinch, double tap), pan,
 * and pull down or tap to dismiss; it animates in from and out to the thumbnail it opened from.
 * The full image replaces the thumbnail drawable when it loads, with the preview drawn until then.
 */
public class TouchTileImageView extends View {
    /**
     * Length in milliseconds of both the enter and the exit animation.
     */
    private static final long ANIMATION_DURATION = 200;
    /**
     * A double tap at rest multiplies zoom by this around the tapped point; a double tap while
     * zoom is above 1 goes straight back to rest.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Drawn only while imageDrawable is null; attach makes this view the callback of both
     * drawables.
     */
    private Drawable previewDrawable;
    private Drawable imageDrawable;
    /**
     * Read by imageWidth only when neither drawable has a positive intrinsic width.
     */
    private float imageAspectRatio = -1f;
    /**
     * Decides both the resting rect and the largest zoom.
     */
    private ImageConfiguration configuration = new NormalImageConfiguration();
    /**
     * While null, the pull-down drag is off, because onScroll returns false before starting one.
     */
    private PullDownToDismissStyle pullDownToDismissStyle;
    /**
     * When false, a pinch released below 0.7 springs back to zoom 1 instead of calling
     * onScaleToDismiss.
     */
    private boolean scaleToDismissEnabled = true;
    private TouchTileCallback callback;

    /** The user's zoom and pan over the resting rect. */
    private float zoom = 1f;
    /**
     * Offset of the image centre from the resting centre in pixels; put back to zero when zoom
     * ends at 1 or below outside a pinch.
     */
    private float panX;
    private float panY;
    /** The pull-down drag: its offset, and whether one is under way. */
    private float dragX;
    /**
     * Kept at 0 or more, so the drag can move the image down from rest but never above it, while
     * dragX is free both ways.
     */
    private float dragY;
    /**
     * Once set, later scrolls continue the drag even when they move sideways or up.
     */
    private boolean dragging;

    /** While an enter or exit runs: the rect the image is drawn in, and the clip. */
    private RectF animatedRect;
    /**
     * Non-null only while an animation runs; getDrawRect then returns animatedRect in place of the
     * zoomed rest rect.
     */
    private RectF animatedClip;
    /**
     * The running enter or exit animation; its end listener clears this field only if no newer
     * animator has replaced it.
     */
    private ValueAnimator animator;
    /**
     * Actions queued by doOnEnterAnimationEnd while an animation runs; they run and are emptied
     * when animateEnter ends or finds nothing to animate.
     */
    private final List<Runnable> enterAnimationEndActions = new ArrayList<>();

    /**
     * onTouchEvent feeds every event to the scale detector before the gesture detector, so
     * onScroll can check isInProgress and leave a pinch alone.
     */
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A pinch scales zoom by the detector's factor around the focus point between the fingers.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector follow the rest of the
                // gesture and report scrolls and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This runs only after the double-tap timeout has passed, so the first tap of a
                // double tap never reaches the callback.
                if (callback != null) {
                    callback.canDismiss();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at zoom 2 a double tap returns to 1 with no pan; at 1 it zooms by 2
                // around the tap, capped by the maximum scale; at a shrunk 0.8 it gives 1.6.
                if (zoom > 1f) {
                    zoom = 1f;
                    panX = 0;
                    panY = 0;
                    invalidate();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the finger movement belongs to the scale detector, so it neither
                // pans nor drags.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so subtracting
                // them moves the image with the finger.
                if (zoom > 1f) {
                    panX -= distanceX;
                    panY -= distanceY;
                    invalidate();
                    return true;
                }
                // A drag starts only on a scroll that is mostly downward (a negative distanceY
                // means the finger moved down); once started it continues in any direction.
                boolean downwards = dragging || (distanceY < 0 && Math.abs(distanceY) > Math.abs(distanceX));
                if (pullDownToDismissStyle == null || !downwards) {
                    return false;
                }
                dragging = true;
                dragX -= distanceX;
                // Example: with dragY at 100, a scroll of distanceY 30 (finger up 30) gives 70,
                // and it never drops below 0.
                dragY = Math.max(0, dragY - distanceY);
                if (callback != null) {
                    callback.onDragProgress(getDragProgress());
                }
                invalidate();
                return true;
            }
        });
    }

    public void setCallback(TouchTileCallback callback) {
        this.callback = callback;
    }

    public ImageConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ImageConfiguration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    public void setPullDownToDismissStyle(PullDownToDismissStyle style) {
        this.pullDownToDismissStyle = style;
    }

    public void setScaleToDismissEnabled(boolean enabled) {
        this.scaleToDismissEnabled = enabled;
    }

    /** Width over height of the image; -1 until an image is known. */
    public float getImageAspectRatio() {
        return imageAspectRatio;
    }

    public void setImageAspectRatio(float ratio) {
        this.imageAspectRatio = ratio;
        invalidate();
    }

    /** Drawn while the image drawable is missing (the thumbnail behind the full image). */
    public void setPreviewDrawable(Drawable drawable) {
        // attach removes this view as the old drawable's callback and sets it on the new one, so
        // an animating drawable redraws this view.
        previewDrawable = attach(previewDrawable, drawable);
        invalidate();
    }

    /** Shows the drawable as the image, in place of the one shown before. */
    public void setThumbnailDrawable(Drawable drawable, ThumbnailRelativePositionType type) {
        // Replacing imageDrawable also changes what imageWidth and imageHeight report, so the rest
        // rect follows the new drawable's intrinsic size.
        imageDrawable = attach(imageDrawable, drawable);
        invalidate();
    }

    /** The drawables that the view holds. */
    public List<Drawable> getImageDrawables() {
        // A new list on each call, with the full image first and then the preview.
        List<Drawable> drawables = new ArrayList<>();
        if (imageDrawable != null) {
            drawables.add(imageDrawable);
        }
        if (previewDrawable != null) {
            drawables.add(previewDrawable);
        }
        return drawables;
    }

    /** Lets the drawables go, so that their bitmaps can be freed. */
    public void releaseImage() {
        // Passing null detaches each old drawable's callback before the reference is dropped.
        previewDrawable = attach(previewDrawable, null);
        imageDrawable = attach(imageDrawable, null);
        invalidate();
    }

    /** Back to the resting state: no zoom, pan, drag or running animation. */
    public void reset() {
        // Cancelling fires the animator's end listener, which clears animatedRect and runs its end
        // action, before the state below is reset.
        if (animator != null) {
            animator.cancel();
        }
        zoom = 1f;
        panX = panY = dragX = dragY = 0;
        dragging = false;
        animatedRect = null;
        animatedClip = null;
        invalidate();
    }

    /** Grows the image out of the thumbnail at screen rect [thumbnail] to its resting rect. */
    public void animateEnter(Rect thumbnail, Rect clip, boolean fade, ListItemScaleType scaleType) {
        // Without a thumbnail, or without a rest rect (a view or image of zero size), there is
        // nothing to grow from, so the queued actions run at once.
        RectF rest = getRestRect();
        if (thumbnail == null || rest == null) {
            runEnterAnimationEndActions();
            return;
        }
        // The scale type places the whole image over the thumbnail, where it may spill outside;
        // the clip starts at the given clip rect (else the thumbnail) and opens to the whole view.
        RectF from = scaleType.getImageRect(imageWidth(), imageHeight(), toLocal(thumbnail));
        RectF fromClip = new RectF(toLocal(clip != null ? clip : thumbnail));
        RectF toClip = new RectF(0, 0, getWidth(), getHeight());
        // With fade the view's alpha goes from 0 to 1; without it, alpha stays 1.
        animate(from, rest, fromClip, toClip, fade ? 0f : 1f, 1f, new Runnable() {
            @Override
            public void run() {
                runEnterAnimationEndActions();
            }
        });
    }

    /** Runs the action when the enter animation ends, or now when none runs. */
    public void doOnEnterAnimationEnd(Runnable action) {
        // The action is queued only while the animator runs; at any other time it runs at once.
        if (animator != null && animator.isRunning()) {
            enterAnimationEndActions.add(action);
        } else {
            action.run();
        }
    }

    /** Shrinks the image back into the thumbnail at screen rect [thumbnail], then runs [end]. */
    public void animateExit(Rect thumbnail, Rect clip, boolean fade, ListItemScaleType scaleType, final Runnable end) {
        // The exit starts from where the image is drawn now, with zoom, pan and drag included, so
        // it continues from the user's gesture.
        RectF current = getDrawRect();
        if (thumbnail == null || current == null) {
            end.run();
            return;
        }
        RectF to = scaleType.getImageRect(imageWidth(), imageHeight(), toLocal(thumbnail));
        RectF toClip = new RectF(toLocal(clip != null ? clip : thumbnail));
        RectF fromClip = new RectF(0, 0, getWidth(), getHeight());
        // Clearing these is safe because animatedRect decides the drawing from here on, and it
        // leaves the view at rest once the animation ends.
        zoom = 1f;
        panX = panY = dragX = dragY = 0;
        dragging = false;
        // Alpha starts at 1 and, with fade, ends at 0; end runs from the animator's end listener.
        animate(current, to, fromClip, toClip, 1f, fade ? 0f : 1f, end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawImage(canvas);
    }

    /** Draws the image (or its preview) in its current rect. */
    protected void drawImage(Canvas canvas) {
        // The full image is drawn in place of the preview whenever both are set.
        Drawable drawable = imageDrawable != null ? imageDrawable : previewDrawable;
        RectF rect = getDrawRect();
        if (drawable == null || rect == null) {
            return;
        }
        int save = canvas.save();
        // The clip is set only while animating, so an image opens from and closes into the
        // thumbnail's clipped shape.
        if (animatedClip != null) {
            canvas.clipRect(animatedClip);
        }
        // Bounds are rounded on every frame and the whole drawable is drawn into them, so zoom and
        // pan are just a larger or shifted rect.
        drawable.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an animation runs, touches are consumed and ignored, so no gesture changes state
        // that the animation would overwrite.
        if (animator != null && animator.isRunning()) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed or pulled, the pager must not take the gesture for a page swipe.
            parent.requestDisallowInterceptTouchEvent(zoom > 1f || dragging || event.getPointerCount() > 1);
        }
        // Release is handled after both detectors have seen the event, so the last scroll is
        // already counted in dragY.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onRelease();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * A drag is settled before a shrunk zoom is checked, and the two branches never both run.
     */
    private void onRelease() {
        if (dragging) {
            dragging = false;
            // Example: in a 1200-pixel view the drag must pass 200 pixels, and a callback must be
            // set; otherwise the image springs back.
            if (dragY > getHeight() / 6f && callback != null) {
                callback.onDismissRelease();
                return;
            }
            // The spring-back is instant, without animation, and the callback hears that progress
            // is back at 1.
            dragX = dragY = 0;
            if (callback != null) {
                callback.onDragProgress(1f);
            }
            invalidate();
        } else if (zoom < 1f) {
            // Example: a pinch released at zoom 0.6 calls onScaleToDismiss when enabled; at 0.8,
            // or when disabled, zoom returns to 1.
            if (scaleToDismissEnabled && zoom < 0.7f && callback != null) {
                callback.onScaleToDismiss();
                return;
            }
            zoom = 1f;
            panX = panY = 0;
            invalidate();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Zoom stays between 0.5 and the configuration's maximum; applied is the factor actually
        // used after clamping, so the pan matches the real change.
        float newZoom = Math.max(0.5f, Math.min(configuration.getMaxScale(), zoom * factor));
        float applied = newZoom / zoom;
        RectF rest = getRestRect();
        if (rest != null) {
            // Keeps the point under the focus where it is.
            float centerX = rest.centerX() + panX;
            float centerY = rest.centerY() + panY;
            // Example: with rest centre 500, pan 0, focus 700 and applied 2, pan becomes
            // (700-500)*(1-2) = -200. The centre moves to 300, and the point that was 200 right of
            // it is now 400 right, still at 700.
            panX += (focusX - centerX) * (1 - applied);
            panY += (focusY - centerY) * (1 - applied);
        }
        zoom = newZoom;
        // Only a double tap or a finished pinch re-centres at zoom 1 or below, so a pinch in
        // progress is not re-centred under the fingers.
        if (zoom <= 1f && !scaleDetector.isInProgress()) {
            panX = panY = 0;
        }
        invalidate();
    }

    /** 1 at rest, down to 0 when the image has been pulled a whole view height. */
    private float getDragProgress() {
        // Example: dragY 300 in a 1200-pixel view gives 0.75; a view of zero height gives 1, which
        // avoids dividing by zero.
        return getHeight() == 0 ? 1f : Math.max(0f, 1f - dragY / getHeight());
    }

    private RectF getDrawRect() {
        if (animatedRect != null) {
            return animatedRect;
        }
        RectF rest = getRestRect();
        if (rest == null) {
            return null;
        }
        // In TransitionAndScale the size falls to half as progress reaches 0; progress 0.75
        // multiplies the scale by 0.875.
        float scale = zoom;
        if (pullDownToDismissStyle == PullDownToDismissStyle.TransitionAndScale) {
            scale *= 0.5f + 0.5f * getDragProgress();
        }
        float width = rest.width() * scale;
        float height = rest.height() * scale;
        // Pan and drag both shift the centre, and the scaled rect is laid around that centre.
        float centerX = rest.centerX() + panX + dragX;
        float centerY = rest.centerY() + panY + dragY;
        return new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
    }

    private RectF getRestRect() {
        // Null until the view has a size, or while the image size worked out below is not
        // positive.
        if (getWidth() == 0 || getHeight() == 0 || imageWidth() <= 0 || imageHeight() <= 0) {
            return null;
        }
        return configuration.getRestRect(imageWidth(), imageHeight(), getWidth(), getHeight());
    }

    private int imageWidth() {
        Drawable drawable = imageDrawable != null ? imageDrawable : previewDrawable;
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            return drawable.getIntrinsicWidth();
        }
        // Without a drawable size, the aspect ratio and view height give a width (ratio 0.5 in a
        // 1200-pixel view gives 600), else the view's width is used.
        return imageAspectRatio > 0 ? Math.round(getHeight() * imageAspectRatio) : getWidth();
    }

    private int imageHeight() {
        Drawable drawable = imageDrawable != null ? imageDrawable : previewDrawable;
        if (drawable != null && drawable.getIntrinsicHeight() > 0) {
            return drawable.getIntrinsicHeight();
        }
        return getHeight();
    }

    /**
     * Subtracts this view's own screen position, turning a screen rect into this view's
     * coordinates.
     */
    private Rect toLocal(Rect screen) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect local = new Rect(screen);
        local.offset(-location[0], -location[1]);
        return local;
    }

    private void animate(final RectF from, final RectF to, final RectF fromClip, final RectF toClip,
                         final float fromAlpha, final float toAlpha, final Runnable end) {
        // Cancelling first fires the old end listener, which nulls animatedRect, so the new rects
        // must be set after this.
        if (animator != null) {
            animator.cancel();
        }
        // Copies are needed because interpolate writes into these on every frame and must leave
        // from and fromClip unchanged.
        animatedRect = new RectF(from);
        animatedClip = new RectF(fromClip);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                interpolate(animatedRect, from, to, f);
                interpolate(animatedClip, fromClip, toClip, f);
                // The alpha is set on the whole view, not only on the drawable.
                setAlpha(fromAlpha + (toAlpha - fromAlpha) * f);
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer animator may already be in the field, and it must not be cleared.
                if (animator == valueAnimator) {
                    animator = null;
                }
                animatedRect = null;
                animatedClip = null;
                invalidate();
                // end runs after the animated rects are cleared, so it sees the view drawing at
                // rest.
                end.run();
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    private void runEnterAnimationEndActions() {
        // The list is copied and cleared before running, so an action that queues another does not
        // disturb the loop, and each action runs once.
        List<Runnable> actions = new ArrayList<>(enterAnimationEndActions);
        enterAnimationEndActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    private static void interpolate(RectF out, RectF from, RectF to, float f) {
        // Each edge moves linearly: f 0 gives from, 1 gives to, and 0.5 the midpoint.
        out.set(from.left + (to.left - from.left) * f, from.top + (to.top - from.top) * f,
                from.right + (to.right - from.right) * f, from.bottom + (to.bottom - from.bottom) * f);
    }

    private Drawable attach(Drawable old, Drawable drawable) {
        // The old callback is dropped only for a different drawable, so setting the same drawable
        // again keeps it attached.
        if (old != null && old != drawable) {
            old.setCallback(null);
        }
        if (drawable != null) {
            drawable.setCallback(this);
        }
        return drawable;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets both held drawables schedule and invalidate through this view.
        return who == imageDrawable || who == previewDrawable || super.verifyDrawable(who);
    }
}
