/*
 * Runs the profile image flow on the main dispatcher. It asks the system for any image through
 * ACTION_GET_CONTENT, copies the chosen content to a file in the app cache on the IO pool, passes
 * that path to the registered ImageCropStrategy, and reports the crop to the callback. A pick ends
 * in onCancel when the picker or the cropper returns without RESULT_OK or without data, in onError
 * when anything throws, and in onSuccess with the crop result otherwise.
 */
package com.ss.android.buzz.profile.edit.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.media.crop.ImageCropParams
import com.bytedance.i18n.media.crop.ImageCropStrategy
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.activity.startActivityAsync
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Lets the user pick an image from the device for the profile (type 1 the avatar, 2 the
 * background), copies it to the cache and crops it.
 */
object ProfileImagePicker {
    fun pick(type: Int, activity: FragmentActivity, helper: EventParamHelper, callback: ImagePickCallback) {
        CoroutineScope(ThreadPools.mainDispatcher()).launch {
            try {
                val picked = activity.startActivityAsync(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).await()
                val uri = picked.data?.data
                if (picked.resultCode != Activity.RESULT_OK || uri == null) {
                    callback.onCancel()
                    return@launch
                }
                // The copy reads the whole stream, so it runs off the main thread, and the cropper
                // gets a plain file path in place of the content Uri.
                val path = withContext(ThreadPools.io()) { copyToCache(activity, uri, type) }
                val params = ImageCropParams(UgcTraceParams(clickBy = "profile_edit"), path, null)
                val crop = ClassRegistry.require(ImageCropStrategy::class.java).startCrop(activity, params, helper).await()
                if (crop.resultCode == Activity.RESULT_OK && crop.result != null) {
                    callback.onSuccess(crop.result)
                } else {
                    callback.onCancel()
                }
            } catch (e: Exception) {
                // Catches failures from the picker launch, the copy and the crop alike, including
                // a null input stream, which the !! turns into an exception.
                callback.onError()
            }
        }
    }

    private fun copyToCache(context: Context, uri: Uri, type: Int): String {
        // The type and the current time keep files from separate picks apart: type 1 at
        // 1700000000000 ms gives profile_image_1_1700000000000.jpg. Nothing here deletes these
        // files.
        val file = File(context.cacheDir, "profile_image_${type}_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }
}
