/*
 * Runs BlockPresenter against a BlockManager object that returns two prebuilt pages in order and a
 * view object that records each list it is given. Each loadBlocks call takes the next page, so a
 * third call would find the deque empty and removeFirst would throw. The recorded lists go into a
 * blocking queue because getBlocks is a suspend function, and the test waits up to five seconds
 * for each list.
 */
package com.ss.android.buzz.block.presenter

import android.content.Context
import com.ss.android.buzz.block.BlockManager
import com.ss.android.buzz.block.model.BlockItem
import com.ss.android.buzz.block.model.BlockPage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The blocked-users list pages in: each page is appended, with a loading row while more follow. */
@RunWith(RobolectricTestRunner::class)
class BlockPresenterTest {
    /**
     * Pages are parsed with the app's default Gson, so these JSON names must match how BlockPage
     * is read.
     */
    private fun page(json: String): BlockPage = GsonProvider.getDefaultGson().fromJson(json, BlockPage::class.java)

    /**
     * The first page has cursor 5 and more to come; the second, cursor 9, ends the list.
     */
    private val pages = ArrayDeque(
        listOf(
            page("""{"users":[{"user_id":1}],"cursor":5,"has_more":true}"""),
            page("""{"users":[{"user_id":2}],"cursor":9,"has_more":false}""")
        )
    )

    private val manager = object : BlockManager {
        // Ignores cursor and count; only the order of calls picks the page.
        override suspend fun getBlocks(context: Context, cursor: Long, count: Int): BlockPage? = pages.removeFirst()
        override suspend fun unblockUser(context: Context, userId: Long, showToast: Boolean): Pair<Boolean, String?>? = null
        override suspend fun setBlocked(context: Context, userId: Long, block: Boolean): BaseResp<Any>? = null
        override fun unblockUser(context: Context, helper: EventParamHelper, userId: Long, userName: String, onSuccess: () -> Unit) {}
        override fun isBlockUrl(url: String): Boolean = false
    }

    private val shown = LinkedBlockingQueue<List<BlockItem>>()

    private val view = object : BlockContract.View {
        override fun setAdapterDataAndRefresh(items: List<BlockItem>) {
            // Copies the list so later changes by the presenter cannot alter what the test checks.
            shown.put(items.toList())
        }

        override fun removeBlockUser(blockUser: BlockItem.BlockUser) {}

        override fun unblockUser(success: Boolean, blockUser: BlockItem.BlockUser) {}
    }

    @Test
    fun pagesAppendAndTheLoadingRowFollowsHasMore() {
        val presenter = BlockPresenter(RuntimeEnvironment.getApplication(), view, EventParamHelper(null, "block_list"), manager)

        presenter.loadBlocks()
        val first = shown.poll(5, TimeUnit.SECONDS)!!
        // One user plus the loading row, because the first page had has_more true.
        assertEquals(2, first.size)
        assertTrue(first[1] is BlockItem.LoadingItem)
        // The presenter keeps the page's cursor, 5, for the next request.
        assertEquals(5L, presenter.cursor)

        presenter.loadBlocks()
        val second = shown.poll(5, TimeUnit.SECONDS)!!
        // Users 1 and 2 only: the second page is appended and, with has_more false, the loading
        // row is gone.
        assertEquals(listOf(1L, 2L), second.map { (it as BlockItem.BlockUser).uid })
    }
}
