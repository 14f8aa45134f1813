/*
 * Loads the edit history for one group and message id and shows it in a list with pull-to-refresh,
 * an error view and a retry button. newInstance stores both ids as arguments, onCreate reads them
 * back or closes the activity, and onViewCreated wires the views and starts the first load.
 * refreshList fetches the first page to replace historyItems, then follows cursors to append the
 * remaining pages. Every load takes a number from loadGeneration, so that results of a superseded
 * load are dropped.
 */
package com.ss.android.buzz.edithistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ss.android.uilib.base.PageUtils
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.toast.Toaster
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class EditHistoryFragment : AbsFragment() {
    var groupId: Long = 0L
    var messageId: Long = 0L
    val historyItems = mutableListOf<EditHistoryItem>()
    private val adapter = HistoryAdapter(historyItems)
    /**
     * Raised by each refreshList call, and a load only touches the list or views while its number
     * is still the latest. For example, a load numbered 1 is discarded once a pull-to-refresh has
     * raised this to 2.
     */
    private var loadGeneration = 0

    private fun refreshList() {
        val generation = ++loadGeneration
        launch {
            val response: BuzzResponse =
                EditHistoryRepository.fetchPage(groupId, messageId, PageUtils.getPageParams(this@EditHistoryFragment)).await()
            if (generation != loadGeneration) return@launch
            // The spinner stops once the first page answers, whatever its outcome, and later pages
            // load without it.
            getView()!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).setRefreshing(false)
            val data = response.data
            if (!response.isSuccess) {
                Toaster.show(R.string.m9, 0)
                setErrorVisible(true)
            }
            else {
                // A successful but empty first page is treated like a failure and shows the error
                // view.
                if (data == null || data.isEmpty()) {
                    Toaster.show(R.string.m9, 0)
                    setErrorVisible(true)
                } else {
                    setErrorVisible(false)
                    // The first page replaces all items, so a refresh never keeps rows from an
                    // earlier load.
                    historyItems.clear()
                    historyItems.addAll(data)
                    adapter.notifyDataSetChanged()
                    // Load the remaining pages and append them on the UI thread
                    var currentResponse = response
                    // Each round passes the previous response's cursor. A page that failed or came
                    // back empty adds nothing, but the loop still follows its hasMore and cursor.
                    // The generation check ends the loop when a newer load has started.
                    while(currentResponse.hasMore && generation == loadGeneration) {
                        currentResponse = EditHistoryRepository.fetchPage(groupId, messageId, PageUtils.getPageParams(this@EditHistoryFragment), currentResponse.cursor).await()
                        val subData = currentResponse.data
                        if (subData != null && currentResponse.isSuccess && subData.isNotEmpty()) {
                            getView()!!.findViewById<RecyclerView>(R.id.edit_history_recyclerview).post {
                                // Checked again inside the posted block because a refresh may
                                // start between posting and running.
                                if (generation != loadGeneration) return@post
                                // New items go after the current end: with 20 rows and 10 new
                                // items, the inserted range starts at 20 and spans 10 items.
                                val start = historyItems.size
                                historyItems.addAll(subData)
                                adapter.notifyItemRangeInserted(start, subData.size)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.getArguments()
        if (bundle != null) {
            this.groupId = bundle.getLong("GI", -1)
            this.messageId = bundle.getLong("MI", -1)
            // A missing id reads as -1 and closes the screen, while zero is accepted.
            if (this.groupId < 0 || this.messageId < 0) {
                this.getActivity()?.finish()
            }
        } else {
            this.getActivity()?.finish()
        }
    }

    private fun setErrorVisible(visible: Boolean) {
        if (visible) {
            getView()!!.findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility =
                View.VISIBLE
            getView()!!.findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility =
                View.GONE
        } else {
            getView()!!.findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility =
                View.GONE
            getView()!!.findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility =
                View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).setOnRefreshListener {
            refreshList()
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).setRefreshing(true)
        view!!.findViewById<View>(R.id.edit_history_back).setOnClickListener {
            this.getActivity()?.finish()
        }
        // Retry starts a load only when isRefreshing() is false.
        view!!.findViewById<TextView>(R.id.edit_history_swipe_retry_button).setOnClickListener {
            if (!view!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).isRefreshing()) {
                refreshList()
                // The spinner is set after starting the load, and that load clears it when its
                // first page answers, which lets retry run again.
                view!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).setRefreshing(true)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.edit_history_recyclerview).apply {
            setLayoutManager(LinearLayoutManager(view.context))
            addItemDecoration(BottomSpacingDecoration())
            setAdapter(this@EditHistoryFragment.adapter)
        }
        adapter.setItemDelegate(HistoryItemDelegate())
        // Both the error view and the list stay hidden until the first page decides which one to
        // show.
        view!!.findViewById<LinearLayout>(R.id.edit_history_swipe_error_layout).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.edit_history_recyclerview).visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.edit_history_swipe_refresh_layout).setRefreshing(true)
        refreshList()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.pr, container, false)
    }


    companion object Factory {

        /**
         * Writes the GI and MI arguments that onCreate requires; without a bundle, onCreate closes
         * the activity.
         */
        fun newInstance(groupId: Long, messageId: Long): EditHistoryFragment {
            val fragment = EditHistoryFragment()
            Bundle().also {
                it.putLong("GI", groupId)
                it.putLong("MI", messageId)
                fragment.setArguments(it)
            }
            return fragment
        }
    }
}
