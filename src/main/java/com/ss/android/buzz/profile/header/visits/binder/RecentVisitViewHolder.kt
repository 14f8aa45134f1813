/*
 * Holds the row as its concrete type so the adapter can call bind and clearFollow directly.
 */
package com.ss.android.buzz.profile.header.visits.binder

import androidx.recyclerview.widget.RecyclerView

class RecentVisitViewHolder(val view: BuzzRecentVisitEntryView) : RecyclerView.ViewHolder(view)
