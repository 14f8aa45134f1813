/*
 * Checks that NotifyUtils.showNotification posts under the tag NotifyUtils.getChannelId() with the
 * given id, and that cancelNotification with the same id removes that notification.
 */
package com.ss.android.application.app.notify.utils

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifyUtilsTest {
    @Test
    fun notificationIsShownAndCancelledUnderTheAppChannelTag() {
        val app = RuntimeEnvironment.getApplication()
        // Set before NotifyUtils is used, since its calls take no context argument.
        AppContextHolder.init(app)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A small icon is set because Android refuses to post a notification without one.
        val notification = NotificationCompat.Builder(app, NotifyUtils.getChannelId())
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .build()

        NotifyUtils.showNotification(7, notification)
        assertNotNull(shadowOf(manager).getNotification(NotifyUtils.getChannelId(), 7))

        NotifyUtils.cancelNotification(7)
        assertNull(shadowOf(manager).getNotification(NotifyUtils.getChannelId(), 7))
    }
}
