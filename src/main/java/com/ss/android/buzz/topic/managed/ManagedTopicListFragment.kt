/*
 * Shows the topics a user manages. onViewCreated reads user_id from the arguments, asks the view
 * model to load the topics, registers item binders and observes viewModel.topicList. Each list it
 * emits goes to topicAdapter, and TopicRepository computes the diff that is sent to the adapter.
 * The page-state and footer binders receive this fragment as their PageStateListener, so a retry
 * from them reaches viewModel.retry. Page resume and pause are passed to the view model with the
 * user id.
 */
package com.ss.android.buzz.topic.managed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.topic.TopicRepository
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalFooterState
import com.ss.android.buzz.topic.usertopic.ProfileTopicAbnormalPageState
import com.ss.android.buzz.topic.usertopic.TopicListItemBase
import com.ss.android.buzz.topic.usertopic.UserTopicForumData
import com.ss.android.buzz.topic.view.ForumItemBinder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import world.social.group.video.share.R

/**
 * 我管理的话题列表页面
 */
class ManagedTopicListFragment : BuzzBaseFragment(), PageStateListener {

    /**
     * Set in onViewCreated and null only when the fragment has no arguments; a missing key reads
     * as 0.
     */
    private var userId: Long? = null

    /**
     * Holds mixed item types: forum entries, page-state items and footer items, each with its own
     * registered binder.
     */
    val topicAdapter = SafeMultiTypeAdapter()

    private val viewModel: ManagedTopicListViewModel by viewModels()

    /**
     * Used only to compute list diffs in updateTopicList.
     */
    private val topicListConverter = TopicRepository()

    override fun onPageStateLoading() {
        super<PageStateListener>.onPageStateLoading()
    }

    override fun onPageStateEmpty() {
        super<PageStateListener>.onPageStateEmpty()
    }

    override fun onPageStateRetry() {
        super<PageStateListener>.onPageStateRetry()
        // The view model reloads; new data comes back through the topicList observer.
        viewModel.retry()
    }

    override fun onPageResume() {
        super.onPageResume()
        // Does nothing before onViewCreated has set userId.
        userId?.let { viewModel.onResume(it) }
    }

    override fun onPagePause() {
        super.onPagePause()
        userId?.let { viewModel.onPause(it) }
    }

    private fun initRecyclerView() {
        // The forum binder needs the user id, so without one forum items get no binder; the
        // page-state and footer binders below are registered in either case.
        userId?.let { userId ->
            topicAdapter.register(
                UserTopicForumData::class.java,
                ForumItemBinder(
                    { userTopicForumData ->
                        val openUrl = userTopicForumData.openUrl
                        // Items without an openUrl do nothing when clicked.
                        if (openUrl != null) {
                            // innerForumType is sent as both topic_type and inner_forum_type; a
                            // null label or view type is sent as an empty string.
                            val builder = CoreUtils.urlBuilderFactory.newBuilder(openUrl)
                                .appendParam("forum_id", userTopicForumData.topicId)
                                .appendParam("topic_type", userTopicForumData.innerForumType)
                                .appendParam("inner_forum_type", userTopicForumData.innerForumType)
                                .appendParam("forum_label", userTopicForumData.forumLabel ?: "")
                                .appendParam(
                                    "profile_topic_view_type",
                                    userTopicForumData.topicViewType ?: ""
                                )
                            openUrlSimple(
                                builder.build()
                            )
                        }
                    },
                    userId
                )
            )
        }

        topicAdapter.register(
            ProfileTopicAbnormalPageState::class.java,
            PageStateAdapter(this)
        )
        topicAdapter.register(
            ProfileTopicAbnormalFooterState::class.java,
            FooterItemBinder(this)
        )
        // A LinearLayoutManager gives a plain vertical list.
        requireView().findViewById<RecyclerView>(R.id.managed_topic_list_recycler_view).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.managed_topic_list_recycler_view).adapter =
            topicAdapter
    }

    // 标签列表更新
    private fun updateTopicList(list: List<TopicListItemBase>) {
        // Replaces the adapter's items first, then sends the change notifications from the
        // repository's diff of the same list.
        topicAdapter.setItems(list)
        topicListConverter
            .submit(list)
            .calculateDiff()
            .dispatchUpdatesTo(topicAdapter)
    }

    override fun onVisibilityChanged(visible: Boolean, fromUser: Boolean) {
        super.onVisibilityChanged(visible, fromUser)
        if (visible) {
            // Logged each time the page becomes visible, not only the first time.
            sendEvent(ProfileEventLog.EnterManageMyTopicsEvent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives null when there are no arguments and 0 when the key is missing, so a fragment
        // launched by the activity always loads.
        userId = arguments?.getLong("user_id")
        userId?.apply {
            // Loading starts before the binders and the observer are set up.
            viewModel.loadManagedTopics(this)
        }
        initRecyclerView()
        viewModel.topicList.run {
            // Bound to viewLifecycleOwner so updates stop when the view is destroyed; null lists
            // are skipped.
            observe(viewLifecycleOwner, Observer { list ->
                list?.let { updateTopicList(it) }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.profile_buzz_managed_topic_list_fragment, container, false)
    }

    /**
     * This fragment adds no event parameters of its own.
     */
    override fun initEventParams(helper: EventParamHelper) {
    }
}
