/*
 * Turns the hashtag section's lifecycle and smart-topic callbacks into analytics events that carry
 * page state, elapsed times and first-occurrence flags. onPageViewCreated stamps the creation
 * time, sends the create event and attaches title and media observers, which report non-empty data
 * through sendPostPageDataState. sendPostPageDataState stamps the first element, first media and
 * first text times, each only once. The fetch, observe and show callbacks measure durations from
 * those stamps and then clear their first-time flags, and sendOnDestroyView sends a summary with
 * the flags inverted. Nothing here resets the stamps or flags, so they cover everything since this
 * tracker was created.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import android.os.SystemClock
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.publish.container.helper.PublishContainerHelper
import com.bytedance.i18n.ugc.publish.title.bean.PublishTitleInfo
import com.bytedance.i18n.ugc.publish.util.PublishUtils
import com.bytedance.i18n.ugc.smart.SmartFail
import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartOnGoing
import com.bytedance.i18n.ugc.smart.SmartTopicResult
import com.bytedance.i18n.ugc.smart.SmartUploadSuccess
import com.bytedance.i18n.ugc.smart.SmartVideoItem2
import com.ss.android.article.ugc.base.page.UgcPage
import com.ss.android.article.ugc.bean.EffectMediaItem

class HashtagStatTracker : HashtagPageStatListener {

    /**
     * Stamp taken on the elapsedRealtime clock when the view is created; 0 means it was never set,
     * which elapsedSince reports as -1.
     */
    private var pageCreateTime = 0L

    /**
     * Time of the first non-empty title report; stays 0 until then.
     */
    private var addTextTime = 0L

    /**
     * Time of the first non-empty media report; stays 0 until then.
     */
    private var addMediaTime = 0L

    /**
     * Time of the first sendPostPageDataState call of any kind, even one with both flags false.
     */
    private var dataStateTime = 0L

    /**
     * Each flag starts true and is cleared by its callback; the observe and show events send them
     * as they are, and the destroy event sends them negated as has_* values.
     */
    private var isFirstFetch = true
    private var isFirstObserve = true
    private var isFirstObserveMedia = true
    private var isFirstShow = true
    private var isFirstShowMedia = true


    /**
     * Both observers are tied to viewLifecycleOwner, so LiveData stops calling them once the view
     * is destroyed.
     */
    override fun UgcPublishHashtagSectionFragment.onPageViewCreated() {
        pageCreateTime = SystemClock.elapsedRealtime()
        PostPageCreateEvent.send(buildPageState(this))
        titleViewModel.titleInfo
            .observe(viewLifecycleOwner, TitleObserver(this))
        mediaViewModel.mediaItems
            .observe(viewLifecycleOwner, MediaObserver(this))
    }

    /**
     * Reports only a title that is present; clearing the title later does not undo the stamp
     * already taken.
     */
    class TitleObserver(private val page: UgcPublishHashtagSectionFragment) : Observer<PublishTitleInfo> {
        override fun onChanged(t: PublishTitleInfo?) {
            handleTitle(t)
        }

        private fun handleTitle(titleInfo: PublishTitleInfo?) {
            // isNullOrEmpty covers a null info object, a null title and an empty title alike.
            if (titleInfo?.title.isNullOrEmpty().not()) {
                // Passes only hasTitle, so the media flag keeps its default.
                with(page) { sendPostPageDataState(hasTitle = true) }
            }
        }
    }

    class MediaObserver(private val page: UgcPublishHashtagSectionFragment) : Observer<List<EffectMediaItem>> {
        override fun onChanged(t: List<EffectMediaItem>?) {
            handleMediaChanged(t)
        }

        /**
         * A null or empty list is ignored, so only the arrival of media is reported.
         */
        private fun handleMediaChanged(mediaList: List<EffectMediaItem>?) {
            if (!mediaList.isNullOrEmpty()) {
                with(page) { sendPostPageDataState(hasMedia = true) }
            }
        }
    }

    override fun UgcPublishHashtagSectionFragment.sendOnDestroyView() {
        // Every duration here is now minus its stamp, or -1 if unset; for example, a page created
        // at 1000 ms and destroyed at 6000 ms gives 5000.
        val pageCreateDuration = elapsedSince(pageCreateTime)
        val addMediaDuration = elapsedSince(addMediaTime)
        val addTextDuration = elapsedSince(addTextTime)
        val addElementDuration = elapsedSince(dataStateTime)
        val isPostState = this.isPostState
        // A missing result or any other type yields null, and the event then leaves out the
        // smart_data_state key.
        val stateText = when (smartFetchResult?.value) {
            is SmartOnGoing -> "on_going"
            is SmartFail -> "fail"
            is SmartUploadSuccess -> "upload_success"
            is SmartTopicResult -> "fetch_success"
            else -> null
        }
        PageDestroyEvent.send(
            buildPageState(this),
            stateText,
            pageCreateDuration,
            addTextDuration,
            addMediaDuration,
            addElementDuration,
            !isFirstFetch,
            !isFirstObserve,
            !isFirstObserveMedia,
            !isFirstShow,
            !isFirstShowMedia,
            isPostState
        )
    }

    /**
     * For example, time 1500 with now at 4000 gives 2500, while 0 or a negative time gives -1. The
     * caller's time must be on the same elapsedRealtime clock for the difference to mean anything.
     */
    private fun elapsedSince(time: Long): Long {
        return if (time > 0) {
            SystemClock.elapsedRealtime() - time
        } else  {
            -1
        }
    }

    /**
     * Builds a fresh snapshot on each event, so hasTitle and hasMedia show the page at that
     * moment.
     */
    private fun buildPageState(page: UgcPublishHashtagSectionFragment): PageState {
        val publishType = PublishContainerHelper.toUgcType(PublishUtils.getPublishPageType(page)).publishType
        val publishInfo = PublishUtils.getTraceParams(page)
        val traceId = publishInfo.traceId
        val clickBy = publishInfo.clickBy
        // Falls back to "unknown" when the activity is null or is not a UgcPage.
        val pageName = (page.activity as? UgcPage)?.pageName ?: "unknown"
        // The identity hash lets events from the same fragment instance share an id.
        val pageId = page.hashCode()
        val pageVisible = page.isPageVisible()
        val hasTitle = page.titleViewModel.titleInfo.value?.title.isNullOrEmpty().not()
        // A null list value counts as no media.
        val hasMedia = page.mediaViewModel.mediaItems.value?.isNullOrEmpty()?.not() ?: false
        val enableSmartTopic = page.isSmartEnabled
        return PageState(
            publishType = publishType,
            traceId = traceId,
            clickBy = clickBy,
            pageName = pageName,
            pageId = pageId,
            pageVisible = pageVisible,
            hasTitle = hasTitle,
            hasMedia = hasMedia,
            enableSmartTopic = enableSmartTopic
        )
    }

    override fun UgcPublishHashtagSectionFragment.sendStartFetchSmartTopic(smartParam: SmartMediaItem) {
        // Cleared before the send; only the destroy event reads this flag, as has_fetch.
        isFirstFetch = false
        StartFetchSmartTopicEvent.send(
            buildPageState(this),
            smartParam
        )
    }

    override fun UgcPublishHashtagSectionFragment.sendPostPageDataState(hasMedia: Boolean, hasTitle: Boolean) {
        // Stamped on the first call whatever the flags are.
        if (dataStateTime == 0L) {
            dataStateTime = SystemClock.elapsedRealtime()
        }
        // Media and title each stamp and send once, so one call with both true sends two
        // PostPageDataStateEvents and repeated calls send nothing more.
        if (hasMedia && addMediaTime == 0L) {
            addMediaTime = SystemClock.elapsedRealtime()
            PostPageDataStateEvent.send(buildPageState(this))
        }
        if (hasTitle && addTextTime == 0L) {
            addTextTime = SystemClock.elapsedRealtime()
            PostPageDataStateEvent.send(buildPageState(this))
        }
    }

    override fun UgcPublishHashtagSectionFragment.sendObserveSmartTopicResult(
        smartParam: SmartMediaItem,
        smartTopicResult: SmartTopicResult,
        startTime: Long
    ) {
        // Uses the same -1 rule, so a startTime of 0 gives a fetch duration of -1.
        val fetchDuration = elapsedSince(startTime)
        val pageCreateDuration = elapsedSince(pageCreateTime)
        val addMediaDuration = elapsedSince(addMediaTime)
        val addTextDuration = elapsedSince(addTextTime)
        val addElementDuration = elapsedSince(dataStateTime)
        // Video, image and multi-media items count as media topics; any other SmartMediaItem kind
        // clears isFirstObserve but leaves isFirstObserveMedia set.
        val isMediaTopic = smartParam is SmartVideoItem2 || smartParam is SmartImageItem || smartParam is SmartMultiMediaItem

        // Counts only the first topic group, or 0 when there are no groups.
        val topicSize = smartTopicResult.data.topicGroups.firstOrNull()?.topics?.size ?: 0

        ObserveSmartTopicResultEvent.send(
            buildPageState(this),
            smartParam,
            fetchDuration,
            pageCreateDuration,
            addTextDuration,
            addMediaDuration,
            addElementDuration,
            isFirstObserve,
            isFirstObserveMedia && isMediaTopic,
            topicSize
        )
        // The flags are cleared after the send, so the first event reports true and later ones
        // report false.
        isFirstObserve = false
        if (isMediaTopic) {
            isFirstObserveMedia = false
        }
    }

    override fun UgcPublishHashtagSectionFragment.sendShowSmartTopicResult(
        smartParam: SmartMediaItem,
        hashtagList: List<HashtagBean>,
        isSames: Boolean
    ) {
        // Mirrors the observe callback, but the topic count is the size of the shown hashtag list
        // and has no fetch duration.
        val pageCreateDuration = elapsedSince(pageCreateTime)
        val addMediaDuration = elapsedSince(addMediaTime)
        val addTextDuration = elapsedSince(addTextTime)
        val addElementDuration = elapsedSince(dataStateTime)
        val isMediaTopic = smartParam is SmartVideoItem2 || smartParam is SmartImageItem || smartParam is SmartMultiMediaItem

        ShowSmartTopicResultEvent.send(
            buildPageState(this),
            smartParam,
            pageCreateDuration,
            addTextDuration,
            addMediaDuration,
            addElementDuration,
            isFirstShow,
            isFirstShowMedia && isMediaTopic,
            hashtagList.size,
            isSames
        )
        // Cleared after the send so only the first show is marked as first.
        isFirstShow = false
        if (isMediaTopic) {
            isFirstShowMedia = false
        }
    }
}
