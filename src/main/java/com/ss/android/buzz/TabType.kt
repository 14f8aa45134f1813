package com.ss.android.buzz

/** The kinds of the main screen's bottom tabs, as their tab ids tell them. */
object TabType {
    @JvmStatic
    fun defaultType() = BuzzMainFragment.homeTabId

    @JvmStatic
    fun feed() = BuzzMainFragment.homeTabId

    @JvmStatic
    fun notification() = BuzzMainFragment.notificationTabId

    @JvmStatic
    fun profile() = BuzzMainFragment.meTabId

    @JvmStatic
    fun ugc() = BuzzMainFragment.ugcEntryTabId
}
