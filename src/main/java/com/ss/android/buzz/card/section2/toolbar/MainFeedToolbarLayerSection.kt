/*
 * Adds the toolbar layer over feed video cards. canShowLogic always returns false, so the section
 * appears only through the VideoStateEvent callback, which calls showSection when the card is
 * fullscreen and autoplay is off. A second callback forwards each VideoCoverEvent to the toolbar
 * layer. createView builds that layer from the state config flags, the video view and the action
 * dispatcher, and keeps it in toolbarView for the cover callback.
 */
package com.ss.android.buzz.card.section2.toolbar

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.event.VideoStateEvent
import com.bytedance.i18n.android.jigsaw2.helper.statisticHelper
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.cover.event.VideoCoverEvent
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.view.FeedVideoToolBarLayer

class MainFeedToolbarLayerSection(sectionPlaceHolderView: SectionPlaceHolderView,
                                  sectionContext: SectionContext, parent: SectionGroup<*>) : Section<VideoCoverFeature>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Nullable and set only in createView, so a cover event that arrives before the view exists is
     * skipped by the safe call.
     */
    var toolbarView: FeedVideoToolBarLayer? = null

    override fun canShowLogic(): Boolean {
        // Never shown by the normal visibility check; only the VideoStateEvent callback shows it.
        return false
    }

    /**
     * Left empty because the toolbar takes all of its inputs in createView.
     */
    override fun onBindData() {
    }

    override fun onInitView() {
        // Lets the toolbar react to cover events, such as updating itself when the cover changes.
        actionDispatcher.registerActionCallback(VideoCoverEvent::class.java, {
            toolbarView?.onCoverEvent()
        })
    }

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        // Registered in this hook instead of onInitView, so the section can still be shown through
        // showSection while canShowLogic returns false.
        actionDispatcher.registerActionCallback(VideoStateEvent::class.java, {
            // Outside fullscreen, state events leave the section as it is.
            if (sectionConfig.stateConfig.fullscreen) {
                // In fullscreen the toolbar layer is shown here only when autoplay is off
                if (!sectionConfig.stateConfig.autoPlayEnabled) {
                    showSection(true)
                }
            }
        })
    }
    
    override fun createView(sectionView: ViewGroup): View {
        // The title shows only when showTitle is true and the detail refactor is off. For example,
        // showTitle true with the refactor enabled gives no title. The cast requires stateConfig
        // to be a MediaCoverConfig.
        val toolbarLayer = FeedVideoToolBarLayer(statisticHelper(this
           ), sectionConfig.stateConfig.loop, sectionConfig.stateConfig.showShare, sectionConfig.stateConfig.showTitle
                && !DetailRefactorHelper.isDetailRefactorEnabled(sectionConfig.stateConfig as MediaCoverConfig),
                lifecycleOwner, sectionConfig.stateConfig.muted, VideoPlaybackController[this].getVideoView(), actionDispatcher)
        // The layer builds its views here, and rootView is read only after this call.
        toolbarLayer.createView(context)
        // Kept so the VideoCoverEvent callback can reach the layer.
        toolbarView = toolbarLayer
        return toolbarLayer.rootView
    }

}
