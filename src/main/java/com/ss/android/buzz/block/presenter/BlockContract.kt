package com.ss.android.buzz.block.presenter

import com.ss.android.buzz.block.model.BlockItem

/**
 * The block list screen: the presenter pages the blocked users in and unblocks them, the view
 * shows the rows.
 */
interface BlockContract {
    interface View {
        fun setAdapterDataAndRefresh(items: List<BlockItem>)

        fun removeBlockUser(blockUser: BlockItem.BlockUser)

        fun unblockUser(success: Boolean, blockUser: BlockItem.BlockUser)
    }

    interface Presenter {
        fun reload()

        fun loadBlocks()

        fun removeBlockUser(blockUser: BlockItem.BlockUser)

        fun unblockUser(blockUser: BlockItem.BlockUser)
    }
}
