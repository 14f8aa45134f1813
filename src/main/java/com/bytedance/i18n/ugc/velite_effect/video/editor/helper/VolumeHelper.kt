/*
 * Connects the volume component to the media editor's track volumes. bindVolumeObservers sends
 * slider changes to the editor, and applyVolume loads saved levels into the component.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver
import com.bytedance.i18n.ugc.volume.VolumeFactory
import com.bytedance.i18n.ugc.volume.VolumeParam

class VolumeHelper(private val activity: EditorActivity) {
    val volumeComponent = ClassRegistry
        .require(VolumeFactory::class.java, 445, 2)
        .create(activity)
    fun bindVolumeObservers() {
        val viewModel = volumeComponent.getViewModel()
        viewModel.getVolumeEvent()
            .observe(activity, ActivityObserver(activity) { volume ->
                activity.liteMediaEditor.setVolume(0, volume)
            })
        viewModel.getEnableEvent()
            .observe(activity, ActivityObserver(activity) { volume ->
                activity.liteMediaEditor.setVolume(1, volume)
            })
    }

    fun applyVolume(editorDataModel: EditorDataModel) {
        // A missing track entry falls back to 1.0f: trackVolumes {0: 0.3} gives video 0.3 and
        // music 1.0.
        val bgMusicVolume = editorDataModel.trackVolumes[1] ?: 1.0f
        val videoVolume = editorDataModel.trackVolumes[0] ?: 1.0f
        volumeComponent.bind(VolumeParam(videoVolume, bgMusicVolume, true,
            enableSoundTrackVolume = editorDataModel.backgroundMusic != null))
    }
}
