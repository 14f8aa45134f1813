/*
 * Base holder that owns a card's action dispatcher, by default a new CardActionDispatcher per
 * holder, and stores it as a tag on the item view so lookups from any child view can find it.
 */
package com.ss.android.buzz.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import world.social.group.video.share.R

abstract class AbsViewHolder<D : Any>(
    itemView: View,
    val cardActionDispatcher: ActionDispatcher = CardActionDispatcher(
        "AbsViewHolder",
        itemView.context
    ),
) : RecyclerView.ViewHolder(itemView) {
    var payload: Any? = null
        private set
    val context: Context = itemView.context
    var label: String? = null
    abstract fun bindItem(item: D)
    open fun bindPayloads(item: D, payloads: Map<Class<out Any>, List<Any>>) {
    }

    open fun onRecycled() {}
    open fun onAttached() {

    }

    open fun onDetached() {

    }

    fun setPayload(payload: Any?) {
        this.payload = payload
    }

    init {
        // Tagging in init makes the dispatcher findable as soon as the holder exists, before any
        // bind.
        itemView.setTag(dispatcherTagKey, cardActionDispatcher)
    }

    override fun toString(): String {
        // A null label prints as null.
        return this.javaClass.simpleName + "_" + label + "_" + super.toString()
    }

    companion object {
        val dispatcherTagKey = R.id.view_holder_action_dispatcher
    }
}
