/*
 * Passes each text edit message from the activity's text edit component to the gesture layer. Each
 * message updates its text model and shows its block.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import androidx.lifecycle.Observer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.common_model.text.TextEditModel
import com.bytedance.i18n.ugc.text.TextFeatureFactory
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity

class TextEditHelper(private val activity: EditorActivity) {
    val textComponent = ClassRegistry
        .require(TextFeatureFactory::class.java, 446, 2)
        .createFeature(activity)
    fun bindTextObserver() {
        val textViewModel = activity.mTextEditComponent.textEditCallback
        val layerController = activity.gestureLayerComponent.getViewModel()
        textViewModel.textMessage
            .observe(activity, Observer<TextEditModel?> {
                // Null messages are dropped, so a cleared message neither changes the layer nor
                // hides a block.
                if (it != null) {
                    layerController.updateTextModel(it)
                    activity.gestureLayerComponent.setTextBlockVisible(it.id, true)
                }
            })
    }
}
