package com.bytedance.i18n.uilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EllipsizeLinearLayout extends LinearLayout {
    // The TextView that the last pass capped, the cap, and the max width that it had before.
    private TextView cappedTextView;
    private int appliedMaxWidth;
    private int ownMaxWidth;

    public EllipsizeLinearLayout(Context context) {
        this(context, null);
    }

    public EllipsizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In a horizontal layout of exact width, shrinks the single ellipsizing TextView
     * so that all children fit; skipped if there are several such views or weighted children.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The last pass's cap is lifted, unless the view's max width was set anew since, so the
        // text is measured at its own width again.
        if (cappedTextView != null && cappedTextView.getMaxWidth() == appliedMaxWidth) {
            cappedTextView.setMaxWidth(ownMaxWidth);
        }
        cappedTextView = null;
        if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int childCount = getChildCount();
            TextView ellipsizedTextView = null;
            boolean shouldSkipEllipsize = false;
            int totalWidth = 0;
            for (int i = 0; i < childCount; ++i) {
                // Once skipping is decided, the remaining children are not measured in this pass.
                if (shouldSkipEllipsize) {
                    break;
                }
                View child = getChildAt(i);
                if (child == null || child.getVisibility() == GONE) {
                    continue;
                }
                if (child instanceof TextView && ((TextView) child).getEllipsize() != null) {
                    if (ellipsizedTextView == null) {
                        ellipsizedTextView = (TextView) child;
                    } else {
                        // A second ellipsizing TextView leaves no single view to shrink, so the
                        // pass gives up.
                        shouldSkipEllipsize = true;
                    }
                }

                LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();
                // Weighted children get their final width in the LinearLayout pass, so this sum
                // would not be final.
                if (childLayoutParams.weight > 0) {
                    shouldSkipEllipsize = true;
                }

                // Each child is measured against the full parent width with nothing used, ignoring
                // its siblings.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                totalWidth += child.getMeasuredWidth() + childLayoutParams.leftMargin +
                        childLayoutParams.rightMargin;
            }

            // With no ellipsizing TextView or nothing measured, there is nothing to shrink.
            if (ellipsizedTextView == null || totalWidth == 0) {
                shouldSkipEllipsize = true;
            }

            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (!shouldSkipEllipsize && totalWidth > specWidth) {
                // The whole overflow is taken from the TextView; e.g. spec 300, total 360, text
                // 100 gives max width 40, or 0 if the overflow exceeds its width.
                int newSpecWidth = ellipsizedTextView.getMeasuredWidth() - (totalWidth - specWidth);
                cappedTextView = ellipsizedTextView;
                ownMaxWidth = ellipsizedTextView.getMaxWidth();
                appliedMaxWidth = newSpecWidth >= 0 ? newSpecWidth : 0;
                ellipsizedTextView.setMaxWidth(appliedMaxWidth);
            }
        }
        // Normal measurement then runs with the TextView capped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
