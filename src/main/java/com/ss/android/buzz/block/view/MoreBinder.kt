/*
 * Creates the holder for the LoadingItem row: newHolder delegates to createHolder. That method
 * inflates the has-more layout unattached and wraps it in a LoadingViewHolder that shares the
 * presenter, so binding the row can trigger the next page load.
 */
package com.ss.android.buzz.block.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.feed.AbsViewHolder
import world.social.group.video.share.R

class MoreBinder(val presenter: BlockContract.Presenter) : AbsViewBinder<BlockItem.LoadingItem, LoadingViewHolder>() {
  override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder = createHolder(inflater, parent)


  fun createHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
    val vh = LoadingViewHolder(
        inflater.inflate(R.layout.profile_buzz_likes_has_more_view, parent, false),
        presenter
    )
    return vh
  }
}
