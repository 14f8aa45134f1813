package com.ss.android.buzz.uggather.ug.actionentrancedialog

/**
 * What the activity entrance dialogs remember per entrance id: when each banner last showed, and
 * how often each was triggered today.
 */
interface ActionEntranceRecords {
    fun getBannerLastShowTime(entranceType: Int): Long

    fun getTodayTriggerCount(entranceType: Int): Int

    /** Stores count as today's count of the entrance; a new day starts the count again at 1. */
    fun recordTodayTrigger(entranceType: Int, count: Int)

    fun setBannerLastShowTime(entranceType: Int, showTime: Long)
}
