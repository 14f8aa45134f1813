/*
 * AlertDialog base for the notification popup, picked by create() from a style number, whose
 * subclasses size the window after each show(). The owning context is held weakly. When it
 * implements DismissListener, it becomes the listener that cancel() notifies once and then clears.
 */
package com.ss.android.application.app.notify.window;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.ss.android.uilib.utils.ViewUtils;

import java.lang.ref.WeakReference;

import world.social.group.video.share.R;

public abstract class NotifyPopupDialog extends AlertDialog {
    public DismissListener dismissListener;
    /**
     * A weak reference keeps the dialog from holding its owner reachable; once cleared,
     * applyWindowSize does nothing.
     */
    public WeakReference<Context> contextRef;
    /**
     * Pixel sizes set by applyDimensions just before each resize; zero until the dialog is first
     * shown.
     */
    public int width;
    public int height;

    public interface DismissListener {
        void onDismiss();
    }

    public void clearDismissListener() {
        dismissListener = null;
    }

    public Context getOwnerContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * Only cancel notifies the listener, and it is cleared after one call, so repeated cancels
     * notify once.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }

    @Override
    public void show() {
        // Sizing follows super.show(), so every show recomputes width and height from the owner's
        // current resources.
        super.show();
        applyWindowSize(getOwnerContext());
    }

    private void applyWindowSize(Context context) {
        if (context == null) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        applyDimensions(context);
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings and changes only
        // width and height.
        p.copyFrom(getWindow().getAttributes());
        p.width = width;
        p.height = height;
        getWindow().setAttributes(p);
    }

    /**
     * Sets the listener called when the dialog is cancelled; a null listener is ignored.
     *
     * @param listener The listener will be called when the popup window dismissed.
     */
    public void setDismissListener(DismissListener listener) {
        if (listener != null) {
            dismissListener = listener;
        }
    }

    public NotifyPopupDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof DismissListener) {
            setDismissListener((DismissListener) context);
        }
        contextRef = new WeakReference<>(context);
    }

    public abstract void applyDimensions(Context context);

    public static NotifyPopupDialog create(Context context, int style) {
        switch (style) {
            // Style 2 gets the wide dialog, and every other value, including 0, gets the compact
            // one; both use the a1z theme.
            case 2: {
                return new WidePopupDialog(context, R.style.a1z);
            }
            default: {
                return new CompactPopupDialog(context, R.style.a1z);
            }
        }
    }

    public static class CompactPopupDialog extends NotifyPopupDialog {
        public CompactPopupDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void applyDimensions(Context context) {
            // Fixed sizes from the g6 and g5 dimensions, independent of screen width.
            width = context.getResources().getDimensionPixelSize(R.dimen.g6);
            height = context.getResources().getDimensionPixelSize(R.dimen.g5);
        }
    }

    public static class WidePopupDialog extends NotifyPopupDialog {
        public WidePopupDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void applyDimensions(Context context) {
            // Width is the g8 dimension times the screen width ratio, and height is 1.1 times that
            // width, both truncated; 300 px at ratio 1.2 gives 360 by 396.
            float ratio = ViewUtils.getScreenWidthRatio(context);
            width = (int) (context.getResources().getDimensionPixelSize(R.dimen.g8) * ratio);
            height = (int) (width * 1.1);
        }
    }
}
