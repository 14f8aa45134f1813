/*
 * Reads one boolean slot. bindData sets the button's first visibility from it, and onUpdate then
 * follows the bar toggle payloads only while the slot holds true.
 */
package com.ss.android.buzz.mediaviewer

import android.view.View
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import world.social.group.video.share.R

/**
 * The save button of the photo viewer: shown only where the opener allows downloads, and hidden
 * with the viewer's bars.
 */
class MediaViewerImageDownloadSection : JigsawSection() {
    /**
     * An absent value counts as false, because the check is valueOrNull() == true.
     */
    val canDownloadSlot: JigsawSection.DataSlot<Boolean> = CanDownloadSlot()

    private inner class CanDownloadSlot : JigsawSection.DataSlot<Boolean>() {
        override fun key() = "media_viewer_can_download"
        // The boxed java.lang.Boolean class, which is the runtime class of a Boolean held as a
        // slot value.
        override fun dataClass() = Boolean::class.javaObjectType
    }

    init {
        setViewId(R.id.iv_photo_save)
    }

    override fun bindData() {
        super.bindData()
        getView().visibility = if (canDownloadSlot.valueOrNull() == true) View.VISIBLE else View.GONE
    }

    override fun onUpdate(payload: Map<Class<*>, List<Any>>) {
        super.onUpdate(payload)
        // Without permission the button stays GONE, whatever flags arrive.
        if (canDownloadSlot.valueOrNull() != true) return
        // Flags apply in list order, so the last one in a payload decides; their enabled values
        // are not read.
        payload[MediaViewerModels::class.java]?.forEach {
            when (it) {
                is MediaViewerModels.ToggleFlag -> getView().visibility = View.GONE
                is MediaViewerModels.PageFlag -> getView().visibility = View.VISIBLE
            }
        }
    }
}
