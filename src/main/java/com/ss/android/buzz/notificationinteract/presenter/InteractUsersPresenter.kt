package com.ss.android.buzz.notificationinteract.presenter

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.notificationinteract.adapter.AnonymousTipsDelegate
import com.ss.android.buzz.notificationinteract.adapter.EmptyItem
import com.ss.android.buzz.notificationinteract.adapter.EmptyTipsDelegate
import com.ss.android.buzz.notificationinteract.adapter.ErrorItem
import com.ss.android.buzz.notificationinteract.adapter.ErrorItemDelegate
import com.ss.android.buzz.notificationinteract.adapter.InteractUserDelegate
import com.ss.android.buzz.notificationinteract.adapter.InteractUserItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItemDelegate
import com.ss.android.buzz.notificationinteract.adapter.RangeItem
import com.ss.android.buzz.notificationinteract.store.InteractUsersStore
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the users who acted on one notification (msg_id, msg_type and anon_cnt from the
 * arguments) in recyclerView, page by page: the loading row at the end of the list and the retry
 * button both call onDismiss, which fetches the next page.
 */
class InteractUsersPresenter(
    private val recyclerView: RecyclerView,
    arguments: Bundle?,
    private val store: InteractUsersStore,
    private val eventParamHelper: EventParamHelper
) : InteractionCallback {
    private val msgId = arguments?.getLong("msg_id", -1L) ?: -1L
    private val msgType = arguments?.getInt("msg_type", -1) ?: -1
    private val anonymousCount = arguments?.getInt("anon_cnt", 0) ?: 0

    private val adapter = SafeMultiTypeAdapter().apply {
        register(InteractUserItem::class.java, InteractUserDelegate(this@InteractUsersPresenter))
        register(EmptyItem::class.java, LoadingItemDelegate(this@InteractUsersPresenter))
        register(ErrorItem::class.java, ErrorItemDelegate(this@InteractUsersPresenter))
        register(LoadingItem::class.java, EmptyTipsDelegate(this@InteractUsersPresenter))
        register(RangeItem::class.java, AnonymousTipsDelegate())
    }

    fun start() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        adapter.items = store.items
        adapter.notifyDataSetChanged()
    }

    /** Fetches the next page unless one is being fetched, then shows every row so far. */
    override fun onDismiss() {
        if (store.loading) return
        store.loading = true
        GlobalScope.launch(ThreadPools.getMainContext()) {
            val items = withContext(ThreadPools.io()) {
                store.repository.fetchUsers(msgId, msgType, anonymousCount)
            }
            store.loading = false
            store.items = items
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    override fun getStatisticInfo(): EventParamHelper = eventParamHelper
}
