/*
 * A text view whose size follows the app font size level from AppCore. initAttributes reads up to
 * four int sizes (sp) and up to four string multipliers from XML array resources, plus a starting
 * index. onResize runs on attach and on each ProfileUpdateEvent while attached, and turns the
 * level into an array position through indexMapping. It then applies intScales as sp if they were
 * loaded, otherwise it multiplies baseTextSize by stringScales or by fontScales. baseTextSize is
 * updated by setTextSize(int, float) but not by the pixel setter used for scaled sizes.
 */
package com.ss.android.application.article.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.mine.ProfileUpdateEvent;
import com.ss.android.uilib.base.SSTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import world.social.group.video.share.R;

public class ResizableTextView extends SSTextView {
    /**
     * Font sizes per level, from an integer array resource
     */
    public final float[] intScales = new float[4];
    /**
     * Multipliers parsed from a string array resource; a zero at position 1 means they are not
     * used.
     */
    public final float[] stringScales = new float[4];

    /**
     * default scale factors per font size level
     */
    public static final float[] fontScales = {0.8235F,1.0F, 1.0588F, 1.1765F};
    public static int defaultIndex = 1;

    /**
     * Maps a font size level to an array position: level 0 gives 1 and level 1 gives 0, while 2
     * and 3 map to themselves; levels outside 0 to 3 throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] indexMapping = {1, 0, 2, 3};
    /**
     * Unscaled size in pixels that the multipliers apply to.
     */
    public float baseTextSize;
    /**
     * Starts at -1; set from XML in initAttributes and replaced on each onResize.
     */
    public int selectedIndex = -1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Events posted while detached are missed, so the current level is applied on every
        // attach.
        onResize(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppCore.getInstance().getFontSizeLevel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * TextView forwards this to setTextSize(COMPLEX_UNIT_SP, size), which this class overrides, so
     * baseTextSize is also set to the pixel value.
     */
    public void setTextSizeSp(float size) {
        super.setTextSize(size);
    }

    private int mapIndex(int index) {
        return indexMapping[index];
    }

    /**
     * Calls the superclass setter directly, bypassing the override, so baseTextSize keeps the
     * unscaled size and repeated onResize calls don't compound the scale.
     */
    public void setTextSizePx(float sizePx) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }
    public ResizableTextView(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }


    /**
     * Applies the text size for the current font size level.
     * @param event the triggering event, or null
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResize(final ProfileUpdateEvent event) {
        // In layout previews the XML size is kept.
        if (isInEditMode()) {
            return;
        }
        // A null event forces the update; a real event applies only when the font size changed.
        if (event == null || event.isFontSizeChanged()) {
            selectedIndex = mapIndex(AppCore.getInstance().getFontSizeLevel());
            // Loaded arrays are detected by position 1. Example: level 2 with no arrays and a base
            // of 40px gives 40 × 1.0588 ≈ 42.35px.
            if (intScales[1] > 0) {
                setTextSizeSp(intScales[selectedIndex]);
            } else if (stringScales[1] > 0) {
                setTextSizePx(baseTextSize * stringScales[selectedIndex]);
            } else {
                setTextSizePx(baseTextSize * fontScales[selectedIndex]);
            }
        }
    }

    // Records the size in pixels as the base text size
    @Override
    public void setTextSize(int unit, float size) {
        // Example: 14sp at a scaled density of 2 becomes 28px, which is both applied and stored.
        if (unit != TypedValue.COMPLEX_UNIT_PX) {
            size = TypedValue.applyDimension(unit, size, getContext().getResources().getDisplayMetrics());
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        this.baseTextSize = size;
    }

    public ResizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public ResizableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle, 0);
    }

    public void initAttributes(Context context,
                               AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        // The current size in pixels seeds the base before any attribute is read.
        baseTextSize = getTextSize();
        // Positions in the TypedArray follow this array's order: 0 is the string array, 1 the int
        // array, 2 the starting index.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.a7_, R.attr.a7j, R.attr.a7l},
                defStyleAttr, defStyleRes);

        if (a != null) {
            Resources resources = getResources();
            int resId = a.getResourceId(1, 0);
            // Zero means the attribute is not set, and the array keeps its zeros.
            if (resId > 0) {
                int[] scaleArray = resources.getIntArray(resId);
                for (int i = 0; i < scaleArray.length; i++) {
                    // Only the first four entries are copied; a shorter resource leaves the rest
                    // at zero.
                    if (i < intScales.length) {
                        intScales[i] = scaleArray[i];
                    } else {
                        break;
                    }
                }
            }
            int resId2 = a.getResourceId(0, 0);
            if (resId2 > 0) {
                String[] scaleArray2 = resources.getStringArray(resId2);
                for (int i = 0; i < scaleArray2.length; i++) {
                    if (i < stringScales.length) {
                        // A string that is not a number throws NumberFormatException.
                        stringScales[i] = Float.valueOf(scaleArray2[i]);
                    } else {
                        break;
                    }
                }
            }

            // Default position 1; onResize replaces it once the view is attached.
            selectedIndex = a.getInt(2, 1);
            a.recycle();
        }
    }
}
