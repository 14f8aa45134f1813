package com.ss.android.buzz.profile.edit.zodiac

import android.content.Context

/** The twelve zodiac signs, in calendar order from Aries. */
object ZodiacUtils {
    private val names = listOf(
        "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
        "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"
    )

    fun getZodiacItems(context: Context): List<Zodiac> = names.map { Zodiac(it, it.lowercase()) }
}
