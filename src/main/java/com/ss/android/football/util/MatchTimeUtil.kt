package com.ss.android.football.util

import androidx.core.app.NotificationManagerCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats the times shown for a match: its kick-off, the running clock and the match minute; and
 * tells whether a match reminder can reach the user.
 */
class MatchTimeUtil {
    /** Whether the app may post notifications, so that a match reminder would show. */
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(AppContextHolder.get().application).areNotificationsEnabled()

    companion object {
        /** The kick-off time, given in seconds, as the device's local "HH:mm". */
        fun formatStartTime(startTimeSecond: Long): String =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(startTimeSecond * 1000))

        /** The running clock in seconds as "minutes : seconds", for example 2705 as "45 : 05". */
        fun formatElapsedTime(elapsedSecond: Long): String =
            String.format(Locale.US, "%02d : %02d", elapsedSecond / 60, elapsedSecond % 60)

        /**
         * The match minute of elapsedSecond, for example 3300 as "55'". Past the end of the period,
         * limitMinute, it shows the limit with a plus, such as "90'+", as the match clock does.
         */
        fun formatMatchTime(elapsedSecond: Long, limitMinute: Int): String =
            if (elapsedSecond <= limitMinute * 60L) "${elapsedSecond / 60}'" else "$limitMinute'+"
    }
}
