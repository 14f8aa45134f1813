/*
 * Compares an old and new list of FootballMatchDetailModel for DiffUtil-style updates. Every
 * position pair counts as the same item with changed contents, so getChangePayload alone decides
 * between a full rebind and a partial one.
 */
package com.ss.android.football.feed.matchcard.diff

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.football.model.FootballMatchDetailModel

class MatchCardDiffCallback : DiffCallbackBase<FootballMatchDetailModel>() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return true
    }

    // Always reports a change so that getChangePayload decides what gets rebound.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return false
    }

    // Payload codes: 0 league, 1 home team, 2 guest team, 3 status, 4 click target.
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = getOldList()[oldItemPosition]
        val newItem = getNewList()[newItemPosition]
        // A different match in the same slot returns null. RecyclerView then gets an empty payload
        // list, so the card is fully rebound.
        if (oldItem.matchId != newItem.matchId) return null
        // If nothing compared differs, this stays empty and the binder updates nothing. For
        // example, a new progress and a new link give [3, 4].
        val payloads = mutableListOf<Int>()
        if (oldItem.leagueInfo != newItem.leagueInfo) payloads.add(0)
        if (oldItem.homeTeam != newItem.homeTeam) payloads.add(1)
        if (oldItem.guestTeam != newItem.guestTeam) payloads.add(2)
        if (oldItem.progress != newItem.progress || oldItem.hasHighlights != newItem.hasHighlights || oldItem.hasLive != newItem.hasLive) payloads.add(3)
        if (oldItem.link != newItem.link) payloads.add(4)
        return payloads
    }
}
