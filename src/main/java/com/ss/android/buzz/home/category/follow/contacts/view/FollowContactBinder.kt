/*
 * Renders follow-contact rows as FollowContactView, binding each row's user together with the
 * binder's shared event params. It keeps the set of holders that are currently bound, so a caller
 * can unbind them all at once through releaseAll. A holder joins the set on bind and leaves it on
 * recycle, where it is also unbound.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

internal class FollowContactBinder(val eventParamHelper: EventParamHelper) :
    ItemViewBinder<FollowContactItem, FollowContactViewHolder>() {

    /**
     * Set semantics mean a holder that is rebound stays in the set only once. releaseAll unbinds
     * the holders but does not clear the set.
     */
    val holders = mutableSetOf<FollowContactViewHolder>()

    /**
     * unbinds every bound holder
     */
    fun releaseAll() {
        holders.forEach {
            it.view.unbind()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowContactViewHolder {
        val view = FollowContactView(inflater.context)
        return FollowContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: FollowContactViewHolder, item: FollowContactItem) {
        holders.add(holder)
        holder.view.bind(item.user, eventParamHelper)
    }

    override fun onViewRecycled(holder: FollowContactViewHolder) {
        holders.remove(holder)
        holder.view.unbind()
    }
}
