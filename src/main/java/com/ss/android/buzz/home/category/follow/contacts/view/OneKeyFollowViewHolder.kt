/*
 * Holds the inflated one-key-follow layout and connects its button to a FollowButtonListener. A
 * click first puts the button into the loading state and then calls the callback. It then
 * dispatches an all-follow event tagged with the follow list page position.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

/**
 * view holder for one key follow button
 */
internal class OneKeyFollowViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.follow_contacts_one_key_follow_view, parent, false)) {
    fun bindClickListener(callback: FollowButtonListener) {
        val btn = itemView.findViewById<HeloButton>(R.id.one_key_follow_btn)
        // A new listener object is set on every call and replaces any earlier one.
        btn.setOnClickListener(OneKeyFollowClickListener(callback))
    }

    class OneKeyFollowClickListener(val callback: FollowButtonListener) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The cast relies on this listener being set only on a HeloButton, as
            // bindClickListener does.
            val followBtn = view as HeloButton
            // Loading is set before the callback runs, so any state the callback sets
            // synchronously takes precedence.
            followBtn.setBtnState(HeloButton.HeloButtonState.LOADING)
            callback.onFollowClick(followBtn)
            // The event is dispatched after the callback on every click.
            AsyncEventDispatcher.dispatch(FollowEvents.RtAllFollow().apply { this.position = "follow_list_page" })
        }
    }
}
