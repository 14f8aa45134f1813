/*
 * Replaces the characters it covers with one drawn run: a prefix, then an optional icon with
 * padding on both sides, then an optional label, with the text on the line's baseline. getSize and
 * draw both go through getIcon and shownLabel, so the width the layout reserves matches what is
 * drawn. The icon comes either from a drawable given to a constructor or from a resource id loaded
 * on first use. The setters only store values, which are read at the next measure and draw.
 */
package com.ss.android.uilib.edittext.at;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws, in place of the characters it covers, a prefix, an icon and a label after the icon: the
 * link icon with its "Link" label, the mark before a mention or repost, the "see more" arrow.
 */
public class SuffixSpan extends ReplacementSpan {
    /** The type of a span that stands for a link. */
    public static final int TYPE_LINK = 2;
    /** The type of a span that marks a mention or repost. */
    public static final int TYPE_REPOST = 3;

    /**
     * Used only to load resId when no drawable was given, so the drawable constructor never loads
     * a resource.
     */
    private final Context context;
    private final int resId;
    private Drawable drawable;
    /** The icon's size; 0 takes the drawable's bounds, or its own size. */
    private final int iconWidth;
    private final int iconHeight;
    /** WRAP scales the icon to the text's height. */
    private final CustomImageSpanFillType fillType;
    /**
     * ALIGN_BASELINE and ALIGN_BOTTOM from DynamicDrawableSpan are checked in draw; any other
     * value centres the icon between the line's top and bottom.
     */
    private int verticalAlignment;
    private final boolean underline;

    private String prefix = "";
    private String label = "";
    private boolean labelVisible = true;
    /** The text that the span stands for, such as a link's address. */
    private String suffix = "";
    private String link;
    private String spanName;
    private boolean iconVisible = true;
    /**
     * Starts at 0, which makes both isLink and isRepost false until setType is called.
     */
    private int type;
    private int padding;
    private int textColor;
    private int tintColor;
    private int backgroundColor;

    public SuffixSpan(Context context, int resId, int verticalAlignment, CustomImageSpanFillType fillType) {
        this(context, resId, null, 0, 0, fillType, verticalAlignment, false);
    }

    public SuffixSpan(Context context, int resId, int width, int height, int verticalAlignment) {
        this(context, resId, null, width, height, null, verticalAlignment, false);
    }

    public SuffixSpan(Context context, int resId, int verticalAlignment) {
        this(context, resId, null, 0, 0, null, verticalAlignment, false);
    }

    /** underline draws the label underlined. */
    public SuffixSpan(Drawable drawable, int verticalAlignment, boolean underline) {
        this(null, 0, drawable, 0, 0, null, verticalAlignment, underline);
    }

    /**
     * Every public constructor ends here; width and height of 0 leave the icon's size to getIcon.
     */
    private SuffixSpan(Context context, int resId, Drawable drawable, int width, int height,
                       CustomImageSpanFillType fillType, int verticalAlignment, boolean underline) {
        this.context = context;
        this.resId = resId;
        this.drawable = drawable;
        this.iconWidth = width;
        this.iconHeight = height;
        this.fillType = fillType;
        this.verticalAlignment = verticalAlignment;
        this.underline = underline;
    }

