/*
 * After a player is created, reads the bitrate of the card's video and pushes the HDR flag and
 * codec type to the event reporter and the player, then posts the outcome as a DecodeEvent. HDR is
 * on only when the bitrate reports HDR support and the slice was built with forced set to true.
 * The hdrEnabled field keeps the most recent decision.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.decode

import android.view.View
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.view.player
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.bytedance.i18n.sdk.standard.video.action.event.player.PlayerCreatedAction
import com.bytedance.i18n.videoframework.util.CodecUtils
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.util.extensions.bitrateInfo
import com.ss.android.buzz.util.extensions.isHdrSupported
import com.ss.android.buzz.util.extensions.toCodecType

class DecodeCodecSlice(private val videoSection: SimpleVideoSection, val forced: Boolean) : AbsSectionSlice(videoSection) {
    private var viewCache: HashMap<Int, View?>? = null

    private var hdrEnabled = false

    override fun registerEvents() {
        super.registerEvents()
        moveToRecycle().registerReceiver(PlayerCreatedAction::class.java) {
            // Any exception here is reported and swallowed, including a ClassCastException when
            // the section data is not a VideoCoverModel. If it is thrown before the DecodeEvent
            // action, no event is sent for that player.
            try {
                (videoSection.isCanShowSet().data as VideoCoverModel?)?.let {
                    it.article?.video?.let {
                        // A missing article, video or bitrate ends the chain quietly: nothing is
                        // set on the player and no event is posted.
                        it.bitrateInfo()?.bitrate?.let { bitrate ->
                            hdrEnabled = bitrate.isHdrSupported() && forced
                            VideoPlaybackController.state(this).eventReporter?.setHdrEnabled(hdrEnabled)
                            videoSection.checkSectionShowState().player?.setHdrEnabled(hdrEnabled)
                            videoSection.checkSectionShowState().player?.setCodecType(bitrate.codecType.toCodecType())
                            // A decoder is chosen from the bitrate's codec type only for HDR; with
                            // forced false, hdrEnabled is false and setDecoder is never called.
                            if (hdrEnabled) {
                                videoSection.checkSectionShowState().player?.setDecoder(true, CodecUtils.getDecoderType(bitrate.codecType))
                            }

                            moveToRecycle().action(DecodeEvent(hdrEnabled))
                        }
                    }
                }
            } catch (e: Exception) {
                CoreUtils.logger.reportException(e)
            }
        }
    }

    override fun findView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!!.getOrPut(id) {
            containerView?.findViewById<View>(id)
        }
    }

}
