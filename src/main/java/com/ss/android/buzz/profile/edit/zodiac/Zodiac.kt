package com.ss.android.buzz.profile.edit.zodiac

/** A zodiac sign: the name shown, the value the profile stores and its icon, where it has one. */
class Zodiac(val name: String, val value: String, val iconRes: Int? = null)
