/*
 * Wraps one match model as a schedule row; the model may be null.
 */
package com.ss.android.football.matchschedule.view

import com.ss.android.football.model.FootballMatchDetailModel

/**
 * One match of the schedule.
 */
class MatchDetailItem(val detailModel: FootballMatchDetailModel?) : ScheduleItem() {
    /**
     * Returns the constructor's model, whose matchId the schedule differ compares.
     */
    val detail: FootballMatchDetailModel? get() = detailModel
}
