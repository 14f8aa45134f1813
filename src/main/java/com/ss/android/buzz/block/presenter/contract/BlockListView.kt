/*
 * Maps the contract's view calls onto the page's own methods, so a page implements only the four
 * abstract ones.
 */
package com.ss.android.buzz.block.presenter.contract

import android.os.Handler
import android.os.Looper
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.presenter.BlockContract

/** The block list screen as its page names it; the presenter's calls reach it on the main thread. */
interface BlockListView : BlockContract.View {
    fun showEmptyState()

    fun showBlockList(blockList: ArrayList<BlockItem>?)

    fun showBlockConfirm(blockUser: BlockItem.BlockUser)

    fun onBlockResult(success: Boolean, blockUser: BlockItem.BlockUser)

    /**
     * The ArrayList copy is made when the posted block runs, not when this is called.
     */
    override fun setAdapterDataAndRefresh(items: List<BlockItem>) = onMain { showBlockList(ArrayList(items)) }

    /**
     * Not posted to the main thread: the confirm runs on the caller's thread.
     */
    override fun removeBlockUser(blockUser: BlockItem.BlockUser) = showBlockConfirm(blockUser)

    override fun unblockUser(success: Boolean, blockUser: BlockItem.BlockUser) = onMain { onBlockResult(success, blockUser) }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
