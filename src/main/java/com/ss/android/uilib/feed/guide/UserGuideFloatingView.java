/*
 * Draws a guide bubble as a vertical LinearLayout holding an arrow image and a rounded, colored
 * text label. The arrow is placed above the label for top anchoring and below it for bottom
 * anchoring. Settings come from XML attributes in the three-argument constructor, or from
 * setOption, which stores new values and reruns initAttributes. That rebuild clears the children
 * and creates them again. A one-shot pre-draw listener then moves the view's pivot to the arrow,
 * so scaling and rotation center on it.
 */
package com.ss.android.uilib.feed.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import world.social.group.video.share.R;

public class UserGuideFloatingView extends LinearLayout {
  public final int defaultArrowWidthDp = 24;
  public final int defaultArrowHeightDp = 12;
  public final int defaultPaddingHorizontalDp = 12;
  public final int defaultPaddingVerticalDp = 10;
  public final int defaultCornerRadiusDp = 6;
  public final int defaultTextSize = 14;
  public final int fadeInDuration = 300;
  public final int fadeOutDuration = 300;
  public final int autoHideDelay = 1000 * 10;

  public int arrowWidth;
  public int arrowHeight;
  public int leftMargin;
  public int rightMargin;
  public int backgroundColor;
  public int cornerRadius;
  public int textColor;
  /**
   * Interpreted in sp when applied to the label.
   */
  public float textSize = defaultTextSize;
  public int paddingLeft;
  public int paddingRight;
  public int paddingTop;
  public int paddingBottom;
  /**
   * Stays -1 unless an attribute sets it, and createLabel applies it only when it is zero or more.
   */
  public int maxWidth = -1;
  public static final int ANCHOR_TOP = 0;
  public static final int ANCHOR_BOTTOM = 1;
  public int anchorMode;
  public static final int ARROW_SIDE_LEFT = 0;
  public static final int ARROW_SIDE_RIGHT = 1;
  public static final int ARROW_SIDE_CENTER = 2;
  public int arrowSide;

  public String text;
  public boolean visible = false;

  public AppCompatTextView labelView;
  public AppCompatImageView arrowView;

