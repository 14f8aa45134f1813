/*
 * Holds a loading row inflated from a fixed layout; retry only forwards to the callback's
 * onDismiss.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback

import world.social.group.video.share.R

class LoadingViewHolder(itemView: View) : InteractViewHolder(itemView) {


    /**
     * Inflates against the parent without attaching, so RecyclerView adds the view itself.
     */
    constructor(inflater: LayoutInflater, parent: ViewGroup) : this(inflater.inflate(R.layout.buzz_item_loadingview_20dp, parent, false)) {

    }

    fun retry(presenter: InteractionCallback) {
        presenter.onDismiss()
    }
}
