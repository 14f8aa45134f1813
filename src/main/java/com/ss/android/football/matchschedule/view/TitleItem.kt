package com.ss.android.football.matchschedule.view

/**
 * The date row above a day's matches; date is in seconds.
 */
class TitleItem(val date: Long, val selected: Boolean?) : ScheduleItem()
