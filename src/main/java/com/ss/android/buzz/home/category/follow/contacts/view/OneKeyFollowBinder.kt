/*
 * Shows a single one-key-follow row for a DefaultPageState item and connects its button to one
 * FollowButtonListener. Binding installs the click handler on the holder. The row's window attach
 * and detach events also report the same button to that listener, through the two private helpers.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.uilib.helobutton.HeloButton
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

/**
 * item view to show one key follow
 */
internal class OneKeyFollowBinder(val callback: FollowButtonListener) : ItemViewBinder<DefaultPageState, OneKeyFollowViewHolder>() {
    override fun onBindViewHolder(holder: OneKeyFollowViewHolder, item: DefaultPageState) {
        // Each bind replaces the button's click listener, so rebinding the same holder does not
        // stack listeners.
        holder.bindClickListener(callback)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OneKeyFollowViewHolder {
        // The holder inflates its own layout, so the binder needs no layout reference here.
        return OneKeyFollowViewHolder(inflater, parent)
    }

    /**
     * Passes the button to onUnfollowClick; onViewDetachedFromWindow is the counterpart and passes it to
     * onFollowStateChange.
     */
    override fun onViewAttachedToWindow(holder: OneKeyFollowViewHolder) {
        detachButton(holder)
    }

    override fun onViewDetachedFromWindow(holder: OneKeyFollowViewHolder) {
        attachButton(holder)
    }

    private fun detachButton(holder: OneKeyFollowViewHolder) {
        // The button is looked up in the item view on every call rather than cached. The inflated
        // layout must contain one_key_follow_btn.
        val btn = holder.itemView.findViewById<HeloButton>(R.id.one_key_follow_btn)
        callback.onUnfollowClick(btn)
    }

    private fun attachButton(holder: OneKeyFollowViewHolder) {
        val btn = holder.itemView.findViewById<HeloButton>(R.id.one_key_follow_btn)
        callback.onFollowStateChange(btn)
    }
}
