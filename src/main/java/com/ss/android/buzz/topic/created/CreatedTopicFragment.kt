/*
 * Shows a user's created topics in a RecyclerView whose binders are registered per item type. The
 * view model's liveItems feed submitTopics, which diffs each new list into the adapter. The user
 * id comes from the fragment arguments in onViewCreated, and the load and reload callbacks reach
 * the view model only when that id is set. An action-channel listener is registered in onCreate
 * and removed in onDestroy under the same keys. It reacts to refresh requests by returning the
 * list to loading and showing a toast.
 */
package com.ss.android.buzz.topic.created

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.topic.TopicRepository
import com.ss.android.buzz.topic.usertopic.EmptyFooter
import com.ss.android.buzz.topic.usertopic.HistoricalGloryItem
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalPageState
import com.ss.android.buzz.topic.usertopic.SectionTitleItem
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.UserTopicForumData
import com.ss.android.buzz.topic.view.ForumItemBinder
import com.ss.android.buzz.topic.view.HeaderItemBinder
import com.ss.android.buzz.topic.view.HistoricalGloryItemBinder
import com.ss.android.buzz.topic.view.UserItemBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.android.synthetic.main.profile_buzz_created_topic_fragment.*
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 展示创建的话题列表 fragment
 */
class CreatedTopicFragment : BuzzBaseFragment(), PageStateListener {

    private val itemAdapter = SafeMultiTypeAdapter()

    private val viewModel: CreatedTopicViewModel by viewModels()

    var topicRepository: TopicRepository = TopicRepository()

    /**
     * Null until onViewCreated reads the arguments. It stays null only when the fragment has no
     * arguments, because a missing user_id key reads as 0.
     */
    var userId: Long? = null

    private val actionListener = ActionReceiver()

    override fun onPageRetry() {
        super.onPageRetry()
        // A retry only asks the view model for the loading state and starts no request here.
        viewModel.showLoading()
    }

    override fun onLoad() {
        super.onLoad()
        userId?.let {
            // Passes false for a plain load, while onReload passes true for the same user.
            viewModel.loadTopics(it, false)
        }
    }

    override fun onReload() {
        super.onReload()
        userId?.let {
            viewModel.loadTopics(it, true)
        }
    }

    override fun onFooterRetry() {
        super.onFooterRetry()
        viewModel.showFooterLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same registry keys as onCreate, so the listener registered there is the one
        // removed.
        ClassRegistry.require(ActionChannel::class.java, 601, 1)
            .unregister(actionListener)
    }

    private fun setupRecyclerView() {
        val userId = userId
        // Binders that need the user id are registered only when it is known. Without it, forum
        // rows, empty footers and section titles have no binder.
        if (userId != null) {
            itemAdapter.register(UserTopicForumData::class.java,
                ForumItemBinder({
                    // Rows without an openUrl ignore the tap. Otherwise the URL gets forum id,
                    // type and label parameters, with an empty string for a missing label or view
                    // type.
                    it.openUrl?.run {
                        val url = CoreUtils.UrlBuilder.create(this)
                            .appendParam("forum_id", it.topicId)
                            .appendParam("topic_type", it.innerForumType)
                            .appendParam("inner_forum_type", it.innerForumType)
                            .appendParam("forum_label", it.forumLabel ?: "")
                            .appendParam("profile_topic_view_type", it.topicViewType ?: "")
                            .build()
                        openUrlSimple(url)
                    }
                }, userId))
            itemAdapter.register(EmptyFooter::class.java, UserItemBinder(userId))
            itemAdapter.register(SectionTitleItem::class.java, HeaderItemBinder())
        }
        itemAdapter.register(ProfileTopicAbnormalPageState::class.java,
            PageStateAdapter(this))
        itemAdapter.register(ProfileTopicAbnormalFooterState::class.java,
            FooterItemBinder(this))
        itemAdapter.register(HistoricalGloryItem::class.java, HistoricalGloryItemBinder())

        created_topic_recycler_view.layoutManager = LinearLayoutManager(activity)
        created_topic_recycler_view.adapter = itemAdapter
    }

    private fun submitTopics(list: List<TopicListItemBase>) {
        // The items are swapped before the diff is dispatched, so position lookups during
        // notification see the new list.
        itemAdapter.items = list
        topicRepository.calculateDiff(list).diffResult().dispatchUpdatesTo(itemAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClassRegistry.require(ActionChannel::class.java, 601, 1)
            .register(actionListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_buzz_created_topic_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = arguments?.getLong("user_id")

        // Loading is requested before the adapter is set up and before liveItems is observed.
        viewModel.showLoading()
        setupRecyclerView()

        // Bound to the view lifecycle, so updates stop when the view is destroyed. Null lists are
        // ignored.
        viewModel.liveItems.observe(viewLifecycleOwner, Observer {
            it?.let { submitTopics(it) }
        })
    }

    override fun onVisibleChanged(visible: Boolean, refreshData: Boolean) {
        super.onVisibleChanged(visible, refreshData)
        // A show event is logged only when the page becomes visible with a known user. It is
        // tagged by whether this is the signed-in user's own profile.
        if (visible) {
            userId?.let {
                if (AccountUtils.isSelf(it)) {
                    sendEvent(ProfileEventLog.CheckTopicsPageShowEvent("self_homepage"))
                } else {
                    sendEvent(ProfileEventLog.CheckTopicsPageShowEvent("not_self_homepage"))
                }
            }
        }
    }

    override fun initEventParams(helper: EventParamHelper) {
    }

    private inner class ActionReceiver : ActionConsumer<ActionEvent>() {
        override fun onAction(action: ActionEvent) {
            // Only refresh_page is handled. Its work runs on the main dispatcher in the fragment's
            // lifecycle scope, so it is cancelled once the fragment is destroyed.
            if (action.name == "refresh_page") {
                lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                    userId?.let {
                        viewModel.showLoading()
                    }
                    // The toast appears even when userId is null and no loading state was
                    // requested.
                    ToastUtils.showResource(R.string.ad_, Toast.LENGTH_LONG)
                }
            }
        }
    }

    companion object
}
