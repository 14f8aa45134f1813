package com.ss.android.football.matchschedule.view

/**
 * The row shown when the schedule has no matches, with a retry button.
 */
class EmptyItem : ScheduleItem()
