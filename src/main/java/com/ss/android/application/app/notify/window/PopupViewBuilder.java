/*
 * Turns a NotifyData message and a bitmap into a popup content view for a dialog. Message fields,
 * the bitmap and the app icon go into a NotifyPopupView.PopupBuilder. The three click listeners
 * close over a weak reference to the dialog. Primary cancels and reports through
 * NotifyEventReporter, secondary opens the link and marks it read before cancelling, and tertiary
 * only cancels.
 */
package com.ss.android.application.app.notify.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.ss.android.application.app.notify.event.NotifyEventReporter;
import com.ss.android.application.app.notify.model.NotifyData;
import com.ss.android.application.app.notify.model.PushMessage;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;

import java.lang.ref.WeakReference;

import world.social.group.video.share.R;

public class PopupViewBuilder {
    public static View buildPopupView(final Context context, final NotifyData data, Bitmap iconBmp, final Dialog dialog) {
        // data must be non-null because it is read before the checks; a null message, dialog,
        // context or bitmap returns null, which showPopup treats as failure.
        PushMessage message = data.mMessageModel;
        if (message == null || dialog == null || context == null || iconBmp == null) {
            return null;
        }
        // The listeners check get() before each cancel, so they do nothing once the dialog has
        // been collected.
        final WeakReference<Dialog> dialogRef = new WeakReference<>(dialog);
        // Reporting and link opening use the application context, which outlives the hosting
        // activity.
        final Context appContext = context.getApplicationContext();
        NotifyPopupView.PopupBuilder builder = new com.ss.android.application.app.notify.window.NotifyPopupView.PopupBuilder(context);
        builder.setText(message.text);
        builder.setTitle(message.title);
        builder.setSource(message.mArticleSource);
        builder.setStyle(message.mFloatingWindowStyle);
        builder.setIconResId(R.drawable.icon);
        // The bitmap is non-null here, so the default layout always shows its large image and
        // hides the empty placeholder.
        builder.setLargeImage(iconBmp);

        builder.setPrimaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().cancel();
                    }
                    // The report runs even when the dialog is already gone.
                    NotifyEventReporter.onNotifyWindow(appContext, data.mMessageModel);
                } catch (Throwable th) {
                    CoreUtils.CrashReporter.report(th, true, "");
                }
            }

        });
        builder.setSecondaryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link opens before the cancel, which may finish the hosting activity
                    // through its dismiss listener.
                    NotifyWindowHelper.openLinkAndMarkRead(appContext, data);
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().cancel();
                    }
                } catch (Throwable t) {
                    CoreUtils.CrashReporter.report(t, true, "");
                }
            }
        });
        builder.setTertiaryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dialogRef != null && dialogRef.get() != null) {
                        dialogRef.get().cancel();
                    }
                } catch (Throwable t) {
                    CoreUtils.CrashReporter.report(t, true, "");
                }
            }
        });
        return builder.build().getContentView();
    }
}
