package com.ss.android.buzz.profile.edit.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time, in seconds since the epoch, when the account may change its profile media again. */
object RecoverTimeFormatter {
    fun format(recoverTime: Long?): String =
        recoverTime?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it * 1000)) }.orEmpty()
}
