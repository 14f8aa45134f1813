/*
 * Applied as a lambda to a Fresco controller builder, it installs a controller listener so that a
 * failed music cover load falls back to the separate music icon view.
 */
package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Processing logic when music cover fails to load
 */
class PlayMusicControllerConfig(private val cover: FrescoImageView, private val size: Int, private val musicIcon: View) : (PipelineDraweeControllerBuilder) -> Unit {
    override fun invoke(receiver: PipelineDraweeControllerBuilder) {
        receiver.setControllerListener(object :
            BaseControllerListener<ImageInfo>() {
            // Only failure is handled, and the other callbacks keep BaseControllerListener's
            // defaults. The cover becomes INVISIBLE, so it keeps its space, and the icon is made
            // VISIBLE.
            override fun onFailure(id: String?, throwable: Throwable?) {
                cover.visibility = View.INVISIBLE
                musicIcon.visibility = View.VISIBLE
            }
        })
    }
}
