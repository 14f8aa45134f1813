/*
 * Activity that hosts the notification popup dialog in floating mode. handleIntent replaces any
 * existing dialog with a new one for the intent's window style and passes the intent to
 * NotifyWindowHelper; showPopup later builds the content view and shows it. The activity is the
 * dialog's DismissListener, so cancelling the dialog finishes the activity. When the activity goes
 * first, onDestroy detaches the listener before cancelling, so finish() is not called again.
 */
package com.ss.android.application.app.notify.window;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;
import com.ss.android.application.app.notify.model.NotifyData;

public class NotifyPopupWindowActivity extends AbsNotifyPopupWindowActivity
        implements NotifyPopupDialog.DismissListener {
    public static final String TAG2 = "NotifyPopupWindowActivity";
    /**
     * Set by handleIntent and cleared whenever the dialog is cancelled here or reported dismissed
     * through onDismiss.
     */
    public NotifyPopupDialog popupDialog;

    @Override
    public void initContent() {
    }

    @Override
    public void onDismiss() {
        try {
            popupDialog = null;
            finish();
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, true, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupDialog != null) {
            popupDialog.clearDismissListener();
            popupDialog.cancel();
            popupDialog = null;
        }
    }

    private void registerHomeKeyListener() {
        try {
            // Cancels only a showing dialog and only after a home press; the cancel runs
            // onDismiss, which finishes the activity.
            if (popupDialog != null && popupDialog.isShowing()) {
                if (CoreUtils.HomeKeyState.isHomePressed()) {
                    popupDialog.cancel();
                    popupDialog = null;
                }
            }
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, true, "");
        }
    }

    @Override
    public void onCloseSystemDialogs(Intent intent) {
        try {
            registerHomeKeyListener();
        } catch (Throwable t) {
            CoreUtils.CrashReporter.report(t, true, "");
        }
    }

    /**
     * Runs the superclass onStop through setupWindowFlags, then, if the optimizer has a context
     * and the device runs Lollipop or later, dispatches a pre-draw pass on the decor view,
     * ignoring any throwable.
     */
    public static void forcePreDraw(NotifyPopupWindowActivity notifyPopupWindowActivity) {
        notifyPopupWindowActivity.setupWindowFlags();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }

        final Activity activity = notifyPopupWindowActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final View decorView = activity.getWindow().getDecorView();
                decorView.getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * The superclass onStop is reached through forcePreDraw and setupWindowFlags.
     */
    @Override
    public void onStop() {
        forcePreDraw(this);
    }

    /**
     * Does nothing but call super.onStop(); onStop depends on it for that call.
     */
    public void setupWindowFlags() {
        super.onStop();
    }

    @Override
    public void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        if (!isFloatingMode()) {
            return;
        }
        try {
            // The old dialog's listener is cleared before cancelling, so replacing the dialog does
            // not finish this activity.
            if (popupDialog != null) {
                popupDialog.clearDismissListener();
                popupDialog.cancel();
                popupDialog = null;
            }
            popupDialog = NotifyPopupDialog.create(this, NotifyWindowHelper.getWindowStyle(intent));
            NotifyWindowHelper.handleNotifyIntent(this, intent);
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, true, "");
        }
    }

    @Override
    public boolean showPopup(NotifyData data, Bitmap iconBmp) {

        // Without a dialog from handleIntent there is nothing to show, so the activity closes.
        if (popupDialog == null) {
            finish();
            return false;
        }

        View view = PopupViewBuilder.buildPopupView(this, data, iconBmp, popupDialog);
        if (view == null) {
            // Cancelling runs onDismiss, which finishes the activity.
            popupDialog.cancel();
            return false;
        }

        popupDialog.setView(view);
        if (!isFinishing()) {
            popupDialog.show();
            return true;
        } else {
            // An already finishing activity cancels instead of showing, which also runs onDismiss.
            popupDialog.cancel();
        }

        return false;
    }
}
