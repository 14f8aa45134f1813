package com.bytedance.i18n.ugc.velite.image.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.text.TextFeature
import com.bytedance.i18n.ugc.text.TextFeatureFactory
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity
import com.bytedance.i18n.ugc.velite.image.editor.utils.ActivityAwareObserver

/**
 * Connects the text editor to the gesture layer: a text block that is done goes on the layer and
 * shows again there.
 */
class TextEditComponentHelper(private val activity: EditorActivity) {
    fun createComponent(): TextFeature =
        ClassRegistry.require(TextFeatureFactory::class.java, 446, 2).createFeature(activity)

    fun start() {
        activity.mTextEditComponent.textEditCallback.textMessage.observe(activity, ActivityAwareObserver(activity) { model ->
            activity.mGestureLayerComponent.getViewModel().updateTextModel(model)
            activity.mGestureLayerComponent.setTextBlockVisible(model.id, true)
            activity.dirty = true
        })
    }
}
