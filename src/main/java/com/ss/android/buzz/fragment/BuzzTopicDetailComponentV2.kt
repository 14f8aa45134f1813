/*
 * Sets up a topic detail feed inside a MainFeedFragment by reacting to the lifecycle actions of
 * the feed event manager. While the object is being built, it attaches impression, tracker, named
 * and analyser listeners to the fragment's feed context. onCreate registers a listener for
 * ViewAction and a listener for EmptyViewAction, then attaches topic detail params built from the
 * topic id. Later actions fill in the loading footer, add topic event params, and give the
 * recycler view a vertical linear layout, a scroll listener and spacing. topicService is set from
 * outside and may be null; while it is null, event params and scroll notices are skipped.
 */
package com.ss.android.buzz.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.action.ActionListener
import com.bytedance.i18n.android.feed.FeedHelper
import com.bytedance.i18n.android.tracker.service.FeedTrackerService
import com.bytedance.i18n.business.service.feed.lifecycle.EmptyViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.EventParamAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.LoadingViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewAction
import com.bytedance.i18n.business.service.feed.lifecycle.ViewAction
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.app.AppContextService
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.feed.TopicDetailParams
import com.ss.android.buzz.feed.analyse.BuzzFeedAnalyser
import com.ss.android.buzz.feed.analyse.NamedAnalyseListener
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.scroll.ScrollPositionHelper
import com.ss.android.buzz.service.topic.TopicService
import com.ss.android.buzz.view.BuzzItemDecoration
import com.ss.android.buzz.view.BuzzSpacingItemDecoration
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

class BuzzTopicDetailComponentV2(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    /**
     * This is public and can be set from outside. While it is null, onEventParams adds nothing and
     * the scroll listener notifies no one.
     */
    var topicService: TopicService? = null

    /**
     * One instance is kept so that onCreate registers this same listener for ViewAction.
     */
    private val disableViewAction = DisableViewAction()

    init {
        // This runs inside the constructor, so the fragment's categoryName, feedContext and
        // arguments must already be usable when the component is built.
        initAnalytics()
    }

    private fun initAnalytics() {
        val categoryName = fragment.categoryName
        // Uses the AppContextService value when fragment.getContext() is null.
        val context = (fragment.getContext() ?: ServiceLocator.getService<AppContextService>().get())
        val feedContext = fragment.feedContext
        // If getArguments() is null, topic id 0 is reported.
        FeedHelper.attachTo(feedContext, TopicImpressionListener(fragment.getArguments()?.getLong("topic_id") ?: 0, fragment.categoryName))
        FeedHelper.attachTo(feedContext, ServiceLocator.getService<FeedTrackerService>().get())
        FeedHelper.attachTo(feedContext, NamedAnalyseListener(feedContext.javaClass.simpleName, categoryName))
        // The analyse config value is read once, here, and passed into the analyser.
        val buzzFeedAnalyser = BuzzFeedAnalyser(context, BuzzFeedSPModel.buzzAnalyseConfig.value)
        FeedHelper.attachTo(feedContext, buzzFeedAnalyser)
    }


    /**
     * Disables the view carried by the action by setting isEnabled to false.
     */
    class DisableViewAction : ActionListener<ViewAction> {
        override fun disableView(action: ViewAction) {
            action.view.isEnabled = false
        }
    }


    /**
     * The inflate call attaches the layout to group, so group.findViewById can reach the empty
     * text view that is filled in below.
     */
    private fun setupEmptyView(group: ViewGroup) {
        group.setBackgroundColor(Color.WHITE)
        LayoutInflater.from(fragment.getContext()).inflate(R.layout.el, group, true)
        val textView = group.findViewById<SSTextView>(R.id.base_empty_text)
        textView.text = fragment.getResources().getString(R.string.x4)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        eventManager.register(ViewAction::class.java, disableViewAction)
        // The EmptyViewAction listener goes through the dispatcher directly, while the ViewAction
        // listener above goes through eventManager.register.
        eventManager.dispatcher.register(EmptyViewAction::class.java, object : ActionListener<FeedAction> {
            override fun disableView(action: FeedAction) {
                // The listener is typed for FeedAction, so it casts back to EmptyViewAction. The
                // container must be a ViewGroup, or the cast throws ClassCastException.
                val originAction = action as EmptyViewAction
                setupEmptyView(originAction.container as ViewGroup)
            }
        })

        val topicId = fragment.r().getLong("topic_id")
        val feedContext = fragment.feedContext
        // The same id is stored twice. For example, topic 42 gives super_topic_id=42 and a
        // go_detail_bundle holding topic_id=42.
        FeedHelper.attachTo(feedContext, TopicDetailParams(mapOf(
                Pair("super_topic_id", topicId),
                Pair("go_detail_bundle", Bundle().apply { putLong("topic_id", topicId) })
        )))

    }

    override fun onEventParams(action: EventParamAction) {
        super.onEventParams(action)
        // This runs after super, and only when topicService is set.
        topicService?.addEventParams(fragment.eventParamHelper)
    }

    /**
     * This does not call super; it sets up the footer with this component's own layout and text.
     */
    override fun onLoadingView(action: LoadingViewAction) {
        setupLoadingView(action.holder, action.inflater, action.container)
    }

    override fun onRecyclerViewReady(action: RecyclerViewAction) {
        super.onRecyclerViewReady(action)
        // requireContext throws if the fragment is not attached when the recycler view is ready.
        val context = fragment.requireContext()
        val layoutManager = LinearLayoutManager(context).apply {
            b(LinearLayoutManager.VERTICAL)
        }
        val recyclerView = action.recyclerView
        recyclerView.layoutManager = layoutManager
        // Notifies the topic service once the scrolled position passes its check
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                    // The check runs on every scroll callback, so observers can receive true many
                    // times while the list moves past the position.
                    if (ScrollPositionHelper.isPositionReached(o())) {
                        topicService?.scrollLiveData?.setValue(true)
                    }
                }
            }
        })
        val spacingItemDecoration: BuzzItemDecoration = BuzzSpacingItemDecoration(context)
        // 6dp is turned into pixels and then truncated to an integer. For example, at density 2.0
        // this gives 12px for both spacing arguments.
        spacingItemDecoration.setSpacing(DimensionUtils.dpToPx(context, 6f).toInt(), DimensionUtils.dpToPx(context, 6f).toInt())
        recyclerView.addItemDecoration(spacingItemDecoration as RecyclerView.ItemDecoration)

    }

    private fun setupLoadingView(holder: MainFeedFragment.FooterViewHolder, inflater: LayoutInflater, container: ViewGroup) {
        // The layout is inflated without attaching it to container, and setContentView hands it to
        // the holder.
        holder.setContentView(inflater.inflate(R.layout.ty, container, false))
        holder.setEmptyText(R.string.acv)
    }
}
