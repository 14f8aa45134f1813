/*
 * Base for pickers shown in a bottom-anchored dialog with a transparent background, whose content
 * sits in a FrameLayout container. Subclasses supply the view through createContentView and may
 * hook onPrepare, onContentCreated and onShown. show() builds the content on the first call and
 * reuses it afterwards. The back key, a dismissal and onCancel all lead to dismiss(), and setSize
 * adjusts the container's layout parameters.
 */
package com.bytedance.bdp.bdpplatform.service.ui.picker.widget.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.bdp.bdpbase.util.UIUtils;

import world.social.group.video.share.R;

public abstract class BasePickerDialog<V extends View> implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener  {
    public Activity activity;
    public Dialog dialog;
    public FrameLayout contentContainer;
    public int screenWidth;
    public int screenHeight;
    public int dialogWidth;
    /**
     * Set once the content has been built. While it is true and the activity is not finishing,
     * show() skips the rebuild; otherwise the content is built again.
     */
    public boolean shown = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        onCancel();
    }

    public void onCancel() {
        dismiss();
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Replaces the dismiss listener set in initDialog. The wrapper calls this class's
        // onDismiss first and then the given listener, which must not be null.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BasePickerDialog.this.onDismiss(dialogInterface);
                listener.onDismiss(dialogInterface);
            }
        });
    }

    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    public final void dismiss() {
        dialog.dismiss();
    }

    public boolean onBackPressed() {
        onCancel();
        return false;
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public void onPrepare() {
    }

    public abstract V createContentView();

    public void onContentCreated(V contentView) {
    }

    public void onShown() {
    }

    public final void show() {
        if (shown && !activity.isFinishing()) {
            dialog.show();
            onShown();
            return;
        }
        // Build path: the hooks run in the order onPrepare, createContentView, onContentCreated.
        // The view is placed in the container before onContentCreated sees it.
        onPrepare();
        V contentView = createContentView();
        setContentView(contentView);
        onContentCreated(contentView);
        shown = true;
        dialog.show();
        onShown();
    }

    public BasePickerDialog(Activity activity) {
        this.activity = activity;

        // 获取屏幕信息
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Screen size is read before initDialog because setSize there falls back to screenWidth.
        // dialogWidth is 280 dp converted to pixels.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        dialogWidth = (int) UIUtils.dip2Px(activity, 280);

        // 初始化Dialog
        initDialog();
    }

    private void initDialog() {
        contentContainer = new FrameLayout(activity);
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.setFocusable(true);
        contentContainer.setFocusableInTouchMode(true);

        dialog = new Dialog(activity, R.style.a2z);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Window features must be requested before content is added, so requestFeature comes
            // before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(contentContainer);
        }

        setSize(screenWidth, dialogWidth);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    // Only the key-down of BACK is handled. Returning false lets the dialog still
                    // apply its own back handling, which cancels it because it is cancelable.
                    onBackPressed();
                }
                break;
            }
        }
        return false;
    }

    /**
     * A width of -1 or 0 means full screen width, and a height of 0 means wrap content. For
     * example, setSize(0, 0) gives screenWidth by WRAP_CONTENT, and setSize(-1, 300) gives
     * screenWidth by 300.
     */
    public void setSize(int width, int height) {
        if (width == -1) {
            width = screenWidth;
        }
        if (width == 0 && height == 0) {
            width = screenWidth;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width == 0) {
            width = screenWidth;
        } else if (height == 0) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        contentContainer.setLayoutParams(layoutParams);
    }
}
