/*
 * Takes the result Intent of a media edit flow and hands its contents to the owning fragment. A
 * null Intent is reported as a failed edit. Otherwise the serialized add_media_type picks a branch
 * that adds the returned MediaItems and applies the matching edit result. Video branches run on a
 * ThreadPoolHelper dispatcher through GlobalScope, and the success report at the end does not wait
 * for them.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.content.Intent
import androidx.lifecycle.Observer
import com.bytedance.i18n.ugc.postedit.postedit.section.media.edit.AddMediaType
import com.bytedance.i18n.ugc.simpleedit.service.SimplePictureEditResult
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.ss.android.article.ugc.upload.service.MediaItem
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 处理编辑完成到流程的逻辑
 */

class MediaResultObserver<T>(private val fragment: UgcEditMediaSectionFragment) :
    Observer<Intent> {

    override fun onChanged(intent: Intent?) {
        // Without an attached activity the Intent is dropped, with nothing added or reported.
        val context = fragment.activity ?: return

        if (intent == null) {
            fragment.reportEditResult(context, false)
            return
        }

        // A missing type ends the call with no report at all; a value that is not an AddMediaType
        // is sent to ExceptionReporter by the elvis branch at the end.
        val addType = intent.getSerializableExtra("add_media_type") ?: return
        (addType as? AddMediaType)?.let {
            // A missing list becomes empty, so image branches add nothing, while first() in the
            // video branches throws NoSuchElementException inside the coroutine.
            val mediaList = intent.getParcelableArrayListExtra<MediaItem>("media_item_list")?.toList() ?: emptyList()
            when (addType) {
                AddMediaType.SIMPLE_IMAGE -> {
                    val item = intent.getParcelableExtra<SimplePictureEditResult>("edit_result_param")
                    fragment.apply {
                        addMedias(mediaList)
                        applyPictureEditResult(item)
                    }
                }
                AddMediaType.GIF -> {
                    fragment.apply {
                        addMedias(mediaList)
                    }
                }
                AddMediaType.VE_IMAGE -> {
                    val item = intent.getParcelableExtra<VEEditServiceResult>("edit_result_param")
                    fragment.apply {
                        addMedias(mediaList)
                        applyVeEditResult(item)
                    }
                }
                AddMediaType.SIMPLE_VIDEO -> {
                    // Only the first returned item is added, off the calling thread, and launch
                    // returns at once.
                    GlobalScope.launch(ThreadPoolHelper.dispatcher()) {
                        fragment.apply {
                            addNewEditedVideo(mediaList.first())
                        }
                    }
                }
                AddMediaType.VE_VIDEO -> {
                    GlobalScope.launch(ThreadPoolHelper.dispatcher()) {
                        // The extra is read inside the coroutine, after onChanged has already
                        // returned.
                        val selectedVideoEditResult = intent.getParcelableExtra<VEEditServiceResult>("edit_result_param")
                        fragment.apply {
                            addNewEditedVideo(mediaList.first())
                            applyVideoEditResult(selectedVideoEditResult)
                        }
                    }
                }
                else -> {}
            }
            // Runs right after the branch, so video types report success before addNewEditedVideo
            // completes; GIF also reports success.
            fragment.reportEditResult(context, true)
        } ?: ExceptionReporter.report(IllegalArgumentException("addType isn't instance of AddMediaType"))
    }
}
