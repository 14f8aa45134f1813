/*
 * Serves as an abstract video media view that can be preloaded and reused, and gets its mute state
 * and playback progress from MuteEventService through ClassRegistry. Mute changes come back
 * through the single muteChangeHandler, which applies them to mediaView. reportPlayback saves a
 * position that setMediaViewStartTime later reads back as the start time. Events go out through
 * EventLogService. Attaching to a window passes through the companion's onViewAttached, which may
 * preload the view before it calls the superclass attach.
 */
package com.ss.android.buzz.immersive.base

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.business.framework.services.api.eventlog.EventLogService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.immersive.base.BuzzBaseVideoMediaView
import com.bytedance.i18n.videoframework.mediaview.MediaData
import com.ss.android.buzz.immersive.BuzzImmersiveActivity
import com.ss.android.buzz.service.BuzzServiceCallback
import com.ss.android.buzz.service.BuzzSettingsService
import com.ss.android.buzz.service.mute.MuteEventService
import org.json.JSONObject
import world.social.group.video.share.R

abstract class BuzzArticleCustomVideoMediaView<T : MediaData>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BuzzBaseVideoMediaView<T>(context, attrs, defStyleAttr), HeloPreloadAndReusableView {
    /**
     * Uses fragmentActivity when it is set and otherwise the top activity of ActivityStack, so the
     * result is null only when both are null.
     */
    override val tempContext: Context? get() = fragmentActivity ?: ActivityStack.getTopActivity()
    override val videoLoggerNewEnable: Boolean
        get() = ClassRegistry.require(BuzzSettingsService::class.java, 581, 2).isEnabled()
    override val targetMuteEvent: String get() = "video_channel"

    /**
     * Computed once at construction, so it is true only if the top activity was a
     * BuzzImmersiveActivity at that moment, unless the value is reassigned later.
     */
    override var shouldBlockCheckMute: Boolean = ActivityStack.getTopActivity() is BuzzImmersiveActivity

    /**
     * Kept as one field so that observeMuteForever and register both receive the same lambda
     * instance.
     */
    @JvmField
    val muteChangeHandler: (isMute: Boolean) -> Unit = { isMute ->
        mediaView.setMute(isMute)
    }

    init {
        ViewReuseHelper.bind(this, context)
    }

    /**
     * Unlike bindMuteEvent, this passes no activity and subscribes with observeMuteForever.
     */
    fun subscribeMuteEvent(targetMuteEvent: String) {
        val muteService = ClassRegistry.require(MuteEventService::class.java, 582, 1)
        muteService.observeMuteForever(targetMuteEvent, muteChangeHandler)
    }

    override fun shouldMute(targetMuteEvent: String): Boolean {
        return ClassRegistry.require(MuteEventService::class.java, 582, 1).isMuted(targetMuteEvent)
    }

    /**
     * Does nothing when data or its mediaId is null. Sliding to the next item saves 0 and 0, so a
     * later getProgress gives start time 0. Otherwise it saves the current position and the
     * duration after toInt().
     */
    fun reportPlayback(isSlideToNext: Boolean) {
        data?.mediaId?.let { mediaId ->
            val startTime = mediaView.currentPlaybackTime
            if (isSlideToNext) {
                ClassRegistry.require(MuteEventService::class.java, 582, 1).saveProgress(mediaId, 0, 0)
            } else {
                ClassRegistry.require(MuteEventService::class.java, 582, 1).saveProgress(mediaId, startTime, mediaView.duration.toInt())
            }
        }
    }

    /**
     * A mediaId with no saved progress starts at 0, and a null mediaId leaves the start time
     * unchanged.
     */
    override fun setMediaViewStartTime(data: T) {
        data.mediaId?.let { mediaId ->
            mediaView.setStartTime(
                ClassRegistry.require(MuteEventService::class.java, 582, 1).getProgress(mediaId) ?: 0
            )
        }
    }

    fun bindMuteEvent(targetMuteEvent: String) {
        val muteService = ClassRegistry.require(MuteEventService::class.java, 582, 1)
        // A context that is not a FragmentActivity is passed as null.
        muteService.register(context as? FragmentActivity, targetMuteEvent, muteChangeHandler)
    }

    override fun reportEvent(logType: String, jsonObj: JSONObject) {
        ClassRegistry.require(EventLogService::class.java, 77, 1).sendLog(logType, jsonObj)
    }

    /**
     * Passes the event to BuzzServiceCallback with mediaViewTag before sending the log, so both
     * receive the same jsonObj.
     */
    override fun reportEventInContext(context: Context, logType: String, jsonObj: JSONObject) {
        ClassRegistry.require(BuzzServiceCallback::class.java, 762, 1).onEvent(jsonObj, mediaViewTag)
        ClassRegistry.require(EventLogService::class.java, 77, 1).sendLog(context, logType, jsonObj)
    }

    override val buzzMediaContentContainerId: Int
        get() = R.id.buzz_media_content_container

    /**
     * Lets the static onViewAttached reach the superclass attach, because this class overrides
     * onAttachedToWindow.
     */
    fun callSuperOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Routes every attach through onViewAttached instead of calling the superclass directly.
     */
    override fun onAttachedToWindow() {
        onViewAttached(this)
    }

    /**
     * The qualified super picks the HeloPreloadAndReusableView implementation, and preload and
     * getView below do the same.
     */
    override fun attachActivity(activity: Activity) {
        super<HeloPreloadAndReusableView>.attachActivity(activity)
    }

    override fun preload() {
        super<HeloPreloadAndReusableView>.preload()
    }

    override fun getView(): View {
        return super<HeloPreloadAndReusableView>.getView()
    }

    companion object {

        @JvmStatic
        fun onViewAttached(view: BuzzArticleCustomVideoMediaView<*>) {
            if (!TempSettings.getInstance().isFeedShowTaskDelayEnabled()) {
                FeedPreloadHelper.preload(view)
            }
            view.callSuperOnAttachedToWindow()
        }
    }
}
