package com.bytedance.i18n.ugc.simple.editor

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.a.a.e
import com.facebook.drawee.controller.b
import com.facebook.imagepipeline.image.h

/**
 * Processing logic when music cover fails to load
 */
class PlayMusicControllerConfig(private val cover: FrescoImageView, private val size: Int, private val musicIcon: View) : (e) -> Unit {
    override fun invoke(receiver: e) {
        receiver.a(object :
            b<h>() {
            override fun a(id: String?, throwable: Throwable?) {
                // On failure the cover keeps its layout space but is hidden, and the music icon
                // shows in its place.
                cover.visibility = View.INVISIBLE
                musicIcon.visibility = View.VISIBLE
            }
        })
    }
}