  public UserGuideFloatingView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public UserGuideFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  /**
   * Runs once per registration, after layout, so getWidth and getHeight are known. Returning false
   * cancels that single draw pass.
   */
  public ViewTreeObserver.OnPreDrawListener preDrawListener =
    new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Unregistering first keeps later frames from moving the pivot again.
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (anchorMode == ANCHOR_TOP) {
          refreshPivotX();
          setPivotY(0);
        } else if (anchorMode == ANCHOR_BOTTOM) {
          refreshPivotX();
          setPivotY(getHeight());
        }
        return false;
      }
    };

  /**
   * Centers the pivot on the arrow, e.g. a left margin of 20 and an arrow width of 24 give a pivot
   * x of 32.
   */
  private void refreshPivotX() {
    if (arrowSide == UserGuideFloatingView.ARROW_SIDE_LEFT) {
      setPivotX(leftMargin + arrowWidth * 0.5f);
    } else if (arrowSide == UserGuideFloatingView.ARROW_SIDE_RIGHT) {
      setPivotX(getWidth() - rightMargin - arrowWidth * 0.5f);
    } else if (arrowSide == UserGuideFloatingView.ARROW_SIDE_CENTER) {
      setPivotX(getWidth() * 0.5f);
    }
  }

  /**
   * With null attrs the block below is skipped and every field keeps its current value, which is
   * how setOption's values survive. Through the context-only constructor, sizes and colors
   * therefore stay 0.
   */
  private void initAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
        R.attr.bt,
        R.attr.bv,
        R.attr.bw,
        R.attr.bx,
        R.attr.by,
        R.attr.c0,
        R.attr.dp,
        R.attr.ad1,
        R.attr.ad2,
        R.attr.ad5,
        R.attr.ad7,
        R.attr.ad8,
        R.attr.ad9,
        R.attr.ad_,
        R.attr.adc,
        R.attr.adf,
      });
      // Each index reads the entry at that position of the array built above, so reordering the
      // array changes which attribute feeds which field.
      anchorMode = a.getInt(4, ANCHOR_TOP);
      arrowSide = a.getInt(0, ARROW_SIDE_CENTER);
      arrowWidth = a.getDimensionPixelSize(5, dpToPx(defaultArrowWidthDp));
      arrowHeight = a.getDimensionPixelSize(1, dpToPx(defaultArrowHeightDp));
      leftMargin = a.getDimensionPixelSize(2, 0);
      rightMargin = a.getDimensionPixelSize(3, 0);
      backgroundColor = a.getColor(6, Color.parseColor("#0098f7"));
      textSize = a.getFloat(15, defaultTextSize);
      cornerRadius = a.getDimensionPixelSize(14, dpToPx(defaultCornerRadiusDp));
      textColor = a.getColor(7, getResources().getColor(android.R.color.white));
      paddingLeft =
        a.getDimensionPixelSize(11, dpToPx(defaultPaddingHorizontalDp));
      paddingRight =
        a.getDimensionPixelSize(12, dpToPx(defaultPaddingHorizontalDp));
      paddingTop =
        a.getDimensionPixelSize(13, dpToPx(defaultPaddingVerticalDp));
      paddingBottom =
        a.getDimensionPixelSize(10, dpToPx(defaultPaddingVerticalDp));
      // Only read when present, so the -1 "no limit" default otherwise remains.
      if (a.hasValue(9)) {
        maxWidth = a.getDimensionPixelSize(9, LayoutParams.WRAP_CONTENT);
      }
      if (a.hasValue(8)) {
        text = a.getString(8);
      }
      // Must follow the last read, since recycle hands the array back to the system.
      a.recycle();
    }
    setOrientation(VERTICAL);
    // Clearing first makes repeated calls replace the arrow and label instead of appending more.
    removeAllViews();

    // An anchorMode other than the two constants adds no children at all.
    if (anchorMode == ANCHOR_TOP) {
      createArrow(context, true);
      createLabel(context);
    } else if (anchorMode == ANCHOR_BOTTOM) {
      createLabel(context);
      createArrow(context, false);
    }
    // Removing before adding keeps a single registration across repeated calls.
    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    getViewTreeObserver().addOnPreDrawListener(preDrawListener);
  }

  /**
   * Null is ignored. The offset becomes the margin for the chosen side and is dropped for the
   * center side. Rebuilding with null attrs reuses the stored fields instead of rereading XML.
   */
  public void setOption(GuideOption o) {
    if (o == null) return;
    anchorMode = o.mode;
    arrowSide = o.side;
    if (o.side == ARROW_SIDE_LEFT) {
      leftMargin = o.offset;
    } else if (o.side == ARROW_SIDE_RIGHT) {
      rightMargin = o.offset;
    }
    text = o.text;
    initAttributes(getContext(), null);
  }

  private int dpToPx(int dp) {
    float density = getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel, e.g. 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
    // becomes 26.
    return (int) (dp * density + 0.5F);
  }

  private void createLabel(Context context) {
    labelView = new AppCompatTextView(context);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      labelView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL), android.graphics.Typeface.NORMAL);
    } else {
      labelView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    labelView.setTextColor(textColor);

    // Compares pixel values, e.g. the 12dp default at density 3 is 36, which exceeds 12, so the
    // field wins. A field of 0 falls back to the container's own padding.
    labelView.setPadding(
      selectSize(getPaddingLeft(), paddingLeft),
      selectSize(getPaddingTop(), paddingTop),
      selectSize(getPaddingRight(), paddingRight),
      selectSize(getPaddingBottom(), paddingBottom)
    );

    labelView.setText(text);

    if (maxWidth >= 0) {
      labelView.setMaxWidth(maxWidth);
    }

    // A new drawable is built for each label, taking its color and corner radius from the current
    // fields.
    GradientDrawable bg = new GradientDrawable();
    bg.setColor(backgroundColor);
    bg.setCornerRadius(cornerRadius);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      labelView.setBackground(bg);
    } else {
      labelView.setBackgroundDrawable(bg);
    }
    addView(labelView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  // Uses the attribute value when it is above 12, otherwise the view's own padding.
  private int selectSize(int sizeAttr, int sizeDp) {
    if (sizeDp > 12) return sizeDp;
    return sizeAttr;
  }

  private void createArrow(Context context, boolean isTopAnchored) {
    arrowView = new AppCompatImageView(context);
    arrowView.setImageResource(R.drawable.bch);
    // The same drawable is turned 180 degrees when it sits above the label and left as is below
    // it.
    if (isTopAnchored) {
      arrowView.setRotation(180);
    } else {
      arrowView.setRotation(0);
    }
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
      arrowWidth,
      arrowHeight
    );
    // Gravity is set on the whole layout, so it also aligns the label. Only the margin for the
    // chosen side is applied, and the center case uses none.
    if (arrowSide == ARROW_SIDE_LEFT) {
      setGravity(Gravity.START);
      lp.leftMargin = leftMargin;
    } else if (arrowSide == ARROW_SIDE_RIGHT) {
      setGravity(Gravity.END);
      lp.rightMargin = rightMargin;
    } else if (arrowSide == ARROW_SIDE_CENTER) {
      setGravity(Gravity.CENTER_HORIZONTAL);
    }
    addView(arrowView, lp);
  }

  /**
   * Carries the values for setOption: mode takes an ANCHOR_ constant, side takes an ARROW_SIDE_
   * constant, and offset is the margin in pixels.
   */
  public static class GuideOption {
    public int mode;
    public int side;
    public int offset;
    public String text;
  }
}
