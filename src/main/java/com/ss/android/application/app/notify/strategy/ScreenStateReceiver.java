/*
 * Reacts to screen broadcasts by recording screen state and driving delayed notification display
 * through NotifyManager and a DelayShowService taken from ClassRegistry. Screen on and user
 * present both try to schedule a delayed show. This needs no notification showing, notifications
 * enabled, a page that allows popups, and minInterval elapsed since the last show. Screen off,
 * while a notification shows with a positive show delay, cancels the pending delayed show, reports
 * the current record as failed with "screen_off" and resets the show time. Work after the first
 * checks runs on AppExecutors, and throwables are caught and dropped.
 */
package com.ss.android.application.app.notify.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.i18n.business.framework.notify.delay.DelayShowService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.thread.AppExecutors;
import com.jalnelin.screen.ScreenStateHolder;
import com.jalnelin.task.DelayShowChecker;
import com.ss.android.application.app.notify.event.NotifyEventReporter;
import com.ss.android.application.app.notify.manager.NotifyManager;
import com.ss.android.application.app.notify.model.MessageExtras;
import com.ss.android.application.app.notify.model.PushRecord;
import com.ss.android.framework.page.PageStateHelper;

public class ScreenStateReceiver extends BroadcastReceiver {
    public static final String TAG = "ScreenStateReceiver";

    private void setScreenOn(boolean isOn) {
        ScreenStateHolder.setScreenOn(isOn);
    }

    private void showOnScreenOff(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        final NotifyManager notifyManager = NotifyManager.getInstance();
        // All three must hold; with a zero or negative show delay the screen-off path does
        // nothing.
        if (notifyManager.getShowDelay() > 0
                && notifyManager.isNotifyEnabled() && notifyManager.isShowingNotify()) {
            AppExecutors.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        PushRecord record = notifyManager.getCurrentRecord();
                        // The pending show is cancelled before the record is read, so it is
                        // cancelled even when there is no current record.
                        ClassRegistry.getOrNull(DelayShowService.class, 470, 2).cancelDelayShow();
                        if (record != null && record.model != null) {
                            MessageExtras extras = record.model.mMessageExtras;
                            // A model without extras gets a new MessageExtras, so the
                            // mFromDelayShow flag can be recorded before the failure is reported.
                            if (extras == null) {
                                extras = new MessageExtras();
                                record.model.mMessageExtras = extras;
                            }
                            extras.mFromDelayShow = true;
                            NotifyEventReporter.reportNotifyFailed(context, record.model, "screen_off");
                        }
                        // Runs whether or not a record was found, so the show time is reset on
                        // every qualifying screen off.
                        notifyManager.updateShowTime(-1L, false);
                    } catch (Throwable t) {
                    }
                }
            });
        }
    }

    private void showOnScreenOn(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        final NotifyManager notifyManager = NotifyManager.getInstance();
        if (notifyManager.isShowingNotify() || !notifyManager.isNotifyEnabled()
                || !PageStateHelper.INSTANCE.canShowPopup()) {
            return;
        }

        // Skip when the last show happened less than the minimum interval ago.
        if (System.currentTimeMillis() - notifyManager.getLastShowTime() < NotifyManager.minInterval) {
            return;
        }
        // isShowingNotify is checked again inside the task because a notification may have started
        // between the broadcast and the task running.
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                PushRecord record = notifyManager.getCurrentRecord();
                if (DelayShowChecker.canDelayShow(record) && !notifyManager.isShowingNotify()) {
                    try {
                        // The show time is written before scheduling, so it stays updated even if
                        // the service lookup or record.model throws and the catch below drops the
                        // error.
                        notifyManager.updateShowTime(System.currentTimeMillis(), true);
                        ClassRegistry.getOrNull(DelayShowService.class, 470, 2)
                                .scheduleDelayShow(record.model.delayShowInterval);
                    } catch (Throwable t) {
                    }
                }
            }
        });

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            // Screen on records the screen as on and then tries a show; user present only tries a
            // show and leaves screen state alone.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                setScreenOn(true);
                showOnScreenOn(context, intent);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                showOnScreenOn(context, intent);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                setScreenOn(false);
                showOnScreenOff(context, intent);
            }
        } catch (Throwable t) {
        }
    }
}
