/*
 * Loads blocked users page by page from BlockManager in a coroutine on the default pool, appends
 * each page to one shared list and passes that list to the view. The cursor from each page is sent
 * with the next request. A trailing LoadingItem means more pages exist.
 */
package com.ss.android.buzz.block.presenter

import android.content.Context
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.model.BlockPage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.scope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class BlockPresenter(val mContext: Context, val mBlockListView:BlockContract.View, val mEventParamHelper:EventParamHelper, val mBlockManager: BlockManager) : BlockContract.Presenter {

  /**
   * True only while items ends with the LoadingItem that applyPage added.
   */
  private var loadingShown = false
  val pageSize = 15
  var cursor: Long = 0
  private val items: ArrayList<BlockItem> = ArrayList()

  override fun reload() {
    loadBlocks()
  }

  override fun loadBlocks() {
    GlobalScope.launch(mContext.scope.plus(ThreadPools.default())) {
      val page = mBlockManager.getBlocks(mContext, cursor, pageSize)
      applyPage(page)
    }
  }

  override fun removeBlockUser(blockUser: BlockItem.BlockUser) {
    mBlockListView.removeBlockUser(blockUser)
  }

  override fun unblockUser(blockUser: BlockItem.BlockUser) {
    GlobalScope.launch(mContext.scope.plus(ThreadPools.default())) {
      val result = mBlockManager.unblockUser(mContext, blockUser.uid, false)
      if (null != result) {
        mBlockListView.unblockUser(result.first, blockUser)
      } else {
        mBlockListView.unblockUser(false, blockUser)
      }
    }
  }

  /**
   * Example: the list holds 15 users plus a LoadingItem, then a page of 3 users arrives with no
   * more pages. The LoadingItem is removed and 18 users remain. A null page resets cursor to 0 and
   * only drops the LoadingItem.
   */
  private fun applyPage(page: BlockPage?) {
    val list = page?.getUserList()
    cursor = page?.getCursor() ?: 0
    // the trailing loading item is dropped before the next page is appended
    if (loadingShown && items.size > 0) {
      items.removeAt(items.size - 1)
      loadingShown = false
    }
    if (!list.isNullOrEmpty()) {
      items.addAll(list)
    }
    if (page?.hasMore() == true) {
      items.add(BlockItem.LoadingItem())
      loadingShown = true
    }
    mBlockListView.setAdapterDataAndRefresh(items)
  }
}
