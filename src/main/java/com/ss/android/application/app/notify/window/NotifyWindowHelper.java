/*
 * Shows a popup or lock-screen window for a push message and plays its screen, vibration and sound
 * alerts. showFloatingWindow checks whether a window is allowed. It then packs the message as
 * JSON, together with the caller's link intent, into a launch intent for the activity that
 * floatWindowMode selects. Next it finishes a tracked popup of a different mode, starts the new
 * activity and, if that start succeeded, plays the alerts 500 ms later. On the receiving side,
 * handleNotifyIntent unpacks the same extras, loads images through NotifyImageLoader and passes
 * the result to the activity's showPopup. The extra keys written by buildPopupIntent must match
 * those read by parseNotifyIntent and getWindowStyle.
 */
package com.ss.android.application.app.notify.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageCallback;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageLoader;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest;
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageResult;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.common.ScreenUtils;
import com.google.gson.Gson;
import com.ss.android.application.app.notify.NotifyActivityTracker;
import com.ss.android.application.app.notify.config.NotificationConfigurator;
import com.ss.android.application.app.notify.event.NotifyEventReporter;
import com.ss.android.application.app.notify.handle.utils.NotifyDisplayHelper;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;
import com.ss.android.application.app.notify.lockscreen.BitmapFilter;
import com.ss.android.application.app.notify.lockscreen.NotifyLockScreenActivity;
import com.ss.android.application.app.notify.manager.NotifyManager;
import com.ss.android.application.app.notify.model.NotifyData;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.utils.NotifyUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotifyWindowHelper {
    public static final String TAG = "g";

    public static class WindowActivityResolver {
        public static Class resolveActivityClass(int i) {
            return getActivityClassForStyle(i);
        }

        /**
         * Mode 1 gives the popup activity and mode 2 the lock-screen activity. Any other value
         * gives null, which makes buildPopupIntent return null and showFloatingWindow stop without
         * starting anything.
         */
        public static Class<?> getActivityClassForStyle(int i) {
            switch (i) {
                case 1:
                    return NotifyPopupWindowActivity.class;
                case 2:
                    return NotifyLockScreenActivity.class;
                default:
                    return null;
            }
        }
    }

    /**
     * Reads the style extra that buildPopupIntent writes; a null intent and a missing extra both
     * give 1.
     */
    public static int getWindowStyle(Intent intent) {
        return intent == null ? 1 : intent.getIntExtra("floating_window_style", 1);
    }

    public static boolean shouldShowFloatingWindow(PushMessage pushMessage) {
        // With the screen on, a window is only shown while a popup activity is already present
        if (pushMessage.wasScreenOn && NotifyActivityTracker.getInstance().getCurrentActivity() == null) {
            return false;
        }
        if (pushMessage.isFloatWindowBlocked()) {
            return false;
        }
        // Only a positive mode allows a window. For example, screen off, not blocked and mode 2
        // skips both earlier checks and returns true.
        return pushMessage.floatWindowMode > 0;
    }

    public static void closeMismatchedActivity(PushMessage pushMessage) {
        if (pushMessage == null || NotifyActivityTracker.getInstance().getCurrentActivity() == null) {
            return;
        }
        try {
            AbsNotifyPopupWindowActivity activity = NotifyActivityTracker.getInstance().getCurrentActivity();
            // Only a popup whose mode differs from the message's is finished, so a popup of the
            // same mode is left running.
            if (activity != null && pushMessage.floatWindowMode != activity.getFloatingWindowMode() && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Throwable th) {
            CoreUtils.exceptionHandler.handle(th, true, "");
        }
    }

    /**
     * Returns null when the intent or its extras are missing or parsing throws. A missing message
     * JSON leaves mMessageModel null, which handleNotifyIntent then rejects.
     */
    public static NotifyData parseNotifyIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return null;
        }
        NotifyData notifyData = new NotifyData();
        try {
            Bundle extras = intent.getExtras();
            notifyData.mMessageModel = new Gson().fromJson(extras.getString("message_model_raw_data"), PushMessage.class);
            notifyData.mImageUrl = extras.getString("notify_title_image_url");
            notifyData.mLinkIntent = (Intent) extras.get("notify_link_intent");
            if (notifyData.mLinkIntent != null) {
                // The extra is added to the stored link intent itself, so openLinkAndMarkRead
                // later launches it with this value.
                notifyData.mLinkIntent.putExtra("msg_from", 3);
            }
            return notifyData;
        } catch (Exception e) {
            CoreUtils.exceptionHandler.handle(e, true, "");
            return null;
        }
    }

    public static void applyAlerts(Context context, NotifyStyle notifyStyle) {
        // A duration of zero or less skips lighting up the screen.
        if (notifyStyle.lightUpScreenDuration > 0) {
            ScreenUtils.lightUp(notifyStyle.lightUpScreenDuration);
        }
        if (notifyStyle.useVibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
            if (vibrator.hasVibrator()) {
                // The pattern starts at once, vibrates 400 ms, pauses 200 ms and vibrates 400 ms
                // again; a repeat index of -1 plays it only once.
                vibrator.vibrate(new long[]{0, 400, 200, 400}, -1);
            }
        }
        // The LED flag is read but not applied
        boolean useLed = notifyStyle.useLed;
        if (notifyStyle.useSound) {
            try {
                // Any failure to get or play the ringtone is swallowed without being reported.
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(2)).play();
            } catch (Throwable unused) {
            }
        }
    }

    public static void triggerAlerts(Context context, NotifyStyle notifyStyle) {
        applyAlerts(context, notifyStyle);
    }

    public static void handleNotifyIntent(final Context context, Intent intent) {
        final NotifyData parseNotifyIntent = parseNotifyIntent(intent);
        if (parseNotifyIntent == null || parseNotifyIntent.mMessageModel == null) {
            return;
        }
        if (context != null && intent != null) {
            // The loader callback keeps only a weak reference to the context, so it does not hold
            // the activity alive. If the context has been collected by the time the images arrive,
            // attachImageAndShow does nothing.
            final WeakReference weakReference = new WeakReference(context);
            try {
                ClassRegistry.getService(NotifyImageLoader.class, 487, 1).load(context, parseNotifyIntent.mMessageModel, new NotifyImageCallback() {
                    @Override
                    public List<NotifyImageRequest> getImageRequests(PushMessage pushMessage) {
                        return NotifyDisplayHelper.INSTANCE.buildImageList(pushMessage);
                    }

                    @Override
                    public void onImageLoaded(NotifyImageResult loadedImages) {
                        NotifyWindowHelper.showWindowWithImage(weakReference, parseNotifyIntent, loadedImages);
                    }
                });
            } catch (Exception e) {
                CoreUtils.exceptionHandler.handle(e, true, "");
            }
        }
    }

    /**
     * Starts the link intent if there is one, then cancels the system notification and marks the
     * message read by its id. An exception in any step skips the steps after it.
     */
    public static void openLinkAndMarkRead(Context context, NotifyData notifyData) {
        if (context == null || notifyData == null || notifyData.mMessageModel == null) {
            return;
        }
        PushMessage pushMessage = notifyData.mMessageModel;
        try {
            if (notifyData.mLinkIntent != null) {
                context.startActivity(notifyData.mLinkIntent);
            }
            NotifyUtils.cancelNotification(pushMessage.id);
            NotifyManager.getInstance().markRead(pushMessage.id);
        } catch (Throwable th) {
            CoreUtils.exceptionHandler.handle(th, true, "");
        }
    }

    public static void showWindowWithImage(WeakReference weakReference, NotifyData notifyData, NotifyImageResult loadedImages) {
        attachImageAndShow(weakReference, notifyData, loadedImages);
    }

    public static void showFloatingWindow(Context context, PushMessage pushMessage, Intent intent) {
        boolean started;
        if (!shouldShowFloatingWindow(pushMessage)) {
            return;
        }
        Intent buildPopupIntent = buildPopupIntent(pushMessage, intent);
        if (buildPopupIntent == null) {
            return;
        }
        // This runs before startActivity, so a popup of the other mode is finished before the new
        // window starts.
        closeMismatchedActivity(pushMessage);
        try {
            context.startActivity(buildPopupIntent);
            started = true;
        } catch (Exception e) {
            CoreUtils.exceptionHandler.handle(e, true, "");
            started = false;
        }
        // A failed start still calls this, but with started false no alerts are scheduled.
        scheduleWindowAlerts(context, pushMessage, intent, started);
    }

    public static Intent buildPopupIntent(PushMessage pushMessage, Intent intent) {
        if (pushMessage == null || intent == null) {
            return null;
        }
        try {
            Class resolveActivityClass = WindowActivityResolver.resolveActivityClass(pushMessage.floatWindowMode);
            if (resolveActivityClass == null) {
                return null;
            }
            Intent popupIntent = new Intent(AppContextHolder.getInstance().getContext(), resolveActivityClass);
            popupIntent.putExtra("message_model_raw_data", new Gson().toJson(pushMessage));
            popupIntent.putExtra("notify_title_image_url", pushMessage.getImageUrl());
            // The caller's intent is nested as the link intent, which parseNotifyIntent reads back
            // and openLinkAndMarkRead later starts.
            popupIntent.putExtra("notify_link_intent", intent);
            popupIntent.putExtra("floating_window_mode", pushMessage.floatWindowMode);
            popupIntent.putExtra("floating_window_style", pushMessage.mFloatingWindowStyle);
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return popupIntent;
        } catch (Throwable th) {
            CoreUtils.exceptionHandler.handle(th, true, "");
            return null;
        }
    }

    public static void attachImageAndShow(WeakReference<Context> weakReference, NotifyData notifyData, NotifyImageResult loadedImages) {
        if (weakReference == null) {
            return;
        }
        try {
            Context context = weakReference.get();
            // Shows the window only when the context is still alive, implements BitmapFilter and
            // is not finishing. Such a context must also be an Activity, or the cast throws and
            // the exception goes to the handler below.
            if ((context instanceof BitmapFilter) && !((Activity) context).isFinishing()) {
                Bitmap bitmap = null;
                PushMessage pushMessage = notifyData.mMessageModel;
                Bitmap loadedBitmap = loadedImages.getBitmap(pushMessage);
                if (loadedBitmap != null) {
                    bitmap = loadedBitmap;
                }
                // hasImage records whether a bitmap loaded, while has_image_url records whether a
                // small image URL exists. For example, a URL whose load failed gives has_image
                // false and has_image_url true.
                pushMessage.hasImage = bitmap != null;
                notifyData.mLinkIntent.putExtra("has_image", pushMessage.hasImage);
                notifyData.mLinkIntent.putExtra("has_image_url", !TextUtils.isEmpty(pushMessage.smallImageUrl));
                // The dismiss event is reported only when showPopup returns true.
                if (!((BitmapFilter) context).showPopup(notifyData, bitmap)) {
                    return;
                }
                NotifyEventReporter.reportDismissNotify(context, pushMessage);
            }
        } catch (Exception e) {
            CoreUtils.exceptionHandler.handle(e, true, "");
        }
    }

    public static Intent scheduleWindowAlerts(Context context, PushMessage pushMessage, Intent intent, boolean started) {
        // The style is built from the message even when the start failed. The method returns the
        // passed intent unchanged in both cases.
        final NotifyStyle fromModel = NotifyStyle.fromModel(pushMessage);
        if (started) {
            NotificationConfigurator.applySilent(pushMessage);
            final Context applicationContext = context != null ? context.getApplicationContext() : AppContextHolder.getInstance().getContext();
            // The alerts are posted to the main looper to fire half a second after the activity
            // start was requested.
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotifyWindowHelper.triggerAlerts(applicationContext, fromModel);
                }
            }, 500L);
        }
        return intent;
    }
}
