/*
 * Shows a topic's detail feed on top of the shared main feed fragment. newInstance must run first:
 * it stores the arguments, the action bar style and the feed engine parameters that onCreate and
 * the base class read. onCreate reads the topic fields, attaches lifecycle components and
 * registers on EventBus so that deleted posts can be removed. onViewCreated fills the shared event
 * parameters, and a visibility callback uses them to report enter and stay events.
 * filterTopicItems narrows incoming feed items to the topic after an upload to that same topic.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.engine.item.BuzzFeedItem
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawModelItem
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.TopicFragmentComponentFactory
import com.bytedance.i18n.business.trends.service.TrendsService
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.event.EventParamFiller
import com.ss.android.buzz.event.TopicDetailEvents
import com.ss.android.buzz.eventbus.BuzzDeleteEvent
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.feed.framework.BuzzFeedVisibilityCallback
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.service.topic.TopicDetailPage
import com.ss.android.buzz.util.BuzzFragmentUtils
import com.ss.android.buzz.util.UploadTopicHolder
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.CrashReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzTopicDetailFragmentV2 : MainFeedFragment(), TopicDetailPage {

    /**
     * Stays 0 when the "topic_id" argument is missing, since Bundle.getLong defaults to 0; it is
     * used both to match items and as an event parameter.
     */
    private var topicId = 0L
    private var isHotTopic = false
    private var tabInfo: TabInfo? = null

    /**
     * Registration happens in both onCreate and onViewCreated, so a recreated view subscribes
     * again after this unregister.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The isRegistered guard is needed because greenrobot EventBus throws when the same subscriber
     * registers twice, and both onCreate and onViewCreated call this method.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDoubleTap() {
        // Refreshes only when the activity is not finishing, the list is scrolled away from the
        // top and the view model allows a refresh; the double tap event is reported before the
        // refresh starts.
        if (!isActivityFinishing && !isRecyclerViewAtTop && viewModel.canRefresh()) {
            FeedEvents.Reporter.report(null, "double_tap_topic", eventParamHelper)
            viewModel.refresh(100, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: BuzzDeleteEvent) {
        // Removes an item only after a successful delete and only in the "392" category feed.
        if (!isActivityFinishing && deleteEvent.isSuccess && "392" == viewModel.feedParam.category) {
            viewModel.removeItems(arrayListOf(deleteEvent.buzzId.toLong()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are assigned before super.onCreate runs; missing keys give 0, false and null.
        topicId = arguments?.getLong("topic_id") ?: 0L
        isHotTopic = arguments?.getBoolean("is_hot_topic") ?: false
        tabInfo = arguments?.getParcelable<TabInfo>("tab_info")
        super.onCreate(savedInstanceState)
        registerEventBus()

        // Takes the first registered factory whose scene matches SCENE_NAME; when none matches, no
        // component is created.
        val componentProvider = ServiceLocator.getServices(FragmentComponentFactory::class.java).asSequence()
            .firstOrNull { it.scene == SCENE_NAME }
        componentProvider?.create(this, viewLifecycleOwnerLiveData, lifecycleDispatcher)

        // The topic component is added for a "392" tab, or for a "3922" tab when the topic is hot;
        // a null tabInfo matches neither case.
        if ((isHotTopic && tabInfo?.categoryName == "3922") ||
            tabInfo?.categoryName == "392"
        ) {
            ServiceLocator.getServiceOrNull(TopicFragmentComponentFactory::class.java)
                ?.create(this, viewLifecycleOwnerLiveData, lifecycleDispatcher)
        }

        // visibilityCallbacks is a property, so it is already set when onCreate runs, even though
        // it is declared further down.
        addEventParams(visibilityCallbacks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus()
        //common param
        eventParamHelper.putParam("topic_id", topicId.toString())
        eventParamHelper.putParam("topic_tag", topicId.toString())
        eventParamHelper.putParam("immersive_category_param", topicId.toString())

        //topic detail param
        eventParamHelper.putParam("View", "topic_detail_page")

        eventParamHelper.putParam("View Channel", eventCategory)
        eventParamHelper.putParam("follow_source", "popular")
        eventParamHelper.putParam("enter_profile_position", "topic_detail_page")
        eventParamHelper.putParam("enter_from", "topic_detail_page")
        eventParamHelper.putParam("comment_click_by", "click_list_page")
        eventParamHelper.putParam("topic_follow_position", "topic_detail_page")
        // The value is null when no tab info was passed.
        eventParamHelper.putParam("category_name", tabInfo?.categoryName)
        eventParamHelper.putParam("share_type", "topic")

        eventParamHelper.putParam("action_position", "channel")
    }

    /**
     * The first lambda runs when the feed becomes visible and the second when it is hidden; each
     * one receives a duration.
     */
    private val visibilityCallbacks = BuzzFeedVisibilityCallback({
        reportResume(it)
    }, {
        reportPause(it)
    })

    /**
     * Sends an Enter event filled from the shared parameters with the current "Enter By", then the
     * event built from it, and then sets "Enter By" to "Resume" so later entries are labelled as
     * resumes.
     */
    private fun reportResume(duration: Long) {
        if (eventParamHelper != null) {
            val enterEvent = TopicDetailEvents.Enter()
            EventParamFiller.fill(enterEvent, eventParamHelper)
            enterEvent.setEnterBy(eventParamHelper.getParam("Enter By"))
            AsyncEventReporter.send(requireContext(), enterEvent)

            val resumeEvent =
                enterEvent.buildEvent(eventParamHelper)
            AsyncEventReporter.send(requireContext(), resumeEvent)

            eventParamHelper.putParam("Enter By", "Resume", true)
        }
    }

    private fun reportPause(duration: Long) {
        val stopEvent = TopicDetailEvents.Stay()
        EventParamFiller.fill(stopEvent, eventParamHelper)
        stopEvent.setEnterBy(eventParamHelper.getParam("Enter By"))
        // The duration is divided by 1000, so 2500 becomes a stay time of 2.5.
        stopEvent.setStayTime(duration.toDouble() / 1000)
        AsyncEventReporter.send(requireContext(), stopEvent)

        val timeSpend = stopEvent.buildEvent(eventParamHelper)
        AsyncEventReporter.send(requireContext(), timeSpend)

        // Resets "Enter By" to "Resume" in the same way as reportResume.
        eventParamHelper.putParam("Enter By", "Resume", true)
    }

    /**
     * Returns items unchanged unless the last upload was to this topic and at least one item
     * belongs to it. In that case a hot topic returns topicItems for "3922" and an empty list for
     * any other category. A non-hot topic returns topicItems for "392" and every item otherwise.
     * For example, a hot topic in "3921" returns an empty list after any PK-channel store update.
     */
    fun filterTopicItems(
        items: List<JigsawModelItem>,
        uploadDoneSendChannel: UploadDoneEvent.UploadDoneSendChannel?
    ): List<JigsawModelItem> {
        // A missing tab is handled as category "392".
        val categoryName = tabInfo?.categoryName ?: "392"
        // An item counts for the topic when either its primary or its secondary topic id equals
        // topicId.
        val topicItems = items.filter {
            it is BuzzFeedItem &&
                (it.article.topic?.id == topicId || it.article.secondaryTopic?.id == topicId)
        }

        if (UploadTopicHolder.topicId == topicId && topicItems.isNotEmpty()) {
            if (isHotTopic) {
                when (categoryName) {
                    "3922" -> {
                        // do nothing
                    }

                    "3921" -> {
                        if (uploadDoneSendChannel == UploadDoneEvent.UploadDoneSendChannel.PK) {
                            // Takes the first BuzzFeedItem from all items, not only from
                            // topicItems.
                            val buzzItem = items.filter {
                                it is BuzzFeedItem
                            }.firstOrNull() as? BuzzFeedItem
                            // Adds the first feed item to the trends store unless its id is already there
                            buzzItem?.let {
                                // requireActivity throws IllegalStateException when the fragment
                                // is not attached; the exception is reported and filtering still
                                // returns an empty list.
                                try {
                                    val availableBuzzIds =
                                        ServiceLocator.getService(TrendsService::class.java).getBuzzStore(
                                            requireActivity()
                                        )?.buzzIds
                                    // The id check keeps the article from being added to the store
                                    // twice.
                                    if (availableBuzzIds != null && !availableBuzzIds.contains(buzzItem.article.id)) {
                                        availableBuzzIds?.add(buzzItem.article.id)
                                        ServiceLocator.getService(TrendsService::class.java)
                                            .getBuzzStore(requireActivity())?.addBuzz(buzzItem.article)
                                    }
                                } catch (exception: IllegalStateException) {
                                    CrashReporter.report(exception)
                                }
                            }
                        }
                        return emptyList()
                    }

                    else -> {
                        return emptyList()
                    }
                }
            } else {
                when (categoryName) {
                    "392" -> {
                        // do nothing
                    }

                    else -> {
                        // ignore others
                        return items
                    }
                }
            }
            return topicItems
        }

        return items
    }

    companion object {
        /**
         * Only a FragmentComponentFactory whose scene equals this value is used in onCreate.
         */
        private const val SCENE_NAME = "topic_detail_feed"

        /**
         * Sets the arguments and the event helper first, so that requireArguments and the reads
         * that follow see data.
         */
        fun newInstance(data: Bundle?, eventHelper: EventParamHelper) =
            BuzzTopicDetailFragmentV2().apply {
                arguments = data
                BuzzFragmentUtils.putEventParamHelper(this, data ?: Bundle(), eventHelper)
                val args = requireArguments()
                val argTopicId = arguments?.getLong("topic_id") ?: 0L

                val buzzTopicActionBarStyle =
                    (BuzzSettings.topicActionBarStyle.value as BuzzSettings.TopicActionBarStyleConfig)

                // Uses the style configured for this topic id, falling back to the default style
                // for "392".
                val styleName = buzzTopicActionBarStyle.styleMap?.get(argTopicId.toString())
                    ?: BuzzFragmentUtils.getDefaultActionBarStyle(BuzzSettings, "392")

                // A name that is not a BuzzActionBarStyle constant makes valueOf throw;
                // runCatching turns that into null, so the style falls back to V2. A null name
                // also gives V2.
                val topicActionBarStyle = styleName?.let {
                    runCatching { BuzzActionBarStyle.valueOf(it) }.getOrNull()
                } ?: BuzzActionBarStyle.V2
                // The style is stored by constant name for the fragment to read back later.
                args.putString("ACTION_BAR_STYLE", topicActionBarStyle.name)
                val sourceCategoryName = eventHelper.getParam("source_category_name")
                val tabInfo = args.getParcelable<TabInfo>("tab_info")
                // This uses feedCategory, not the categoryName that onCreate and filterTopicItems
                // check; both default to "392".
                val categoryName = tabInfo?.feedCategory ?: "392"
                val jigsawCoreEngineParam =
                    JigsawCoreEngineParam(
                        15,
                        categoryName,
                        argTopicId.toString(),
                        false,
                        false,
                        false
                    )

                // source_category is sent only when the helper holds a non-empty value.
                if (!sourceCategoryName.isNullOrEmpty()) {
                    jigsawCoreEngineParam.setQueryExtraParam("source_category", sourceCategoryName)
                }
                // sort_type is always sent, with "0" as the default.
                val sortType = tabInfo?.sortType ?: "0"
                jigsawCoreEngineParam.setQueryExtraParam("sort_type", sortType)
                // only_featured is sent only when the flag equals 1, and is_trend only when it is
                // true.
                if (tabInfo?.extra?.onlyFeatured == 1) {
                    jigsawCoreEngineParam.setQueryExtraParam("only_featured", "1")
                }
                if (tabInfo?.extra?.isTrend == true) {
                    jigsawCoreEngineParam.setQueryExtraParam("is_trend", "true")
                }
                // The feed parameters are scoped to the topic id and activate the topic detail
                // component.
                BuzzFeedUtils.putFeedParam(
                    args,
                    BuzzFeedParam(
                        extraParamsForJigsawEngine = jigsawCoreEngineParam,
                        nextCategory = "392",
                        scopeId = argTopicId.toString(),
                        useImpressionGroupTabIdAsCategory = true,
                        activeComponentIds = arrayListOf("BuzzTopicDetailComponentV2")
                    )
                )
            }
    }

}
