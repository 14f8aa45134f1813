/*
 * Adds a title bar above a picker body: the dialog content is a vertical list of a title bar, an
 * optional divider, the body and an optional footer. Subclasses supply the body through createBody
 * and may react to the right button through onRightButtonClick. The public fields set colors,
 * sizes and texts and are read when the content is built at show time. The left button dismisses
 * the dialog and notifies actionListener, while the right button dismisses it and calls
 * onRightButtonClick.
 */
package com.bytedance.bdp.bdpplatform.service.ui.picker.widget.base;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.bdp.bdpbase.util.UIUtils;

import world.social.group.video.share.R;

public abstract class TitleBarPicker<V extends View> extends BasePickerDialog<View> {
    public View centerTitleView, customTitleView, footerView;

    public boolean showDivider = true;
    public int dividerColorValue = 0xffe8e8e8;
    /**
     * Used directly as a pixel height for the divider, unlike the paddings and titleBarHeight,
     * which are in dp.
     */
    public int dividerHeight = 1;
    public int titleBarColor = 0xffffffff;
    public int titleBarHeight = 40;
    public int buttonPaddingDp = 15;
    public int contentPaddingDp = 0;
    public int verticalPaddingDp = 0;

    public boolean leftButtonVisible = true;

    public CharSequence leftText = "";
    public CharSequence rightText = "";
    public CharSequence titleText = "";

    public int leftTextColor = 0xff2a90d7;
    public int rightTextColor = 0xff2a90d7;
    public int titleTextColor = 0xff2a90d7;
    public int pressedTextColor = 0xff2a90d7;
    public int leftTextSize = 17;
    public int rightTextSize = 17;
    /**
     * A size of 0 leaves the TextView's default text size in place, which the title uses by
     * default.
     */
    public int titleTextSize = 0;
    public int backgroundColor = Color.WHITE;
    public ActionListener actionListener;

    public TextView leftButton, rightButton;

    /**
     * Holds the body once it is created, so later builds reuse the same view instead of calling
     * createBody again.
     */
    public View contentView;

    public interface ActionListener {
        void onAction();
    }

    public View getFooterView() {
        // Returns footerView. A subclass can override it to add a footer under the body, and null
        // adds none.
        return footerView != null ? footerView : null;
    }

    public void onRightButtonClick() {
    }

    public void notifyCancel() {
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    public abstract V createBody();

    @Override
    public final View createContentView() {

        LinearLayout dialogContainer = new LinearLayout(activity);
        dialogContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialogContainer.setBackgroundColor(backgroundColor);
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        dialogContainer.setGravity(Gravity.CENTER);
        dialogContainer.setPadding(0, 0, 0, 0);
        dialogContainer.setClipToPadding(false);


        View titleBarView = createTitleView();
        if (titleBarView != null) {
            dialogContainer.addView(titleBarView);
        }
        if (showDivider) {
            View dividerView = new View(activity);
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
            dividerView.setBackgroundColor(dividerColorValue);
            dialogContainer.addView(dividerView);
        }
        if (contentView == null) {
            contentView = createBody();
        }
        int horizontalPadding = 0;
        // Paddings are converted from dp only when positive; zero or negative values give no
        // padding.
        if (contentPaddingDp > 0) {
            horizontalPadding = (int) UIUtils.dip2Px(activity, contentPaddingDp);
        }
        int verticalPadding = 0;
        if (verticalPaddingDp > 0) {
            verticalPadding = (int) UIUtils.dip2Px(activity, verticalPaddingDp);
        }
        contentView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // A reused body may still sit in an earlier container, and a view can have only one
        // parent, so it is detached before being added.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        // Zero height with weight 1 gives the body all the height left after the title bar,
        // divider and footer.
        dialogContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View footer = getFooterView();
        if (footer != null) {
            dialogContainer.addView(footer);
        }
        return dialogContainer;
    }

    public View createTitleView() {
        // A custom title view replaces the whole bar, so no left or right button is created and
        // those fields keep any earlier value.
        if (customTitleView != null) {
            return customTitleView;
        }

        RelativeLayout titleBar = new RelativeLayout(activity);
        // The bar height is titleBarHeight dp (40 by default) converted to pixels.
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)UIUtils.dip2Px(activity, titleBarHeight)));
        titleBar.setBackgroundColor(titleBarColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        // Left button
        leftButton = new TextView(activity);
        leftButton.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        leftButton.setLayoutParams(layoutParams);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        leftButton.setGravity(Gravity.CENTER);
        int padding = (int) UIUtils.dip2Px(activity, buttonPaddingDp);
        leftButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        // Text color comes from UIUtils.toColorStateList with the normal and pressed colors.
        leftButton.setTextColor(UIUtils.toColorStateList(leftTextColor, pressedTextColor));
        if (leftTextSize != 0) {
            leftButton.setTextSize(leftTextSize);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then tells actionListener, if one is set.
                TitleBarPicker.this.onCancel();
                TitleBarPicker.this.notifyCancel();
            }
        });
        titleBar.addView(leftButton);

        // The default title TextView is made once and kept in centerTitleView. On later builds the
        // same view is added again, so titleText and titleTextColor are not reapplied.
        if (centerTitleView == null) {
            // Title TextView
            TextView titleTextView = new TextView(activity);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int titleMargin = (int) UIUtils.dip2Px(activity, buttonPaddingDp);
            layoutParams1.leftMargin = titleMargin;
            layoutParams1.rightMargin = titleMargin;
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleTextView.setLayoutParams(layoutParams1);
            titleTextView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(titleText)) {
                titleTextView.setText(titleText);
            }
            titleTextView.setTextColor(titleTextColor);
            if (titleTextSize != 0) {
                titleTextView.setTextSize(titleTextSize);
            }
            centerTitleView = titleTextView;
        }
        titleBar.addView(centerTitleView);

        // Right button
        rightButton = new TextView(activity);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightButton.setLayoutParams(layoutParams);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        rightButton.setTextColor(UIUtils.toColorStateList(rightTextColor, pressedTextColor));
        if (rightTextSize != 0) {
            rightButton.setTextSize(rightTextSize);
        }
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button also dismisses through onCancel before calling the
                // onRightButtonClick hook.
                TitleBarPicker.this.onCancel();
                TitleBarPicker.this.onRightButtonClick();
            }
        });
        titleBar.addView(rightButton);
        return titleBar;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public TitleBarPicker(Activity activity) {
        super(activity);
        // Default button texts come from the string resources iq and im. The superclass
        // constructor has already built the dialog by this point, which does not matter because
        // these texts are read only in createTitleView.
        leftText = activity.getString(R.string.iq);
        rightText = activity.getString(R.string.im);
    }
}
