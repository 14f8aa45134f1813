package com.ss.android.football.matchschedule.view

/**
 * The loading row shown while the first page of the schedule loads.
 */
class MatchInfo : ScheduleItem()
