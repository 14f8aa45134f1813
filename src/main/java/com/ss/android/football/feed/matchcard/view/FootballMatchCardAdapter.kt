/*
 * Binds a FootballMatchDetailModel into a FootballMatchCardItemView for a multitype adapter. Full
 * binds pass the model, EventParamHelper and LifecycleOwner to the card. Partial binds read the
 * list of integer codes from MatchCardDiffCallback and call only the matching setter on the card.
 */
package com.ss.android.football.feed.matchcard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.football.model.FootballMatchDetailModel
import me.drakeet.multitype.ItemViewBinder

class FootballMatchCardAdapter(
    val eventParamHelper: EventParamHelper,
    val lifecycleOwner: LifecycleOwner
) : ItemViewBinder<FootballMatchDetailModel, FootballMatchCardViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FootballMatchCardViewHolder {
        return FootballMatchCardViewHolder(
            FootballMatchCardItemView(inflater.context)
        )
    }

    override fun onBindViewHolder(holder: FootballMatchCardViewHolder, model: FootballMatchDetailModel) {
        holder.cardView.bindData(model, eventParamHelper, lifecycleOwner)
    }

    override fun onBindViewHolder(
        holder: FootballMatchCardViewHolder,
        item: FootballMatchDetailModel,
        payloads: List<Any>
    ) {
        // An empty payload list means no partial change was given, as with a null diff payload, so
        // the card is fully rebound.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
            return
        }

        // Only the first payload is read. If it is not a List, nothing is rebound.
        val ids = CollectionUtils.getOrNull<Any>(payloads, 0) as? List<*>

        if (ids != null) {
            for (id in ids) {
                when (id) {
                    // A null league, home team or guest team on the new item leaves the card's
                    // current value in place.
                    0 -> item.leagueInfo?.let {
                        holder.cardView.setLeagueName(it)
                    }
                    1 -> item.homeTeam?.let {
                        holder.cardView.setHomeTeamInfo(it)
                    }
                    2 -> item.guestTeam?.let {
                        holder.cardView.setGuestTeamInfo(it)
                    }
                    3 -> holder.cardView.setStatus(item)
                    4 -> holder.cardView.setOnClickListener(item)
                    else -> {
                        onBindViewHolder(holder, item)
                        return
                    }
                }
            }
        }
    }
}
