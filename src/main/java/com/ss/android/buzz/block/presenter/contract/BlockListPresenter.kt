package com.ss.android.buzz.block.presenter.contract

import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract

/** The block list's presenter as its page names it: start loads the list, unblock unblocks a user. */
interface BlockListPresenter : BlockContract.Presenter {
    fun start()

    fun unblock(blockUser: BlockItem.BlockUser)
}
