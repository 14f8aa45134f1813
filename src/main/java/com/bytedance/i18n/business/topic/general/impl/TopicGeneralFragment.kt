/*
 * Hosts a topic page by choosing a TopicWidget when the view is created and forwarding view
 * lifecycle calls to it. It also reacts to finished uploads, starts the publish flow, and opens
 * and checks topic sharing. A per-instance trace id ties this work back to this fragment: it is
 * written into event params, kept across recreation, and compared with the "__trace_id__" carried
 * by upload extras and share event maps. onCreate registers the fragment with EventBus and
 * ShareManager, and onDestroy unregisters it from both, so events arrive only between those two
 * calls.
 */
package com.bytedance.i18n.business.topic.general.impl

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.animation.afterpost.AfterPostAnimator
import com.bytedance.i18n.business.animation.afterpost.GroupIdAction
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.config.TopicWidget
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.general.impl.event.ShareMatchEvent
import com.bytedance.i18n.business.topic.general.impl.event.SuccessPostEvent
import com.bytedance.i18n.business.topic.general.impl.model.settings.ITopicLocalSettings
import com.bytedance.i18n.business.topic.general.service.share.ShareInfoProvider
import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishInTopicParams
import com.bytedance.i18n.business.topic.general.service.ugc.UgcFinishTopicProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.application.share.transformer.TextShareTransformer
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcArticleInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.ArticleModel as BuzzArticle
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.buzz.util.TopicPostNotifier
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.Sharable
import com.ss.android.share.ShareItem
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.base.safeContext
import com.ss.i18n.share.manager.ShareManager
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import java.util.UUID
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicGeneralFragment : BuzzBaseFragment(), PollenShareCallback {

    companion object {
        /**
         * The topic type is stored under "topic_type", and onCreateView reads it back unless the
         * BuzzSettingsKey flag replaces it with 255.
         */
        fun newInstance(topicType: Int): TopicGeneralFragment {
            val topicGeneralFragment = TopicGeneralFragment()
            val bundle = Bundle()
            bundle.putInt("topic_type", topicType)
            topicGeneralFragment.arguments = bundle
            return topicGeneralFragment
        }
    }

    /**
     * Assigned in onCreateView, so the forwarding calls below do nothing until a widget exists.
     */
    private var widget: TopicWidget? = null
    /**
     * Assigned in onViewCreated only after an activity is present, then registered with that
     * activity's action dispatcher.
     */
    private lateinit var afterUgcPostAnimationActionConsumer: ActionConsumer<GroupIdAction>
    /**
     * Each new instance gets a random UUID, but onViewCreated swaps in the saved value so a
     * recreated fragment still matches uploads started before recreation.
     */
    private var traceId: String = UUID.randomUUID().toString()

    override fun onPagePause() {
        super.onPagePause()
        widget?.onPagePause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        widget?.onDestroyView()
    }

    /**
     * Walks the activity stack from the newest entry to the oldest and returns the first activity
     * whose class simple name matches, comparing by string rather than by type.
     */
    private fun findSuperTopicDetailActivity(): Activity? {
        val allActivities = ActivityStack.getAllActivities()
        for (index in allActivities.indices.reversed()) {
            val activity = allActivities[index]
            if (activity?.javaClass?.simpleName == "SuperTopicDetailActivity") {
                return activity
            }
        }
        return null
    }

    /**
     * Undoes both registrations made in onCreate so the destroyed fragment no longer receives
     * upload or share callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ShareManager.removeCallback(this)
    }

    /**
     * Returns null when the fragment is detached; otherwise asks TopicDataProvider for the topic
     * model held by the host activity.
     */
    fun getTopic(): BuzzTopic? {
        val activity = activity ?: return null
        return ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getTopicModel(activity).topic
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so onViewCreated can restore the same id after recreation.
        outState.putString("__BUNDLE_KEY_TRACE_ID__", traceId)
    }

    /**
     * Runs on the main thread, so handleUploadDone can touch the activity and its fragment manager
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUgcPostFinished(event: UploadDoneEvent) {
        handleUploadDone(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ShareManager.addCallback(this)
    }

    /**
     * For repost types, reloads the original article on an IO thread and broadcasts its repost
     * count. For any other type, notifies TopicPostNotifier with the current topic id, or 0 when
     * there is no topic.
     */
    private fun handleOriginGroupRepost(event: UploadDoneEvent) {
        // A missing extra, or one that is not a Long, becomes 0L.
        val originGid = (event.extras?.get("origin_group_id") as? Long) ?: 0L
        // Events without a UGC type are ignored entirely.
        val ugcType = event.ugcType ?: return
        when (ugcType) {
            UgcType.REPOST_WITH_COMMENT, UgcType.REPOST -> {
                launch(ThreadPools.io()) {
                    try {
                        val article = BuzzArticle.loadAsync(
                            safeContext(this@TopicGeneralFragment),
                            originGid,
                            impressionId = "",
                            extra = null
                        ).await()
                        // A null article or count posts nothing, and any load failure is printed
                        // and swallowed so the coroutine ends quietly.
                        article?.repostCount?.let { count ->
                            EventBus.getDefault().post(
                                BuzzEvent.ArticleRepostCountEvent(originGid, originGid, count, true)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                val topicId = getTopic()?.id ?: 0L
                TopicPostNotifier.onTopicPostFinished(topicId)
            }
        }
    }

    /**
     * Returns early when the fragment is detached, has no topic, or the user is not logged in.
     * Otherwise it may play the after-post animation, hands off to a finish provider for this
     * fragment's own uploads, and always ends in handleOriginGroupRepost.
     */
    private fun handleUploadDone(event: UploadDoneEvent) {
        val activity = activity ?: return
        val topic = getTopic() ?: return
        val eventTraceId = event.extras?.getString("__trace_id__")
        val groupId = event.extras?.getLong("group_id") ?: 0L
        if (!ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
            return
        }
        val createdForumIds: CharSequence? = event.extras?.getString("created_forum_ids")
        // The animation applies only to uploads started from this fragment that created no forums;
        // for example, a matching trace with an empty "created_forum_ids" proceeds, while any
        // non-empty value skips it.
        if (createdForumIds.isNullOrEmpty() && eventTraceId != null && eventTraceId == traceId) {
            val topicId = getTopic()?.id ?: 0L
            val ugcType = event.ugcType
            if (ugcType != null && ugcType.isRepost()) {
                ClassRegistry.require(AfterPostAnimator::class.java, 687, 2).showAnimation(
                    event.title, event.richContents, groupId, topicId, activity.supportFragmentManager
                )
            } else {
                // Non-repost posts animate only when one of their rich-content entries is a topic
                // reference to this very topic id.
                val mentionsTopic = event.richContents.any { it.isTopic() && it.topicId == topicId }
                if (mentionsTopic) {
                    ClassRegistry.require(AfterPostAnimator::class.java, 687, 2).showAnimation(
                        event.title, event.richContents, groupId, topicId, activity.supportFragmentManager
                    )
                }
            }
        }
        // The provider is chosen by the topic's type among all registered UgcFinishTopicProvider
        // implementations, and the repost handling runs whether or not the trace id matched.
        if (eventTraceId != null && eventTraceId == traceId) {
            val provider = findTopicUgcByType(
                ClassRegistry.iterator(UgcFinishTopicProvider::class.java, 128, 3).asSequence().toList(),
                topic.topicType
            )
            // A missing "item_id" extra is passed as 0L.
            provider?.finishUgcInTopic(
                activity,
                UgcFinishInTopicParams(
                    topic,
                    eventTraceId,
                    event.channel.channelName,
                    (event.extras?.get("item_id") as? Long) ?: 0L
                )
            )
            handleOriginGroupRepost(event)
        } else {
            handleOriginGroupRepost(event)
        }
    }

    // Falls back to the provider registered for type 0 when none matches the topic type.
    private fun findTopicUgcByType(list: List<UgcFinishTopicProvider>, topicType: Int): UgcFinishTopicProvider? {
        // For example, with providers of types 0 and 3, topic type 3 picks the type-3 provider and
        // type 5 picks the type-0 one; if no type-0 provider exists, the result is null and no
        // finish step runs.
        return list.firstOrNull { it.finishType == topicType } ?: list.firstOrNull { it.finishType == 0 }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwarded before the activity check, so the widget sees the view even when the fragment
        // is detached.
        widget?.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        // The id is restored before it is written into event params below, so those params carry
        // the saved id rather than the new random one.
        savedInstanceState?.getString("__BUNDLE_KEY_TRACE_ID__")?.let {
            traceId = it
        }
        // When a GroupIdAction arrives, sends a SuccessPostEvent using the helper's "topic_id"
        // (default 0) and a type name resolved from the current topic, with 0 and null used when
        // there is no topic.
        afterUgcPostAnimationActionConsumer = object : ActionConsumer<GroupIdAction>() {
            override fun onAction(action: GroupIdAction) {
                sendEvent(
                    SuccessPostEvent(
                        eventParamHelper.getLong("topic_id", 0L),
                        TopicClickTracker.resolveTypeName(getTopic()?.topicType ?: 0, getTopic()?.innerForumType),
                        "success_post",
                        groupId = action.groupId.toString()
                    )
                )
            }
        }
        PageHelper.getActionDispatcher(activity)
            ?.registerConsumer(GroupIdAction::class.java, afterUgcPostAnimationActionConsumer)
        val pageFragment = ClassRegistry.require(TopicDataProvider::class.java, 521, 2)
            .getPageFragment(activity) as? BasePageFragment
        // The trace id is published only when the page fragment is a BasePageFragment, and it is
        // added to the activity's helper only when the activity is an AbsActivity.
        if (pageFragment != null) {
            pageFragment.eventParamHelper.put("__trace_id__", traceId)
            (activity as? AbsActivity)?.eventParamHelper?.put("__trace_id__", traceId)
        }
    }

    fun startTopicUgc(eventParamHelper: EventParamHelper, topicUgcStartParams: TopicUgcStartParams) {
        // The click status is recorded before the activity check, so it is set even when the page
        // is inactive and nothing opens.
        obtainLocalSettings(ITopicLocalSettings::class).setClickStatus(true)
        if (!isPageActive()) {
            return
        }
        val activity = activity ?: return
        val tabFragment = ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getCurrentTabFragment(activity)
        // The category is the alias of the "tab_info" argument on the current tab fragment;
        // requireArguments throws if that fragment has no arguments.
        val categoryName = tabFragment?.requireArguments()?.getParcelable<TabInfo>("tab_info")?.getAlias()
        // A child helper under "topic_ugc_entrance" is built from the caller's params, so the
        // extra keys below do not alter the caller's helper.
        val helper = EventParamHelper(eventParamHelper, "topic_ugc_entrance")
        helper.put("__trace_id__", traceId)
        helper.put("category_name", categoryName)
        helper.put("topic_tag", topicUgcStartParams.enterFromId)
        // Only this click source also records the entrance id as "first_publish_topic_id".
        if (topicUgcStartParams.clickBy == "z_lucky_cat") {
            helper.put("first_publish_topic_id", topicUgcStartParams.enterFromId)
        }
        val ugcTraceParams = UgcTraceParams(
            ugcType = topicUgcStartParams.ugcType ?: UgcType.NOT_SPECIFIED,
            clickBy = topicUgcStartParams.clickBy.orEmpty()
        )
        val routerParams = RouterParams()
        // Each optional start parameter is copied only when it is set, leaving RouterParams
        // untouched otherwise. articleInfo is applied after feedCardInUgcParams, so it wins when
        // both are present.
        topicUgcStartParams.enterFrom?.let { routerParams.setEnterFrom(it) }
        topicUgcStartParams.feedCardInUgcParams?.let {
            routerParams.setArticleInfo(UgcArticleInfo(it.groupId, it.imprId))
        }
        val ugcTitleBean = topicUgcStartParams.ugcTitleBean
        // An empty title bean is treated as absent.
        if (ugcTitleBean != null && !ugcTitleBean.isEmpty()) {
            routerParams.setTitleBean(ugcTitleBean)
        }
        topicUgcStartParams.titleEditHint?.let { routerParams.setTitleEditHint(it) }
        topicUgcStartParams.enterFromId?.let { routerParams.setEnterFromId(it) }
        topicUgcStartParams.sendChannel?.let { routerParams.setSendChannel(it) }
        topicUgcStartParams.keyBoardShow?.let { routerParams.setKeyboardShow(it) }
        topicUgcStartParams.createForumScene?.let { routerParams.setCreateForumScene(it) }
        topicUgcStartParams.pkParams?.let { routerParams.setPkParams(it) }
        topicUgcStartParams.entranceTab?.let { routerParams.setEntranceTab(it) }
        topicUgcStartParams.publishPageGuide?.let { routerParams.setPublishPageGuide(it) }
        topicUgcStartParams.ugcPathType?.let { routerParams.setUgcPathType(it) }
        topicUgcStartParams.articleInfo?.let { routerParams.setArticleInfo(it) }
        topicUgcStartParams.mediaItem?.let { routerParams.setMediaBean(it) }
        topicUgcStartParams.enableSmartTopic?.let { routerParams.setEnableSmartTopic(it) }
        topicUgcStartParams.publishRestrictBean?.let { routerParams.setPublishRestrict(it) }
        // The router is always called on the main thread; a targetPage of 1 opens quick publish,
        // and any other value opens the normal publish page.
        launch(ThreadPools.main()) {
            if (topicUgcStartParams.targetPage == 1) {
                ClassRegistry.require(PublishRouter::class.java, 412, 2)
                    .startQuickPublish(activity, ugcTraceParams, helper, routerParams)
            } else {
                ClassRegistry.require(PublishRouter::class.java, 412, 2)
                    .startPublish(activity, ugcTraceParams, helper, routerParams)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first registered config whose topicType equals the wanted type supplies the widget.
        // The wanted type is 255 when the BuzzSettingsKey flag is enabled and the "topic_type"
        // argument otherwise.
        val configs = ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3)
        var topicTypeConfig: TopicTypeConfig? = null
        for (config in configs) {
            val configType = config.topicType
            val topicType: Int? = if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled()) {
                255
            } else {
                // Bundle.getInt yields 0 when the key is absent, so the value is null only when
                // the fragment has no arguments at all.
                arguments?.getInt("topic_type")
            }
            if (topicType != null && configType == topicType) {
                topicTypeConfig = config
                break
            }
        }
        // Falls back to GeneralWidgetFragment when no config matches, and the widget is attached
        // before it builds its view.
        val topicWidget: TopicWidget = topicTypeConfig?.createWidget() ?: GeneralWidgetFragment()
        widget = topicWidget
        topicWidget.attach(this)
        return topicWidget.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStatisticHelperReady(helper: EventParamHelper) {
    }

    /**
     * Checks shares only while a SuperTopicDetailActivity is on the stack, a topic is loaded and
     * the user is logged in. It dispatches a "share match nothing" event when neither the trace
     * check nor the topic check holds.
     */
    override fun onShareMatch(eventMap: Map<String, Any>, shareContext: PollenShareService, model: IPollenModel?) {
        val topic = getTopic() ?: return
        if (!ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
            return
        }
        if (findSuperTopicDetailActivity() != null) {
            // The trace check needs both this fragment's trace id and category "392", the same
            // category that shareTopic writes into its params.
            val traceMatched = eventMap["__trace_id__"] == traceId && eventMap["category_name"] == "392"
            // The topic check accepts only a topic share whose builder is a BuzzTopic with this
            // topic's id.
            val topicMatched = shareContext is ShareInfoProvider &&
                shareContext.shareType == ShareType.TOPIC &&
                (shareContext.shareBuilder as? BuzzTopic)?.id == topic.id
            if (!traceMatched && !topicMatched) {
                AsyncEventDispatcher.dispatch(context, ShareMatchEvent(traceId, "share match nothing"))
            }
        }
    }

    fun shareTopic(activity: FragmentActivity, topic: BuzzTopic?, pagePosition: ActionPosition) {
        // Uses the given topic, or the current one if none is given, and does nothing when neither
        // exists.
        val shareTopic = topic ?: getTopic() ?: return
        val name = shareTopic.name
        val shareUrl = shareTopic.shareUrl
        // A missing or non-numeric "media_id" becomes 0.
        val mediaId = eventParamHelper.getString("media_id")?.toLongOrNull() ?: 0L
        val shareText = ClassRegistry.require(TextShareTransformer::class.java, 279, 2)
            .buildShareText(shareTopic.id, shareTopic.innerForumType)
        val shareItem = ShareItem(name, null, shareUrl, null, 0L, 0L, "", mediaId, shareText)
        shareItem.setShareSource(0)
        // If the topic is not a BuzzShareBase, the method returns without showing a dialog, even
        // though the share item has already been built.
        val buzzShareBase = shareTopic as? BuzzShareBase ?: return
        val shareActionMenu = ClassRegistry.require(ShareActionMenu::class.java, 286, 2)
        // The topic id serves as both the group id and the item id.
        val groupId = shareTopic.id
        val itemId = shareTopic.id
        val interactionSwitches = InteractionSwitches()
        val helper = eventParamHelper
        // These keys land on the fragment's own helper, and the null-safe calls skip them when it
        // is null; "392" is the category onShareMatch compares against.
        helper?.put("enter_from", "topic_detail_page")
        helper?.put("share_type", "topic")
        helper?.put("category_name", "392")
        helper?.put("View Channel", "392")
        helper?.put("topic_id_detail_page", shareTopic.id)
        helper?.put("topic_id", shareTopic.id)
        helper?.put("position", PagePositionUtils.getPositionName(pagePosition))
        // The dialog's show style comes from the current share config in settings.
        shareActionMenu.showActionsDialog(
            activity,
            shareItem,
            groupId,
            itemId,
            false,
            pagePosition,
            interactionSwitches,
            helper,
            ClassRegistry.require(SettingsProvider::class.java, 284, 2).getShareConfig().getShowStyle(),
            buzzShareModel = buzzShareBase
        )
    }
}
