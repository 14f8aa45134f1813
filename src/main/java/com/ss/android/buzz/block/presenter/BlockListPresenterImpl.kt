/*
 * Adapts the inherited BlockPresenter to the names that the block list page calls: start loads the
 * blocked users and unblock unblocks one, each passed straight to the contract's loadBlocks and
 * unblockUser.
 */
package com.ss.android.buzz.block.presenter

import android.content.Context
import com.ss.android.buzz.block.BlockService
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.contract.BlockListPresenter
import com.ss.android.buzz.block.presenter.contract.BlockListView
import com.ss.android.framework.statistic.params.EventParamHelper

class BlockListPresenterImpl(
    context: Context,
    view: BlockListView,
    eventParamHelper: EventParamHelper,
    blockService: BlockService
) : BlockPresenter(context, view, eventParamHelper, blockService), BlockListPresenter {
    override fun start() = loadBlocks()

    override fun unblock(blockUser: BlockItem.BlockUser) = unblockUser(blockUser)
}