    public void setAlignMode(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    /** Space, in pixels, on each side of the icon. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLink() {
        return type == TYPE_LINK;
    }

    public boolean isRepost() {
        return type == TYPE_REPOST;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Null becomes an empty string, so measureText and drawText never get null.
        this.label = label == null ? "" : label;
    }

    /** The text drawn after the icon, and whether it is drawn. */
    public void setLabel(String label, boolean visible) {
        setLabel(label);
        labelVisible = visible;
    }

    public void setText(String label, boolean visible) {
        setLabel(label, visible);
    }

    public void setContent(String label, boolean visible) {
        setLabel(label, visible);
    }

    public void setLinkInfo(String label, boolean visible) {
        setLabel(label, visible);
    }

    public void setUseLocalIconStroke(String label, boolean visible) {
        setLabel(label, visible);
    }

    public void setForeMaginText(String label, boolean visible) {
        setLabel(label, visible);
    }

    public void setForeMaginText(String label) {
        setLabel(label);
    }

    public void setDescription(String label) {
        setLabel(label);
    }

    public void setSuffix(String label, boolean visible) {
        setLabel(label, visible);
    }

    /** The text drawn before the icon, such as the spaces that part it from earlier text. */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void setSuffixText(String prefix) {
        setPrefix(prefix);
    }

    public void setExtra(String prefix) {
        setPrefix(prefix);
    }

    public void setExtraInfo(String prefix) {
        setPrefix(prefix);
    }

    public void setStrokeColor(String prefix) {
        setPrefix(prefix);
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSpanName(String spanName) {
        this.spanName = spanName;
    }

    public void setIconEnabled(boolean enabled, boolean labelVisible) {
        // A hidden icon takes no width either, since getIcon then returns null and getSize skips
        // it.
        iconVisible = enabled;
        this.labelVisible = labelVisible;
    }

    /** The label's colour. */
    public void setColor(int color) {
        textColor = color;
    }

    public void setTextColor(int color) {
        setColor(color);
    }

    public void setSuffixColor(int color) {
        setColor(color);
    }

    /** Tints the icon and colours the label. */
    public void setTintColor(int color) {
        // Sets the label colour too, so a later setColor changes the label but not the icon tint.
        tintColor = color;
        setColor(color);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    private Drawable getIcon(Paint paint) {
        // Loaded lazily and only once; mutate keeps setBounds and setTint on this copy from
        // changing other users of the same resource drawable.
        if (drawable == null && context != null && resId != 0) {
            drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                drawable = drawable.mutate();
            }
        }
        if (drawable == null || !iconVisible) {
            return null;
        }
        int width = iconWidth;
        int height = iconHeight;
        // The icon takes the font's full height and keeps its aspect ratio: with ascent -11 and
        // descent 3 the height is 14, and a 24 by 24 drawable gets width 24 * 14 / 24 = 14. The
        // max of 1 avoids a division by zero when the drawable reports no intrinsic height.
        if (fillType == CustomImageSpanFillType.WRAP) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            height = fm.descent - fm.ascent;
            int intrinsicHeight = Math.max(drawable.getIntrinsicHeight(), 1);
            width = Math.max(drawable.getIntrinsicWidth(), 0) * height / intrinsicHeight;
        } else if (width <= 0 || height <= 0) {
            // Bounds that are already set win over intrinsic size; negative intrinsic sizes are
            // clamped to 0.
            if (!drawable.getBounds().isEmpty()) {
                width = drawable.getBounds().width();
                height = drawable.getBounds().height();
            } else {
                width = Math.max(drawable.getIntrinsicWidth(), 0);
                height = Math.max(drawable.getIntrinsicHeight(), 0);
            }
        }
        // Bounds always start at 0,0, so draw positions the icon with a canvas translate instead
        // of through its bounds.
        drawable.setBounds(0, 0, width, height);
        // A colour of 0 is taken as no tint; the same holds for textColor and backgroundColor.
        if (tintColor != 0) {
            drawable.setTint(tintColor);
        }
        return drawable;
    }

    /**
     * A hidden label is measured as empty too, so it reserves no width.
     */
    private String shownLabel() {
        return labelVisible ? label : "";
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Fills fm with the paint's own metrics, so the span leaves the line's height as the
            // text would set it.
            paint.getFontMetricsInt(fm);
        }
        Drawable icon = getIcon(paint);
        // Width is prefix plus label plus icon with its padding: prefix 10, icon 14, padding 4 and
        // label 30 give 10 + 30 + 14 + 8 = 62.
        float size = paint.measureText(prefix) + paint.measureText(shownLabel());
        if (icon != null) {
            size += icon.getBounds().width() + 2 * padding;
        }
        return Math.round(size);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (backgroundColor != 0) {
            // The paint is shared with the rest of the text, so its colour and style are restored
            // after the fill.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            // The background covers the span's full measured width and the line's full height.
            canvas.drawRect(x, top, x + getSize(paint, text, start, end, null), bottom, paint);
            paint.setColor(color);
            paint.setStyle(style);
        }
        canvas.drawText(prefix, x, y, paint);
        float left = x + paint.measureText(prefix);
        Drawable icon = getIcon(paint);
        if (icon != null) {
            int height = icon.getBounds().height();
            int iconTop;
            if (verticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
                // Baseline puts the icon's bottom on the baseline; the centred case with top 0,
                // bottom 40 and height 14 gives 0 + (40 - 14) / 2 = 13.
                iconTop = y - height;
            } else if (verticalAlignment == DynamicDrawableSpan.ALIGN_BOTTOM) {
                iconTop = bottom - height;
            } else {
                iconTop = top + (bottom - top - height) / 2;
            }
            canvas.save();
            canvas.translate(left + padding, iconTop);
            icon.draw(canvas);
            canvas.restore();
            // Moves past the icon and both paddings, the same amount getSize adds.
            left += icon.getBounds().width() + 2 * padding;
        }
        String shown = shownLabel();
        if (!shown.isEmpty()) {
            // A copy of the paint keeps the label's colour and underline from reaching text drawn
            // after the span.
            Paint labelPaint = new Paint(paint);
            if (textColor != 0) {
                labelPaint.setColor(textColor);
            }
            labelPaint.setUnderlineText(underline);
            canvas.drawText(shown, left, y, labelPaint);
        }
    }
}
