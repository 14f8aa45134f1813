package com.ss.android.football.matchdetail.liveroom.manager

import com.ss.android.football.model.FootballMatchDetailModel

/**
 * Receives the match data that the live message poller fetches with each round.
 */
interface LiveRoomListener {
    suspend fun onMessage(data: FootballMatchDetailModel)
}
