package com.ss.android.buzz.block.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.contract.BlockListPresenter
import com.ss.android.buzz.feed.AbsViewBinder
import com.ss.android.buzz.feed.AbsViewHolder

/** The row above the blocked users: an empty row (the presenter puts none in the list). */
class BlockHeaderViewBinder(private val presenter: BlockListPresenter) :
    AbsViewBinder<BlockItem.BlockHeaderItem, BlockHeaderViewBinder.HeaderHolder>() {

    override fun newHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderHolder = HeaderHolder(View(parent.context))

    class HeaderHolder(view: View) : AbsViewHolder<BlockItem.BlockHeaderItem>(view) {
        override fun bindItem(item: BlockItem.BlockHeaderItem) {
        }
    }
}
