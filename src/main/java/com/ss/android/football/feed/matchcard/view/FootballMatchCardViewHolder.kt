/*
 * Wraps a FootballMatchCardItemView and exposes it as cardView for binding.
 */
package com.ss.android.football.feed.matchcard.view

import androidx.recyclerview.widget.RecyclerView

class FootballMatchCardViewHolder(
    rootView: FootballMatchCardItemView
) : RecyclerView.ViewHolder(
    rootView
) {
    val cardView = rootView
}
