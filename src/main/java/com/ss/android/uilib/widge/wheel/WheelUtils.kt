package com.ss.android.uilib.widge.wheel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import world.social.group.video.share.R

/** The age gate's wheel: ages 1 to 100, and the birthday that an age gives. */
object WheelUtils {
    private val AGES = (1..100).map { it.toString() }

    fun buildOptions(paddingPixels: Int, displayItemCount: Int, selectedItemTextColorRes: Int = R.color.ff): List<WheelOption> =
        listOf(WheelOption(AGES, displayItemCount, 16, 0, false, R.color.f4, selectedItemTextColorRes, false, paddingPixels))

    /** Today, age years ago, as "yyyy-MM-dd". */
    fun ageToBirthday(age: Int): String {
        val date = Calendar.getInstance().apply { add(Calendar.YEAR, -age) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.time)
    }
}
