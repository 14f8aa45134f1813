/*
 * Hosts a topic detail page and reacts to the page's shared state. On view creation it subscribes
 * to several LiveData streams from TopicService and TopicDataLiveDataProvider, all keyed by the
 * hosting activity, and uses them to swap or bind the title bar, pick tabs and toggle the publish
 * button, tips, shadow and alpha. A per-instance trace id is restored from saved state, written
 * into the topic fragment's event params and attached when a UGC post starts. EventBus upload-done
 * events and share-match callbacks are compared against that id to decide how to react. EventBus
 * and ShareEventManager registration is paired between onCreate and onDestroy.
 */
package com.bytedance.i18n.business.topic.general.impl

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.business.service.feed.header.FeedHeaderCardService
import com.bytedance.i18n.business.topic.framework.TopicService
import com.bytedance.i18n.business.topic.framework.action.PublishClickAction
import com.bytedance.i18n.business.topic.framework.service.action.TopicActionDispatcher
import com.bytedance.i18n.business.topic.framework.service.livedata.TopicDataLiveDataProvider
import com.bytedance.i18n.business.topic.general.impl.event.ShareMatchFailedEvent
import com.bytedance.i18n.business.topic.general.impl.event.TopicChatRoomShowEvent
import com.bytedance.i18n.business.topic.general.service.TopicTitleBarService
import com.bytedance.i18n.business.topic.general.service.share.TopicShareContext
import com.bytedance.i18n.business.topic.general.service.ugc.FeedCardInUgcParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicService
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcStartInTopicService
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.HeloTopicDetailTitleBar
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TitleBarBase
import com.bytedance.i18n.business.topic.uicommon.view.titlebar.TitleBarProvider
import com.bytedance.i18n.service.ServiceManager
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.topic.share.TopicShareImageService
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.ActionControl
import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.eventbus.BuzzEvents
import com.ss.android.buzz.search.SearchConfigService
import com.ss.android.buzz.share.model.ShareableModel
import com.ss.android.buzz.tips.TopicTipsHelper
import com.ss.android.buzz.util.TopicFeedRefresher
import com.ss.android.framework.statistic.params.withEventParams
import com.ss.android.detailaction.DetailActionService
import com.ss.android.detailaction.PagePosition
import com.ss.android.dynamic.chatroom.ChatRoomFragment
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.asyncevent.EventPositionUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.share.ShareParams
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.PageContextUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.base.page.slideback.SlideBackActivityStack as ActivityStack
import com.ss.android.utils.UtilityProvider
import com.ss.i18n.share.manager.ShareEventManager
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareEventListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R
import java.util.UUID

/**
 * 话题详情通用父布局
 * 逻辑：
 * 1. 根据不同[BuzzTopic.topicType]，加载对应的标题栏布局
 * 2. 获取[TopicService.getTopicData]的数据，刷新标题栏，标题栏处理分享，搜索，关注功能
 * 3. 选中对应的子Tab
 * 4. 在[onSaveInstanceState]中保存[traceId]，并在[onViewCreated]中检索出来写入到子页面的[eventHelper]里面
 * 5. 点击发布按钮发起UGC，包括ui的变化
 * 6. 处理UGC上传完成事件[UploadDoneEvent]
 * 7. 处理分享
 * 8. 监听title bar的搜索点击
 * 9. 监听滑动，更新标题栏的透明度和阴影
 * 10. 根据数据控制提示的显示
 */
class TopicDetailGeneralFragment : BuzzAbsFragment(), ShareEventListener {

    /**
     * Random per instance, but onViewCreated replaces it with the saved value so it survives
     * recreation. It is compared against incoming upload and share events to tell which ones came
     * from this page.
     */
    private var traceId = UUID.randomUUID().toString()

    /**
     * Used only for the repost-count fetch in handleUploadDone.
     */
    private val networkClient: NetworkClient = AbsNetworkClient.getDefault()


