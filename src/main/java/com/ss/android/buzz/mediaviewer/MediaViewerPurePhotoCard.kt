/*
 * Turns actions sent by its sections into payloads under the MediaViewerModels key, which the
 * index, title, tag and save sections read in onUpdate. It answers ImageTrackerQuery with its own
 * tracker, so image loads and the exit report share one object. onCreate registers the consumers
 * and onDestroy unregisters them. Event params are used only after bindEventParams has been
 * called. The host drives render, resume, pause and destroy.
 */
package com.ss.android.buzz.mediaviewer

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.query.QueryHandler
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.mediaviewer.action.IndexTipsAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerToggleAction
import com.ss.android.buzz.mediaviewer.action.MediaViewerVisibilityAction
import com.ss.android.buzz.mediaviewer.action.SlideTraceAction
import com.ss.android.buzz.mediaviewer.event.ImageTrackerQuery
import com.ss.android.buzz.mediaviewer.event.MediaViewerImageTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The card of the photo viewer for pictures that belong to no post (an avatar, a profile
 * background, a comment's picture): the page index follows the pager, the bars toggle, and the
 * photos section reports its image loads to the card's tracker, which reports on exit.
 */
class MediaViewerPurePhotoCard(activity: BuzzAbsActivity) : JigsawCard() {
    /**
     * Both slots hold a boxed Int and differ only in their key string.
     */
    val cardPositionSlot: JigsawSection.DataSlot<Int> = PositionSlot("media_viewer_card_position")
    val startPositionSlot: JigsawSection.DataSlot<Int> = PositionSlot("media_viewer_start_position")

    /**
     * Null until bindEventParams; until then pic_ind is not recorded and the exit report gets an
     * empty category.
     */
    private var eventParamHelper: EventParamHelper? = null

    /**
     * The view time starts when the card is constructed, not at onCreate.
     */
    private val imageTracker = MediaViewerImageTracker().apply {
        viewStartTimestamp = System.currentTimeMillis()
    }

    private class PositionSlot(private val name: String) : JigsawSection.DataSlot<Int>() {
        override fun key() = name
        override fun dataClass() = Int::class.javaObjectType
    }

    private val picIndexHandler = object : HeloActionConsumer<IndexTipsAction>() {
        override fun onAction(action: IndexTipsAction) {
            // For example, an action with indexTips "2/5" and index 1 puts "2/5" in the index
            // section and stores pic_ind 1.
            notifyPayloads(mapOf(MediaViewerModels::class.java to listOf(MediaViewerModels.PageIndexInfo(action.indexTips, action.index))))
            eventParamHelper?.putInt("pic_ind", action.index)
        }
    }

    private val clickHandler = object : HeloActionConsumer<MediaViewerToggleAction>() {
        override fun onAction(action: MediaViewerToggleAction) {
            // A toggle action becomes a PageFlag, to which the sections respond by showing their
            // views.
            notifyPayloads(mapOf(MediaViewerModels::class.java to listOf(MediaViewerModels.PageFlag(action.enabled))))
        }
    }

    private val statHandler = object : HeloActionConsumer<MediaViewerVisibilityAction>() {
        override fun onAction(action: MediaViewerVisibilityAction) {
            // A visibility action becomes a ToggleFlag, to which the sections respond by hiding
            // their views.
            notifyPayloads(mapOf(MediaViewerModels::class.java to listOf(MediaViewerModels.ToggleFlag(action.enabled))))
        }
    }

    /** The photos section sends the slide trace on each pause; this page's stay report carries none. */
    private val slideTraceHandler = object : HeloActionConsumer<SlideTraceAction>() {
        override fun onAction(action: SlideTraceAction) = Unit
    }

    init {
        setLayoutId(R.layout.media_viewer_pure_photo_card)
    }

    override fun onCreate() {
        super.onCreate()
        // Every ImageTrackerQuery sent through this card's dispatcher gets the same imageTracker
        // instance.
        actionDispatcher().registerQueryHandler(
            ImageTrackerQuery::class.java,
            object : QueryHandler<ImageTrackerQuery, MediaViewerImageTracker>() {
                override fun handle(service: ImageTrackerQuery): MediaViewerImageTracker = imageTracker
            }
        )
        registerActionConsumer(IndexTipsAction::class.java, picIndexHandler)
        registerActionConsumer(MediaViewerToggleAction::class.java, clickHandler)
        registerActionConsumer(MediaViewerVisibilityAction::class.java, statHandler)
        registerActionConsumer(SlideTraceAction::class.java, slideTraceHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports before the consumers are unregistered, using the category name from the bound
        // helper.
        imageTracker.reportExit(eventParamHelper?.getString("category_name") ?: "")
        unregisterActionConsumer(IndexTipsAction::class.java, picIndexHandler)
        unregisterActionConsumer(MediaViewerToggleAction::class.java, clickHandler)
        unregisterActionConsumer(MediaViewerVisibilityAction::class.java, statHandler)
        unregisterActionConsumer(SlideTraceAction::class.java, slideTraceHandler)
    }

    fun bindEventParams(helper: EventParamHelper) {
        eventParamHelper = helper
    }

    /**
     * Rebinding goes through notifyDataChanged; resume, pause and destroy forward the host's
     * lifecycle in the same way.
     */
    fun render() = notifyDataChanged()

    fun resume() = onHostResume()

    fun pause() = onHostPause()

    fun destroy() = onHostDestroy()
}
