/*
 * Adds each sticker effect picked in the sticker component to the media editor and mirrors it on
 * the gesture layer. bindEffectObserver must be called to start this; each emission then runs
 * applyEffect once.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.StickerCategory
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.sticker.StickerComponentProvider
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver
import kotlin.math.roundToInt

class StickerEffectHelper(private val activity: EditorActivity) {
    /**
     * Built when the helper is constructed, so the registry lookup runs before any observer is
     * bound.
     */
    val stickerComponent = ClassRegistry
        .require(StickerComponentProvider::class.java, 448, 2)
        .create(activity)
    fun bindEffectObserver() {
        val viewModel = stickerComponent.stickerViewModel
        viewModel.setCategory(StickerCategory)
        viewModel.effectModel
            .observe(activity, ActivityObserver(activity) { effect ->
                applyEffect(effect)
            })
    }

    private fun applyEffect(effect: EffectModel) {
        val model = activity.liteMediaEditor.addSticker(effect)
        // If addSticker returns null or no bounds are found, nothing is resized and the gesture
        // layer never learns of the sticker.
        if (model != null) {
            val size = activity.liteMediaEditor.mediaSize
            val position = activity.liteMediaEditor.getStickerBounds(model.id)
            if (position != null) {
                // Bounds are normalized as [left, right, top, bottom]
                val width = (position[1] - position[0]) * size.width
                val height = (position[3] - position[2]) * size.height
                // The editor keeps the fractional pixel size, while the gesture bean below gets
                // the rounded integers.
                activity.liteMediaEditor.updateSticker(model.id, position = effect.position, size = width to height)
                activity.gestureLayerComponent.getViewModel().addSticker(
                        StickerBean(
                            id = model.id,
                            width = width.roundToInt(),
                            height = height.roundToInt(),
                            centerX = effect.position.first,
                            centerY = effect.position.second
                        ))
            }
        }

    }

}
