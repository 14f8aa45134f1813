package com.ss.android.buzz.uggather.ug.actionentrancedialog

/**
 * What the activity entrance dialogs remember per entrance id: when each banner last showed, and
 * how often each was triggered today.
 */
interface ActionEntranceRecords {
    fun getBannerLastShowTime(i: Int): Long

    fun getTodayTriggerCount(i: Int): Int

    /** Stores i2 as today's count of entrance i; a new day starts the count again at 1. */
    fun recordTodayTrigger(i: Int, i2: Int)

    fun setBannerLastShowTime(i: Int, j: Long)
}
