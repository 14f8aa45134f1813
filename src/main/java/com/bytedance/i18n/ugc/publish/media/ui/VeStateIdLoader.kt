/*
 * Builds an editor model from the item's media, sets the music when one is given, and inserts it
 * into the editor state store. The returned id is the kind of stateId the edit launchers take.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.createFromMedias
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.buzz.BuzzMusic

public suspend fun createVeStateId(effectMediaItem: EffectMediaItem, music: BuzzMusic?): Long {
    return ClassRegistry.requireComponent<EditorStateStore>().insertModel(
        createFromMedias(effectMediaItem.mediaItem.medias).apply {
            if (music != null) {
                setMusic(music)
            }
        }
    )
}
