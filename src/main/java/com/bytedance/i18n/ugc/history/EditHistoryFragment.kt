/*
 * Shows a paged list of edit-history entries for the ids passed in its arguments, and finishes the
 * host activity when they are missing or invalid. onCreate reads the ids. onViewCreated wires the
 * swipe-refresh, retry and back controls and the RecyclerView, then calls loadHistory. loadHistory
 * fetches the first page from EditHistoryRepository and replaces items, then keeps fetching later
 * pages by cursor and appends them. items is the list the adapter was built on, and loadGeneration
 * lets a newer load cut off the paging of an older one.
 */
package com.bytedance.i18n.ugc.history

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.sdk.core.utils.dimension.toPx
import com.bytedance.i18n.ugc.history.adapter.EditHistoryAdapter
import com.bytedance.i18n.ugc.history.adapter.EditHistoryViewHolder
import com.bytedance.i18n.ugc.history.ArticleStateBean
import com.bytedance.i18n.ugc.history.repo.EditHistoryRepository
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.base.pageContext
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.recyclerview.ViewHolderBinder
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import kotlin.math.roundToInt

class EditHistoryFragment : BasePageFragment() {

    private var gid = 0L
    private var mid = 0L
    private var ac = ""

    /**
     * Shared with EditHistoryAdapter, which is built on this same instance, so each change here is
     * followed by an adapter notify call.
     */
    private val items = mutableListOf<ArticleStateBean>()
    private lateinit var editHistoryAdapter: EditHistoryAdapter
    /**
     * Counts loadHistory calls; each load keeps its own value and stops paging or appending once a
     * newer call has bumped this.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // The defaults of -1 and an empty string make a missing key fail the check below, so
            // loading never runs with unset values; finishing returns from onCreate at once.
            gid = getLong("GI", -1)
            mid = getLong("MI", -1)
            ac = getString("AC", "")
            if (gid < 0 || mid < 0 || ac == "") {
                activity?.finish()
                return
            }
        } ?: kotlin.run {
            activity?.finish()
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editHistoryAdapter =
            EditHistoryAdapter(
                items,
                ac
            )

        // Pull-to-refresh reruns loadHistory, and the spinner it shows is cleared when the first
        // page returns.
        requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout)
            .setOnRefreshListener {
                loadHistory()
            }
        requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing =
            true
        requireView().findViewById<IconFontImageView>(R.id.edit_history_back).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.edit_history_swipe_retry_button).setOnClickListener {
            // Retry only starts a load when no refresh is showing as in progress, so repeated taps
            // do not start parallel loads.
            if (!requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing) {
                loadHistory()
                requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing =
                    true
            }
        }

        requireView().findViewById<RecyclerView>(R.id.edit_history_recyclerview).run {
            layoutManager = LinearLayoutManager(view.context)

            // Adds the bottom spacing under each row; see SpacingItemDecoration.
            this.addItemDecoration(EditHistoryFragment.SpacingItemDecoration())
            adapter = editHistoryAdapter

            // Registers the one row type: EditHistoryDelegate creates EditHistoryViewHolder rows.
            editHistoryAdapter.registerBinder(EditHistoryDelegate())
        }

        // The error layout and the list both start hidden, so only the spinner shows until
        // showErrorState picks one after the first page.
        requireView().findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility =
            View.GONE
        requireView().findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility =
            View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing =
            true

        loadHistory()
    }

    private fun loadHistory() {
        // Captures this load's generation. For example, a refresh during paging moves
        // loadGeneration from 1 to 2, so the loop and pending posts of load 1 stop while load 2
        // starts again from the first page.
        val generation = ++loadGeneration
        launch {
            val result = EditHistoryRepository.fetchEditHistory(
                gid,
                mid,
                this@EditHistoryFragment.pageContext()
            ).await()
            // 更新UI
            requireView().findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing =
                false
            val dataList = result.data
            // A failed request and an empty first page (null or no items) both give the same toast
            // and the error layout, and leave items as they were.
            if (!result.isSuccess) {
                ToastUtils.showResource(
                    R.string.pd,
                    0
                )
                showErrorState(true)
                return@launch
            }
            if (dataList.isNullOrEmpty()) {
                // 无数据
                ToastUtils.showResource(
                    R.string.pd,
                    0
                )
                showErrorState(true)
                return@launch
            }
            // 更新数据
            showErrorState(false)
            // The first page replaces everything, so a refresh keeps no rows from an earlier load.
            items.clear()
            items.addAll(dataList)
            editHistoryAdapter.notifyDataSetChanged()
            // Paging starts from the first page's cursor, and each later request passes the cursor
            // from the previous response.
            var hasMore = result.hasMore
            var cursor = result.cursor
            // 继续加载后续分页
            while (hasMore && generation == loadGeneration) {
                // Each page is awaited before the next one, so pages arrive in order. A failed or
                // empty page adds nothing, but its hasMore and cursor still decide whether the
                // loop goes on.
                val pageResult = EditHistoryRepository.fetchEditHistory(
                    gid,
                    mid,
                    this@EditHistoryFragment.pageContext(),
                    cursor
                ).await()
                val pageDataList = pageResult.data
                if (pageResult.isSuccess) {
                    if (!pageDataList.isNullOrEmpty()) {
                        // Appending is posted to the RecyclerView so the list change and the
                        // notify run on the UI thread.
                        requireView().findViewById<RecyclerView>(R.id.edit_history_recyclerview).post {
                            // Checked again inside the post because a refresh may have started
                            // between scheduling and running; without this check, old pages would
                            // be added to the new list.
                            if (generation != loadGeneration) return@post
                            // The start index is the size before adding. For example, 20 rows plus
                            // a page of 10 notifies 10 insertions at position 20.
                            val start: Int = items.size
                            items.addAll(pageDataList)
                            editHistoryAdapter.notifyItemRangeInserted(
                                start,
                                pageDataList.size
                            )
                        }
                    }
                }
                hasMore = pageResult.hasMore
                cursor = pageResult.cursor
            }
        }
    }

    /**
     * Shows exactly one of the error layout and the list; true shows the error layout.
     */
    private fun showErrorState(show: Boolean) {
        if (show) {
            requireView().findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility =
                View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ugc_history_fragment_edit_history, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Writes the keys that onCreate reads; a negative id or an empty articleClass makes the
         * fragment finish its activity.
         */
        fun newInstance(gid: Long, mid: Long, articleClass: String): EditHistoryFragment {
            return EditHistoryFragment().apply {
                val bundle = Bundle()
                bundle.putLong("GI", gid)
                bundle.putLong("MI", mid)
                bundle.putString("AC", articleClass)
                arguments = bundle
            }
        }
    }

    /**
     * Creates an EditHistoryViewHolder for each row; binding does nothing here.
     */
    class EditHistoryDelegate : ViewHolderBinder {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return EditHistoryViewHolder(parent)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder) {}
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds toPx(6), rounded to an int, to any bottom offset already set, for every item
            // including the last.
            outRect.bottom =
                outRect.bottom + toPx(6).roundToInt()
        }
    }
}
