package com.ss.android.buzz.login.birthday

/**
 * Birthdays are kept as "yyyy-MM-dd" and shown as "dd/MM/yyyy"; convert turns either form into
 * the other, and leaves other text as it is.
 */
object BirthdayFormatter {
    fun convert(date: String): String {
        val stored = date.split('-')
        if (stored.size == 3) return "${stored[2]}/${stored[1]}/${stored[0]}"
        val shown = date.split('/')
        if (shown.size == 3) return "${shown[2]}-${shown[1]}-${shown[0]}"
        return date
    }
}
