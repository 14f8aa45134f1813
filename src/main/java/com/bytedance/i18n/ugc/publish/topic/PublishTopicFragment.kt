/*
 * Base fragment for a topic entry on the post-publish page. A debounced tap on its root view runs
 * openTopicSearch, which collects the current music id, effect ids, topic ids already in the title
 * and the length-tip flags, opens the search screen through Router and waits for its result in a
 * coroutine. When the search screen returns a topic, the first one is added to the title info in
 * TitleViewModel and an add event is dispatched. Otherwise a cancel event is sent. The four view
 * models come from the host activity in onCreate and must be set before the first tap.
 */
package com.bytedance.i18n.ugc.publish.topic

import android.os.Bundle
import android.view.View
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.container.helper.SectionHelper
import com.bytedance.i18n.ugc.publish.guide.viewmodel.GuideViewModel
import com.bytedance.i18n.ugc.publish.guide.viewmodel.GuideViewModelProvider
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModel
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaViewModelProvider
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModel
import com.bytedance.i18n.ugc.publish.music.viewmodel.MusicViewModelProvider
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModel
import com.bytedance.i18n.ugc.publish.title.viewmodel.TitleViewModelProvider
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.settings.IUgcLocalSettings
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.settings.UgcSettingsReader
import com.bytedance.router.Router
import com.ss.android.article.ugc.base.UgcBaseFragment
import com.ss.android.article.ugc.event.PublishAddTopicResultEvent
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.result.startActivityAsync
import kotlinx.coroutines.launch

abstract class PublishTopicFragment : UgcBaseFragment() {

    /**
     * These four fields are assigned only when activity is non-null in onCreate. Reading one
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var titleViewModel: TitleViewModel
    lateinit var mediaViewModel: MediaViewModel
    lateinit var musicViewModel: MusicViewModel
    lateinit var guideViewModel: GuideViewModel

    /** True from the launch of topic search until its result comes back. */
    private var launchingSearch = false