    /**
     * Kept from onCreateView so inflateTitleBar can reach the container that hosts a custom title
     * bar.
     */
    private var rootView: View? = null

    private val mUtility = ServiceManager.getService(UtilityProvider::class.java).getUtility()

    /**
     * Assigned only when getTopicFragment's result casts to AbsFragment; reading it before that
     * assignment throws.
     */
    private lateinit var eventHelper: EventParamHelper

    /**
     * Set at most once by inflateTitleBar when a TopicTitleBarService matches the topic type.
     * While null, getTitleBar falls back to the built-in HeloTopicDetailTitleBar.
     */
    private var titleBar: TitleBarBase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.q8, container, false).also { rootView = it }
    }

    override fun addEventParams(helper: EventParamHelper) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every service lookup below is keyed by the activity, so without one no observer is
        // registered.
        val context = activity ?: return
        savedInstanceState?.apply {
            // return@apply only leaves the apply block, so a bundle without the key keeps the
            // freshly generated id.
            traceId = getString("__BUNDLE_KEY_TRACE_ID__") ?: return@apply
        }
        // The publish button starts a post with the default type 1 and then dispatches
        // PublishClickAction.
        requireView().findViewById<SSImageView>(R.id.topic_detail_publish_fab).setOnClickListener {
            startUgcPost()
            ServiceManager.getService(TopicActionDispatcher::class.java).dispatch(PublishClickAction())
        }
        ServiceManager.getService(TopicService::class.java).getTopicData(context).topicLiveData.apply {
            // Runs on every topic update. inflateTitleBar guards against inflating a second time,
            // but binding and both tab selections run again on each emission.
            observe(viewLifecycleOwner, l@{ t ->
                val topic = t.data ?: return@l
                inflateTitleBar(topic)
                setupTitleBar(topic, context)
                selectTabFromIntent(topic.tabInfos)
                selectExtraTab(topic.tabInfos)
            })
        }
        ServiceManager.getService(TopicDataLiveDataProvider::class.java).getCurrentFragmentLiveData(context).apply {
            observe(viewLifecycleOwner, l@{
                val fragment = it.fragment ?: return@l
                // The chat room tab always hides the publish button and reports a show event. Any
                // other tab leaves the decision to updatePublishFab.
                if (fragment is ChatRoomFragment) {
                    requireView().findViewById<SSImageView>(R.id.topic_detail_publish_fab).visibility = View.GONE
                    postTopicIdEvent()
                } else {
                    updatePublishFab(fragment)
                }
            })
        }

        ServiceManager.getService(TopicDataLiveDataProvider::class.java).getFollowLiveData(context).apply {
            observe(viewLifecycleOwner, l@{
                // Only followState 1 makes the built-in title bar request its follow state. Other
                // values are ignored.
                if (it.followState == 1) {
                    requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).requestFollowState()
                }
            })
        }
        ServiceManager.getService(TopicDataLiveDataProvider::class.java).getTipsVisibleLiveData(context).apply {
            observe(viewLifecycleOwner, Observer { t ->
                val view = requireView().findViewById<TextView>(R.id.topic_tips_view)
                // onTipsShow is called on every true emission, not only when visibility changes.
                view.visibility = if (t) {
                    TopicTipsHelper.onTipsShow()
                    View.VISIBLE
                } else {
                    View.GONE
                }
            })
        }
        ServiceManager.getService(TopicDataLiveDataProvider::class.java).getAppBarStateLiveData(context).apply {
            observe(viewLifecycleOwner, l@{
                // The shadow shows only while the app bar is fully collapsed. Every other state
                // hides it.
                requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).setShadowVisibility(it.appBarState == AppBarStateChangeListener.State.COLLAPSED)
            })
        }

        (ServiceManager.getService(TopicService::class.java).getTopicFragment(context) as? AbsFragment)?.also {
            // Puts the trace id into the topic fragment's params so that its events carry the same
            // id this fragment compares against.
            eventHelper = it.eventParamHelper
            it.eventParamHelper.put("__trace_id__", traceId)
        }
        ServiceManager.getService(TopicDataLiveDataProvider::class.java).getScrollLiveData(context).apply {
            observe(viewLifecycleOwner, l@{ t ->
                if (getTitleBar().enableAlphaByScroll) {
                    getTitleBar().updateAlphaByScroll(t.scrollOffset)
                }
            })
        }
        // The search icon on the built-in bar follows SearchConfigService, independent of which
        // bar is visible.
        requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).setShowSearchIcon(
                ServiceManager.getService(SearchConfigService::class.java).isSearchEnabled())
    }

    private fun setupTitleBar(buzzTopic: BuzzTopic, activity: FragmentActivity) {
        requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).bindTopic(buzzTopic, object : TitleBarProvider {
            override fun onSearchClick() {
                // With no current topic, the search page receives page_id 0.
                val pageId = getCurrentTopic()?.id ?: 0L
                // The style is 7 when topic search style is enabled and 0 otherwise.
                var searchStyle = 0
                if (ServiceManager.getService(SearchConfigService::class.java).isTopicSearchStyle()) {
                    searchStyle = 7
                }
                val route = SmartRouter.buildRoute(activity, "//buzz/search")
                        .withParam("style", searchStyle)
                        .withParam("search_topic", buzzTopic as Parcelable)
                        .withParam("from", "forum")
                        .withParam("search_from", "forum")
                        .withParam("page_type", 2)
                        .withParam("page_id", pageId)
                        .withParam(Bundle().apply {
                            // The trace_id value is copied from this fragment's params into an
                            // extra bundle on the route.
                            putString("trace_id", eventParamHelper.getString("trace_id"))
                        })
                // A child EventParamHelper chained to this fragment's helper, so the extra
                // search_enter_from key does not land on the fragment's own params.
                route.withEventParams(EventParamHelper(eventParamHelper, TopicDetailGeneralFragment::class.java.name).apply {
                    put("search_enter_from", "topic_detail_page")
                }).open()
            }

            override fun onShareClick(topic: BuzzTopic, pagePosition: PagePosition) {
                shareTopic(activity, topic, pagePosition)
            }
        })
        // The shadow starts hidden. The app-bar observer turns it on once the bar collapses.
        requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).setShadowVisibility(false)
        val interval = DebouncedClickListener.DEFAULT_INTERVAL
        // A click listener makes the view clickable, so taps on the title bar are consumed here
        // with no action instead of reaching views behind it.
        requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).setOnClickListener(object : DebouncedClickListener(interval) {
            override fun onDebouncedClick(view: View?) {
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onViewCreated reads back.
        outState.putString("__BUNDLE_KEY_TRACE_ID__", traceId)
    }

    /**
     * Delivered on the main thread. It only arrives while registered, that is, between onCreate
     * and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUgcPostFinished(event: UploadDoneEvent) {
        handleUploadFinished(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registrations in onCreate, so the fragment stops receiving upload and
        // share callbacks once destroyed.
        EventBus.getDefault().unregister(this)
        ShareEventManager.removeListener(this)
    }

    private fun selectTabFromIntent(tabInfo: List<TabInfo>?) {
        tabInfo ?: return
        val activity = activity ?: return

        // Without a tab_name extra nothing is selected. For example, tab_name "hot" with tabs
        // [new, hot] selects index 1; an unknown name selects nothing.
        val tabName = activity.intent?.getStringExtra("tab_name") ?: return
        val tab = tabInfo.firstOrNull { it.name == tabName }
        tab?.also {
            val index = tabInfo.indexOf(it)
            if (index != -1) {
                ServiceManager.getService(TopicService::class.java).selectTab(activity, index)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        ShareEventManager.addListener(this)
    }

    private fun handleUploadFinished(event: UploadDoneEvent) {
        val activity = activity ?: return
        val topic = getCurrentTopic() ?: return
        // A missing bundle or trace id yields null, which takes the non-matching branch below.
        val lastTraceId = event.bundle?.getString("__trace_id__")
        // With no activity, no current topic or no login, the event is dropped entirely, including
        // the refresh in handleUploadDone.
        if (!SpipeData.instance().isLogin()) return
        // Only an upload started from this page, whose trace id is equal, runs the topic-type
        // finish service before the common handling. Any other upload only gets the common
        // handling.
        if (lastTraceId != null && lastTraceId == traceId) {
            val ugcService = ServiceManager.getServices(UgcFinishInTopicService::class.java)
            val ugcServiceByType = findUgcServiceByType(ugcService.asSequence().toList(), topic.topicType)
            // item_id is passed on as 0 when it is missing or not stored as a Long.
            ugcServiceByType?.onUgcFinished(activity, UgcFinishInTopicParams(topic, lastTraceId, event.publishInfo.channelName, event.bundle?.get("item_id") as? Long ?: 0L))
            handleUploadDone(event)
        } else {
            handleUploadDone(event)
        }
    }

    private fun handleUploadDone(event: UploadDoneEvent) {
        // origin_group_id defaults to 0 when absent or not stored as a Long.
        val originGroupId = event.bundle?.get("origin_group_id") as? Long ?: 0L

        // A null ugcType ends handling with no refresh at all.
        when (event.ugcType ?: return) {
            UgcType.REPOST, UgcType.REPOST_WITH_COMMENT -> {
                // For reposts, the original article is fetched off the main thread. Its repost
                // count is broadcast with originGroupId in both id slots. Failures are only
                // printed.
                launch(ThreadPoolHelper.getIoDispatcher()) {
                    try {
                        val await = ArticleInfo.fetchArticle(
                                mUtility,
                                networkClient,
                                PageContextUtils.getPageContext(this@TopicDetailGeneralFragment),
                                originGroupId,
                                logExtra = "").await()
                        await?.repostCount?.also { global ->
                            EventBus.getDefault().post(BuzzEvents.RepostCountEvent(originGroupId, originGroupId, global, true))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // Any other type refreshes the topic feed. With no current topic, the id passed is
                // 0.
                TopicFeedRefresher.notifyRefresh(getCurrentTopic()?.id ?: 0L)
            }
        }
    }

    private fun findUgcServiceByType(ugcService: List<UgcFinishInTopicService>, topicType: Int): UgcFinishInTopicService? {
        // An exact topicType match wins, then a type-0 service acts as the fallback, otherwise the
        // result is null. For example, topicType 3 with services of types [2, 0] picks the type-0
        // one.
        return ugcService.firstOrNull { it.topicType == topicType } ?: ugcService.firstOrNull { it.topicType == 0 }
    }

    private fun getCurrentTopic(): BuzzTopic? {
        val activity = activity ?: return null
        // The current topic is whatever TopicService holds for this activity, so it is null before
        // the topic data has loaded.
        return ServiceManager.getService(TopicService::class.java).getTopicData(activity).topic
    }

    override fun onShareMatch(param: Map<String, Any?>, shareContext: ShareContext, result: IPollenModel?) {
        val topic = getCurrentTopic() ?: return
        if (!SpipeData.instance().isLogin()) {
            return
        }

        // Nothing is reported unless a SuperTopicDetailActivity is somewhere on the activity
        // stack.
        findTopicDetailActivity() ?: return
        val fromPageTrace = param["__trace_id__"] == traceId
        // Matches only shares tagged with this page's trace id and category_name "392", the same
        // value shareTopic writes.
        val fromPageItemType = fromPageTrace && param["category_name"] == "392"
        // Also matches a topic-type TopicShareContext whose shared BuzzTopic has the current
        // topic's id.
        val shareFrom = shareContext is TopicShareContext && shareContext.shareType == ShareType.TOPIC && (shareContext.shareModel as? BuzzTopic)?.id == topic.id

        // A failure event is reported only when neither check matches. For example, a share
        // carrying a different trace id from another topic reports it.
        if (!fromPageItemType && !shareFrom) {
            val event = ShareMatchFailedEvent(traceId, "share match nothing")
            AsyncEventReporter.report(context, event)
        }
    }

    fun shareTopic(activity: FragmentActivity, topic: BuzzTopic?, pagePosition: PagePosition) {
        // The passed topic wins, then the current topic. If both are null, nothing is shared.
        val topic = topic ?: getCurrentTopic() ?: return
        val title = topic.name
        val url = topic.shareUrl
        // media_id is parsed to a Long, and becomes 0 when missing or non-numeric.
        val superId = eventParamHelper.getString("media_id")?.toLongOrNull() ?: 0L
        val image = ServiceManager.getService(TopicShareImageService::class.java).getShareImageUrl(topic.id)
        val maParams = ShareParams(title, null, url, null,
                0L, 0L, "", superId, image)
        maParams.setSourceType(0)
        // Topics that are not ShareableModel cannot be shared, so the method returns before any
        // params are written.
        val model = topic as? ShareableModel ?: return
        val helper = eventParamHelper
        // These puts change this fragment's own event params, so later events from it also carry
        // the share keys.
        helper?.put("enter_from", "topic_detail_page")
        helper?.put("share_type", "topic")
        helper?.put("category_name", "392")
        helper?.put("View Channel", "392")
        helper?.put("topic_id_detail_page", topic.id)
        helper?.put("topic_id", topic.id)
        helper?.put("position", EventPositionUtils.getPosition(pagePosition))
        // The topic id fills both id arguments, and the share config is read from BuzzSettings
        // with an unchecked cast.
        ServiceManager.getService(DetailActionService::class.java).share(
                activity as Activity, maParams,
                topic.id,
                topic.id,
                false,
                pagePosition,
                ActionControl(),
                helper,
                ((BuzzSettings.shareSetting.value as BuzzSettings.ShareSettingModel).shareConfig),
                model = model
        )
    }

    /**
     * 点击发帖用
     */
    fun startUgcPost(type: Int = 1) {
        // The tips are hidden and the helper is notified before the activity check, so this
        // happens even when no post starts.
        requireView().findViewById<TextView>(R.id.topic_tips_view).visibility = View.GONE
        TopicTipsHelper.onTipsHide()
        if (!isPageActive()) {
            return
        }
        val context = activity ?: return
        val topic = getCurrentTopic() ?: return
        // Only the first start service whose postType equals type is used. If none matches, the
        // call does nothing beyond hiding the tips.
        ServiceManager.getServices(UgcStartInTopicService::class.java).asSequence().firstOrNull {
            it.postType == type
        }?.also {
            // The trace id is put into the params handed to the UGC flow; handleUploadFinished
            // later compares the upload's __trace_id__ against it.
            eventParamHelper.put("__trace_id__", traceId)
            it.startUgc(context, eventParamHelper, UgcStartInTopicParams(
                    topic,
                    buildFeedCardParams(context),
                    getTopicPageName(topic)
            ))
        }
    }

    private fun getTopicPageName(topic: BuzzTopic): String {
        // Topic types 1, 2 and 3 map to their own page names, and every other type maps to
        // "topic_detail_fab".
        return when(topic.topicType) {
            1 -> "rank_super_topic_detail_page"
            2 -> "super_topic_detail_page"
            3 -> "hot_topic_detail_page"
            else -> "topic_detail_fab"
        }
    }

    private fun findTopicDetailActivity(): Activity? {
        val activityList = ActivityStack.getActivityStack()
        // Scans from the top of the stack down, so the most recent matching activity is returned.
        for (i in activityList.size - 1 downTo 0) {
            val activity = activityList[i]
            if (activity.javaClass.simpleName == "SuperTopicDetailActivity") {
                return activity
            }
        }
        return null
    }

    private fun buildFeedCardParams(activity: FragmentActivity): FeedCardInUgcParams? {
        // The feed fragment is null-checked first. The result is null when there is no feed
        // fragment or it has no header card.
        val topic = ServiceManager.getService(TopicService::class.java).getFeedFragment(activity)

        return topic?.let {
            ServiceManager.getService(FeedHeaderCardService::class.java).getHeaderCard(it)?.let { headerCard ->
                FeedCardInUgcParams(dockVisible = headerCard.dockVisible, logo = headerCard.logo, content = headerCard.content)
            }
        }
    }


    private fun updatePublishFab(fragment: Fragment) {
        // A hot topic (type 3) always shows the button. Otherwise it shows only for status 1
        // outside a chat room. For example, status 0 on type 2 hides it. With no current topic the
        // visibility is left unchanged.
        val chatRoom = fragment is ChatRoomFragment
        val isHotTopic = getCurrentTopic()?.topicType == 3
        val topic = getCurrentTopic() ?: return
        if (topic.status == 1 && !chatRoom && !isHotTopic) {
            requireView().findViewById<SSImageView>(R.id.topic_detail_publish_fab).visibility = View.VISIBLE
        } else if (isHotTopic) {
            // 热榜永远可以贴子
            requireView().findViewById<SSImageView>(R.id.topic_detail_publish_fab).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SSImageView>(R.id.topic_detail_publish_fab).visibility = View.GONE
        }
    }

    private fun inflateTitleBar(topic: BuzzTopic) {
        // Runs at most once per fragment, so later topic updates never swap the bar again.
        if (titleBar != null) {
            return
        }
        // With no title-bar service for this topic type, the built-in bar stays visible.
        ServiceManager.getServices(TopicTitleBarService::class.java).asSequence().firstOrNull { it.topicType == topic.topicType }?.also {
            rootView?.findViewById<FrameLayout>(R.id.container)?.also { root ->
                requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar).apply {
                    // The built-in bar is hidden but stays in the layout, and other observers
                    // still update it by id.
                    visibility = View.GONE
                }
                val view = LayoutInflater.from(root.context).inflate(it.titleBarLayoutId, root, false)
                if (view !is TitleBarBase) {
                    // The layout root must be a TitleBarBase. If it is not, the exception is
                    // thrown before titleBar is set or the view is added.
                    throw IllegalArgumentException("ITitleBarProvider.titleBarLayoutId root view type must is ITopicDetailTitleBar")
                }
                titleBar = view
                root.addView(view)
            }
        }
    }

    fun getTitleBar(): TitleBarBase {
        // Falls back to the built-in bar whenever no custom bar was inflated.
        return titleBar ?: return requireView().findViewById<HeloTopicDetailTitleBar>(R.id.topic_title_bar)
    }

    private fun selectExtraTab(tabInfo: List<TabInfo>?) {
        tabInfo ?: return
        val activity = activity ?: return

        // A missing intent or extra counts as false, which skips the selection.
        val extraTab = activity.intent?.getBooleanExtra("extra_data", false) ?: false
        if (!extraTab) {
            return
        }
        // Selects the first tab flagged isExtra. If no tab is flagged, nothing changes.
        val tab = tabInfo.firstOrNull { it.isExtra }
        tab?.also {
            val index = tabInfo.indexOf(it)
            if (index != -1) {
                ServiceManager.getService(TopicService::class.java).selectTab(activity, index)
            }
        }
    }

    private fun postTopicIdEvent() {
        val topic = getCurrentTopic()
        topic?.also {
            // The chat-room event carries the topic id as a string. With no current topic, nothing
            // is reported.
            AsyncEventReporter.report(TopicChatRoomShowEvent(it.id.toString()))
        }
    }

    companion object {

    }
}
