package com.bytedance.i18n.ugc.velite.image.editor.helper

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.ugc.music_bar.MusicBarCallback
import com.bytedance.i18n.ugc.music_bar.MusicBarFactory
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity
import com.bytedance.i18n.ugc.velite.image.editor.utils.ActivityAwareObserver

/**
 * Connects the music bar to the editor: it opens on the model's music, and a music picked there
 * goes into the model and plays (none stops it).
 */
class MusicBarComponentHelper(private val activity: EditorActivity) {
    fun createComponent(): MusicBarCallback =
        ClassRegistry.require(MusicBarFactory::class.java, 442, 2).create(activity)

    fun bindData(dataModel: EditorDataModel) {
        activity.mMusicComponent.setParam(
            MusicBarParam(
                activity.mEditorPageViewModel.getTraceParams(),
                activity.mEditorPageViewModel.getInputParams().traceId,
                true,
                dataModel.backgroundMusic
            )
        )
    }

    fun start() {
        activity.mMusicComponent.musicState.musicResult.observe(activity, ActivityAwareObserver(activity) { result ->
            activity.mLiteMediaEditor.dataModel?.backgroundMusic = result.music
            activity.playMusic(result.music)
        })
    }
}
