/*
 * Connects the sticker picker to the image editor. Each effect emitted by the sticker view model
 * is added to the editor, sized from its bounds, and registered with the gesture layer. Nothing is
 * applied until start is called, which observes the view model with the activity as owner.
 */
package com.bytedance.i18n.ugc.velite.image.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.StickerCategory
import com.bytedance.i18n.ugc.gesture.geometry.StickerBean
import com.bytedance.i18n.ugc.sticker.StickerComponentProvider
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity
import com.bytedance.i18n.ugc.velite.image.editor.utils.ActivityAwareObserver
import kotlin.math.roundToInt

class StickerEffectBinder(private val activity: EditorActivity) {
    /**
     * Created once when the binder is constructed; createComponent returns this same instance
     * rather than creating a new one.
     */
    val stickerManager = ClassRegistry.getService(StickerComponentProvider::class.java, 448, 2).create(activity)

    fun createComponent() = stickerManager

    fun start() {
        stickerManager.stickerViewModel.apply {
            setCategory(StickerCategory)
        }.effectModel.observe(activity, ActivityAwareObserver(activity) { currentEffect ->
            currentEffect.applySticker()
        })
    }

    /**
     * The bounds are fractions of the image, read as [left, right, top, bottom]. For example,
     * bounds [0.25, 0.75, 0.1, 0.3] on a 1000x800 image give a size of 500x160. The editor
     * receives the float size and the gesture layer receives rounded ints. Nothing happens past a
     * null from addSticker or getStickerBounds.
     */
    private fun EffectModel.applySticker() {
        activity.mLiteMediaEditor.addSticker(this)?.also { stickerSource ->
            // Calculate the sticker size from its bounds on the image
            activity.mLiteMediaEditor.mediaSize.also { imageSize ->
                activity.mLiteMediaEditor.getStickerBounds(stickerSource.id)?.run {
                    floatArrayOf(
                        (this[1] - this[0]) * imageSize.width,
                        (this[3] - this[2]) * (imageSize.height)
                    )
                }?.also { stickerSize ->
                    activity.mLiteMediaEditor.updateSticker(
                        stickerSource.id,
                        position = position,
                        size = Pair(stickerSize[0], stickerSize[1])
                    )
                    activity.mGestureLayerComponent.getViewModel().addSticker(
                        StickerBean(
                            stickerSource.id,
                            stickerSize[0].roundToInt(),
                            stickerSize[1].roundToInt(),
                            position.first,
                            position.second
                        )
                    )
                }
            }
        }
    }
}
