/*
 * Keeps the tab titles of a comment/repost/like pager for one item in step with count changes that
 * come from three sources. EventBus count events are compared with titleCountMap. When a count
 * differs, it is re-sent as a CommentActionEvent through GlobalActions. commentActionListener then
 * stores the count, rebuilds that type's title in titleStrMap and pushes every title, in
 * titleOrderList order, to the tab layout. A repost started for this item is remembered by id, and
 * a matching UGC event later raises the repost count through the same dispatch;
 * onTitleCountsChanged writes counts directly without dispatching.
 */
package com.ss.android.buzz.comment.multilist

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityLifecycleAdapter
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.event.UgcEvent
import com.ss.android.article.ugc.repost.RepostParamsAction
import com.ss.android.buzz.comment.CommentEventListener
import com.ss.android.buzz.comment.action.CommentActionEvent
import com.ss.android.buzz.comment.view.CommentMultiListTabLayout
import com.ss.android.buzz.eventbus.BuzzEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentMultiListPresenter(private val tabLayout: CommentMultiListTabLayout, private val itemId: Long, private val titleCountMap: HashMap<String, Int>, private val titleStrIdMap: HashMap<String, Int>, private val titleOrderList: List<String>, private val viewPager: ViewPager2, private val activity: FragmentActivity) : ActivityLifecycleAdapter(), CommentEventListener {
    /**
     * Formatted title per list type; filled in init, rewritten on each accepted count, and read by
     * bindTitles and refreshTabs.
     */
    private val titleStrMap = hashMapOf<String, String>()

    private val commentActionListener = object : HeloActionConsumer<CommentActionEvent> {
        override fun onAction(action: CommentActionEvent) {
            // Drops events for other items and any negative count.
            if (itemId != action.itemId || action.count < 0) {
                return
            }

            // A repeated count for a type is ignored; a type absent from the map reads as null, so
            // its first count always passes.
            if (titleCountMap[action.listTypeStr] == action.count) {
                return
            }
            titleCountMap[action.listTypeStr] = action.count
            // Only types with a string id get a title; for any other type the count is still
            // stored but no tab refresh happens.
            titleStrIdMap[action.listTypeStr]?.let {
                titleStrMap[action.listTypeStr] = formatTitle(action.count, it)
                refreshTabs()

                // When the tab layout reports no tabs, the like title is rebuilt as well.
                if (!tabLayout.hasTabs()) {
                    updateLikeTitle()
                }
            }
        }
    }

    // Ids of reposts started for this item
    private val repostIds = hashSetOf<String>()

    private val repostListener = object : HeloActionConsumer<RepostParamsAction> {
        override fun onAction(action: RepostParamsAction) {
            // Only reposts whose source group is this item are recorded, keyed by the new repost's
            // group id.
            if (action.metaParam.groupId == itemId) {
                repostIds.add(action.contentParam.repostInfo.repostGroupId)
            }
        }
    }

    private val ugcPostListener = object : HeloActionConsumer<UgcEvent> {
        override fun onAction(action: UgcEvent) {
            // Type 1 events for a recorded repost id raise the repost count by one, e.g. a stored
            // 5 becomes 6, or 1 when no repost count is stored; the dispatch comes back through
            // commentActionListener, which saves it.
            if (repostIds.contains(action.id) && action.type == 1) {
                val repostCount = titleCountMap["repost"] ?: 0
                GlobalActions.dispatch(CommentActionEvent(itemId, "repost", repostCount + 1))
            }
        }
    }

    init {
        // Titles must exist before bindTitles reads them; a type in titleOrderList without a title
        // binds as an empty string.
        updateAllTitles()
        tabLayout.bindTitles(titleOrderList.map {
            titleStrMap[it] ?: ""
        }, viewPager)
        if (!tabLayout.hasTabs()) {
            updateLikeTitle()
        }
        tabLayout.attach()

        // Listeners are registered only after the tabs are bound and attached, so any event they
        // deliver finds the titles in place.
        EventBus.getDefault().register(this)
        GlobalActions.observe(activity, CommentActionEvent::class.java, commentActionListener)
        GlobalActions.observe(activity, RepostParamsAction::class.java, repostListener)
        GlobalActions.observe(activity, UgcEvent::class.java, ugcPostListener)
    }

    private fun updateLikeTitle() {
        val likeStrId = titleStrIdMap["like"] ?: 0
        titleStrMap["like"] = formatTitle(0, likeStrId)
        refreshTabs()
    }

    private fun updateAllTitles() {
        // Only types present in titleCountMap get a title here; a missing string id falls back to
        // 0.
        titleCountMap.keys.forEach { listType ->
            val titleCount = titleCountMap[listType] ?: 0
            val strId = titleStrIdMap[listType] ?: 0
            titleStrMap[listType] = formatTitle(titleCount, strId)
        }
    }

    private fun refreshTabs() {
        // The list is built on the calling thread before launching, so the coroutine applies the
        // titles as they were at this call.
        val titleList = titleOrderList.map { titleStrMap[it] ?: "" }
        // Each call starts its own coroutine on ThreadPools.dispatcher(); nothing here cancels it.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            tabLayout.updateTitles(titleList)
        }
    }

    // The count is not shown in the title
    private fun formatTitle(count: Int, strId: Int): String {
        // The localized label is padded with one space on each side.
        return " ${activity.resources.getString(strId)} "
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)

        // The adapter is told when any activity is destroyed; only the owning activity's
        // destruction ends this presenter's EventBus subscription.
        if (this.activity == activity) {
            EventBus.getDefault().unregister(this)
            release(ClassRegistry.require(AbTestKeys::class.java, 42, 1).IsLongPressEnable())
        }
    }

    /**
     * Delivered on the main thread by EventBus. Each branch turns a new count for this item into a
     * CommentActionEvent only when it differs from the stored one. For example, with a stored
     * comment count of 3, an event carrying 3 sends nothing, while an event carrying 4 sends 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        when (event) {
            is BuzzEvent.CommentEvent -> {
                if (itemId == event.itemId) {
                    val lastCount = titleCountMap["comment"]
                    val newCount = event.commentCount
                    if (lastCount == null || lastCount != newCount) {
                        GlobalActions.dispatch(CommentActionEvent(event.itemId, "comment", newCount))
                    }
                }
            }

            is BuzzEvent.RepostEvent -> {
                if (itemId == event.itemId) {
                    val lastCount = titleCountMap["repost"]
                    val newCount = event.repostCount
                    if (lastCount == null || lastCount != newCount) {
                        GlobalActions.dispatch(CommentActionEvent(event.itemId, "repost", newCount))
                    }
                }
            }

            is BuzzEvent.LikeEvent -> {
                if (itemId == event.itemId) {
                    val lastCount = titleCountMap["like"]
                    val newCount = event.likeCount
                    if (lastCount == null || lastCount != newCount) {
                        GlobalActions.dispatch(CommentActionEvent(event.itemId, "like", newCount))
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onTitleCountsChanged(groupId: Long, newTitleCountMap: HashMap<String, Int>) {
        // Unlike the EventBus path, this writes counts straight into the maps, so GlobalActions
        // observers are not told. Null counts are skipped, and the tabs refresh once after the
        // loop even if nothing changed.
        if(groupId != itemId) {
            return
        }
        newTitleCountMap.keys.forEach { listType ->
            val count = newTitleCountMap[listType]
            if(count != null) {
                titleCountMap[listType] = count
                titleStrMap[listType] = formatTitle(count, titleStrIdMap[listType] ?: 0)
            }
        }
        refreshTabs()
    }
}
