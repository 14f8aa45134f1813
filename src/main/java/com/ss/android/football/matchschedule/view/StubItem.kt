package com.ss.android.football.matchschedule.view

/**
 * Blank space in pixels that fills the screen below a short schedule.
 */
class StubItem(val height: Int) : ScheduleItem()
