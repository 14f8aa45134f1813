package com.ss.android.application.app.notify.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ss.android.application.app.notify.NotifyActivityTracker;
import com.ss.android.application.app.notify.config.NotificationConfigurator;
import com.ss.android.application.app.notify.model.PushMessage;
import com.ss.android.application.app.notify.utils.NotifyUtils;

/**
 * Makes the builders of push notifications, on the app's push channel.
 */
public class NotificationBuilderFactory {

    /**
     * Creates the push channel on Android 8 and later; creating it again changes nothing.
     */
    public static void init() {
        NotificationManager manager = NotifyActivityTracker.getInstance().getNotificationManager();
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NotifyUtils.getChannelId(),
                NotifyUtils.getChannelName(0), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * A builder on the push channel, with the message's priority, sound, vibration and light as
     * NotificationConfigurator sets them.
     */
    public static NotificationCompat.Builder create(Context context, PushMessage message) {
        NotificationConfigurator.applyDragDownStrategy(message);
        return NotificationConfigurator.configureBuilder(context,
            new NotificationCompat.Builder(context, NotifyUtils.getChannelId()).setWhen(System.currentTimeMillis()),
            message);
    }
}
