/*
 * Supplies the gesture host from the class registry. It puts the host's first fragment in the
 * gesture layer container and passes the activity's resume and pause on to it. initWithModel and
 * bind both use activity.gestureLayerComponent, so that field must be set before either runs.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.gesture.GestureHost
import com.bytedance.i18n.ugc.gesture.GestureHostFactory
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import world.social.group.video.share.R

/**
 * Puts the gesture layer (text blocks and stickers) over the editor's preview and keeps it told
 * of the page's life.
 */
class GestureLayerHelper(private val activity: EditorActivity) {
    fun provideComponent(): GestureHost =
        ClassRegistry.require(GestureHostFactory::class.java, 447, 2).createHost(activity)

    fun initWithModel(model: EditorDataModel) {
        // The model is not read. commit() is asynchronous, so the fragment is attached on a later
        // pass of the main thread.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.gesture_layer_container, activity.gestureLayerComponent.getFirstFragment())
            .commit()
    }

    fun bind() {
        // An observer added after the activity resumed still gets onResume at once, because the
        // lifecycle replays its events up to the current state.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = activity.gestureLayerComponent.onResume()
            override fun onPause(owner: LifecycleOwner) = activity.gestureLayerComponent.onPause()
        })
    }
}
