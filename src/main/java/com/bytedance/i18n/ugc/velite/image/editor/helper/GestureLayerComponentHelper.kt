package com.bytedance.i18n.ugc.velite.image.editor.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.gesture.GestureHostFactory
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity
import world.social.group.video.share.R

/**
 * Puts the gesture layer (text blocks and stickers) over the editor's preview and keeps it at the
 * image's size.
 */
class GestureLayerComponentHelper(private val activity: EditorActivity) {
    fun createComponent(): GestureHost =
        ClassRegistry.require(GestureHostFactory::class.java, 447, 2).createHost(activity)

    fun bindData(dataModel: EditorDataModel) {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.gesture_layer_container, activity.mGestureLayerComponent.getFirstFragment())
            .commit()
    }

    /** The layer follows the page's resume and pause. */
    fun start() {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = activity.mGestureLayerComponent.onResume()
            override fun onPause(owner: LifecycleOwner) = activity.mGestureLayerComponent.onPause()
        })
    }

    /** After the image changed (a crop), the layer takes its new display size. */
    fun refresh() {
        val size = activity.mLiteMediaEditor.getDisplaySize()
        activity.mGestureLayerComponent.setMediaSize(size.width, size.height)
    }
}
