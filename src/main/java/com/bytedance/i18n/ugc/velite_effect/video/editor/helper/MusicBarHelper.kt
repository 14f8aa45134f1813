/*
 * Builds the music bar from the class registry and starts it with the page's trace parameters,
 * trace id and the model's background music. Each music result the bar reports is then written
 * back into the editor's data model.
 */
package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_bar.MusicBarFactory
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver

/**
 * Connects the music bar to the editor: it opens on the model's music, and a music picked there
 * (or none) goes into the model.
 */
class MusicBarHelper(private val activity: EditorActivity) {
    fun provideComponent(): MusicBarCallback =
        ClassRegistry.require(MusicBarFactory::class.java, 442, 2).create(activity)

    fun initWithModel(model: EditorDataModel) {
        activity.mMusicComponent.setParam(
            MusicBarParam(
                activity.editorPageViewModel.traceParams,
                activity.editorPageViewModel.editParams.traceId,
                true,
                model.backgroundMusic
            )
        )
    }

    fun bind() {
        // Only the data model changes here; the editor is not refreshed. A result is dropped while
        // dataModel is null, or once ActivityObserver sees the activity finishing or destroyed.
        activity.mMusicComponent.musicState.musicResult.observe(activity, ActivityObserver(activity) { result ->
            activity.liteMediaEditor.dataModel?.backgroundMusic = result.music
        })
    }
}
