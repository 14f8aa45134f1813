/*
 * A schedule list footer item with a status code and optional page.
 */
package com.ss.android.football.matchschedule.view

class LoadMoreState(val status:Int,  val page: Int? = null) : ScheduleItem()
