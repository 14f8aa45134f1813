/*
 * Opens the thumbnail preview and, when it returns RESULT_OK (-1) with a delete_index inside the
 * current media list, deletes that item through the fragment.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.content.Intent
import com.ss.android.article.ugc.upload.service.MediaItem
import com.ss.android.uilib.base.page.result.startActivityAsync

class OnClickThumbnailLambda(private val intent: Intent, private val fragment: UgcEditMediaSectionFragment) {

    suspend operator fun invoke() {
        val result = fragment.startActivityAsync(intent).await()
        if (result.resultCode == -1) {
            // A missing result Intent or extra gives -1, which fails the range check below.
            val deleteIndex = result.data?.getIntExtra("delete_index", -1) ?: -1
            val mediaList = UgcEditMediaSectionFragment.getMediaViewModel(fragment).mediaItems().value as List<MediaItem>?
            if (mediaList != null && deleteIndex in 0 until mediaList.size) {
                fragment.onDeleteItem(mediaList[deleteIndex])
            }
        }
    }
}