    /**
     * TopicEntryClickListener reads this flag so that a second tap cannot start another search
     * while one is pending.
     */
    fun isLaunchingSearch() = launchingSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {
            // Each view model is obtained from the activity, not the fragment, so it holds the
            // same state that other publish sections read and write.
            titleViewModel = ClassRegistry.require(TitleViewModelProvider::class.java, 429, 2).obtain(it)
            mediaViewModel = ClassRegistry.require(MediaViewModelProvider::class.java, 423, 2).obtain(it)
            musicViewModel = ClassRegistry.require(MusicViewModelProvider::class.java, 430, 2).obtain(it)
            guideViewModel = ClassRegistry.require(GuideViewModelProvider::class.java, 418, 2).obtain(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole root view is the tap target. The debounce interval drops rapid repeat taps
        // before the launchingSearch check runs.
        view.setOnClickListener(TopicEntryClickListener(interval = DebouncedClickListener.DEFAULT_INTERVAL, fragment = this))
    }

    private fun openTopicSearch() {
        val musicId = musicViewModel.musicLiveData.value?.id
        // A set removes duplicate effect ids across media items. For example, items with effects
        // a,b and b,c give the string "a,b,c". Effects whose id is null are skipped.
        val effectIds = mutableSetOf<String>()
        mediaViewModel.mediaItemsData().value?.forEach {
            effectIds.addAll(it.effects.mapNotNull { effect -> effect.id })
        }
        val effectsIdsStr = effectIds.joinToString(",")

        val info = titleViewModel.titleInfo.value
        // These are the topic ids already in the title, passed as a long array so the search
        // screen knows which topics are used. A null title info gives an empty list.
        val usedForumIds = info?.richContents?.filter { it.topicId != null }?.mapNotNull {
            it.topicId
        } ?: emptyList()
        val level = UgcSettings.settings.getAudioBitrateLevel()
        // The length tip is offered only if the title is below its topic limit, the level is
        // positive, and the stored show count is below the value from getAudioBitrate.
        val isShowLengthTip = !titleViewModel.isTopicLimitReached() && level > 0 && obtainLocalSettings(IUgcLocalSettings::class).topicLengthTipShowTime < UgcSettingsReader.instance.getAudioBitrate()
        // If either search flag is on, the newer topic route is used with style 13 and no
        // automatic keyboard. Otherwise the general search route is used with style 1 and the
        // keyboard shown.
        val hasTopicSearch = ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).isUgcTopicNewStyleEnabled() ||
            ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).isUgcTopicNewStyleOptimized()
        val intent = Router.buildRoute(activity, if (hasTopicSearch) {
            "//buzz/search_topic"
        } else {
            "//buzz/search"
        })
            .withParam("from", "post")
            .withParam("style", if (hasTopicSearch) 13 else 1)
            .withParam("scene", "ugc_post")
            .withParam("used_forum_ids", usedForumIds.toLongArray())
            .withParam("auto_show_keyboard", !hasTopicSearch)
            .withParam("helo_sug_position", "post_topic")
            .withParam(
                "arouter_extra_bundle_9527",
                EventParamHelper(this.getEventParamHelper(), this::class.java.name)
                    .apply {
                        put("search_enter_from", "ugc_post")
                        put("click_type", "topic_entry")
                        put("helo_sug_position", "post_topic")
                    }
                    .toBundle(null)
            )
        val bundle = Bundle().also {
            // A missing music id is sent as 0.
            it.putLong("ugc_challenge_song_id", musicId ?: 0L)
            it.putString("ugc_challenge_effect_ids", effectsIdsStr)
            it.putString("trace_id", PublishUtils.getTraceParams(this).traceId)
            it.putString("publish_type", PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this)).publishType)
            it.putBoolean("topic_length_toast_enable", isShowLengthTip)
            it.putInt("topic_length_toast_limit", level)
            // buildIntent may return null, and then nothing is launched.
            it.putInt("need_similar_forum", 1)
        }

        intent.withExtras(bundle).buildIntent()?.let {
            launch {
                it.putParcelableArrayListExtra("selected_topics", ArrayList<BuzzTopic>())

                // The flag is set before the await and cleared after it, so it covers the whole
                // time the search screen is open.
                launchingSearch = true
                val topicResult = this@PublishTopicFragment.startActivityAsync(it).await()
                launchingSearch = false
                // -1 is Activity.RESULT_OK. Any other result code, or OK with no data, is treated
                // as a cancel.
                if (-1 == topicResult.resultCode && null != topicResult.data) {
                    val topics = topicResult.data?.getParcelableArrayExtra("selected_topics")
                        ?.map {
                            it as BuzzTopic
                        }
                    // Only the first returned topic is used. The choose-way extra defaults to 3
                    // when it is absent.
                    topics?.firstOrNull()?.let { topic ->
                        topicResult.data?.getIntExtra("selected_topics_type", 3)?.let { chooseWay ->
                            addTopicToTitle(topic, true, chooseWay)
                        }
                    }
                    // The search screen reports that it showed the tip. The stored counter is then
                    // raised by one, and the check that builds isShowLengthTip compares against
                    // this counter on later searches.
                    if (topicResult.data?.getBooleanExtra("input_length_toast_show", false) == true) {
                        titleViewModel.setTopicLengthTipShown(true)
                        val settings = obtainLocalSettings(IUgcLocalSettings::class)
                        settings.topicLengthTipShowTime = settings.topicLengthTipShowTime + 1
                    }
                } else {
                    AsyncEventDispatcher.dispatch(
                        PublishAddTopicResultEvent(
                            addType = "search_topic",
                            topicName = "",
                            result = "cancel",
                            publishType = PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this@PublishTopicFragment)).publishType,
                            traceId = PublishUtils.getTraceParams(this@PublishTopicFragment).traceId,
                            imprId = "cancel",
                            topicId = "cancel"
                        )
                    )
                }
            }
        }
    }

    /**
     * The event is dispatched before the title is touched, so it is still sent when titleInfo is
     * null. A topic id of 0 or below marks the topic as self-created: id 0 gives isSelfCreated 1.
     */
    private fun addTopicToTitle(topic: BuzzTopic, fromSearch: Boolean, chooseWay: Int) {
        AsyncEventDispatcher.dispatch(
            PublishAddTopicResultEvent(
                addType = "search_topic",
                topicName = topic.name,
                publishType = PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(this)).publishType,
                isSelfCreated = if (topic.id > 0) 0 else 1,
                traceId = PublishUtils.getTraceParams(this).traceId,
                imprId = topic.imprId,
                topicId = topic.id.toString()
            )
        )

        val currInfo = titleViewModel.titleInfo.value
        currInfo?.let { info ->
            info.addTopic(topic, fromSearch, false, chooseWay)
            // The same info object is assigned back to the LiveData so that its observers are
            // notified of the mutation.
            titleViewModel.titleInfo.value = info
            titleViewModel.shouldShowTopic.value = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listener holds the fragment directly and checks that it is attached before each use.
     */
    private class TopicEntryClickListener(
        interval: Long,
        private val fragment: PublishTopicFragment
    ) : DebouncedClickListener(interval) {

        override fun onDebouncedClick(v: View?) {
            // The click is ignored if the fragment is not added or is detached, because
            // openTopicSearch needs the activity and the view models.
            if (v == null || !fragment.isAdded || fragment.isDetached ||
                fragment.isLaunchingSearch()
            ) {
                return
            }
            v?.let {
                // The topic section is shown before the search opens.
                fragment.guideViewModel.showSection(SectionHelper.SectionType.TOPIC)
                fragment.openTopicSearch()
            }
        }
    }

    companion object
}
