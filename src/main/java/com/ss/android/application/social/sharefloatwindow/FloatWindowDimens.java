/*
 * Holds the share float window's sizes in pixels, converted from dp once when the class loads, and
 * exposes them through a singleton's getters.
 */
package com.ss.android.application.social.sharefloatwindow;

import com.ss.android.uilib.utils.DimensionUtils;

public final class FloatWindowDimens {
    /**
     * Created before the static floats below are set, which is harmless because the getters read
     * the statics only when called.
     */
    public static final FloatWindowDimens instance = new FloatWindowDimens();
    /**
     * Each value is converted once at class load and kept final, so the pixel sizes stay fixed for
     * the life of the process.
     */
    public static final float width = DimensionUtils.dpToPx(144);
    public static final float margin = DimensionUtils.dpToPx(14);
    public static final float iconSize = DimensionUtils.dpToPx(56);
    /**
     * The collapsed and expanded widths, 72 dp and 280 dp, are kept apart from the 144 dp base
     * width.
     */
    public static final float collapsedWidth = DimensionUtils.dpToPx(72);
    public static final float expandedWidth = DimensionUtils.dpToPx(280);
    public static final float padding = DimensionUtils.dpToPx(16);
    public static final float gap = DimensionUtils.dpToPx(4);
    public static final float radius = DimensionUtils.dpToPx(24);

    /**
     * The getters return the same statics, so callers can use either the instance or the class
     * fields.
     */
    public final float getWidth() {
        return FloatWindowDimens.width;
    }

    public final float getMargin() {
        return FloatWindowDimens.margin;
    }

    public final float getIconSize() {
        return FloatWindowDimens.iconSize;
    }

    public final float getCollapsedWidth() {
        return FloatWindowDimens.collapsedWidth;
    }

    public final float getExpandedWidth() {
        return FloatWindowDimens.expandedWidth;
    }

    public final float getPadding() {
        return FloatWindowDimens.padding;
    }

    public final float getGap() {
        return FloatWindowDimens.gap;
    }

    public final float getRadius() {
        return FloatWindowDimens.radius;
    }
}
