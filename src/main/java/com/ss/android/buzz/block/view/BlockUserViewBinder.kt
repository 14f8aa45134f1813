/*
 * Builds the holder for blocked-user rows: newHolder delegates to createHolder. That method
 * inflates the block-user row layout without attaching it to parent, since the RecyclerView
 * attaches it, and wraps it in a BlockUserViewHolder that shares the activity and presenter.
 */
package com.ss.android.buzz.block.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.feed.AbsViewHolder
import world.social.group.video.share.R

class BlockUserViewBinder(private val activity: Activity, private val presenter: BlockContract.Presenter) : AbsViewBinder<BlockItem.BlockUser, BlockUserViewHolder>() {

  override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): BlockUserViewHolder = createHolder(inflater, parent)

  fun createHolder(inflater: LayoutInflater, parent: ViewGroup): BlockUserViewHolder {
    val vh = BlockUserViewHolder(
        activity,
        inflater.inflate(R.layout.profile_view_block_user_item, parent, false),
        presenter
    )
    return vh
  }
}
