package com.bytedance.i18n.sdk.media.watermark

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.ss.android.application.article.share.data.ShareWatermarkOptions
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import kotlinx.coroutines.Deferred
import java.io.File

/**
 * Makes the watermarked copies of shared media and downloads them.
 */
interface WatermarkUrlProvider {
    /** The uri of the watermarked copy of an image, or null when none is made. */
    fun getWatermarkUriAsync(material: WatermarkMaterial, context: Context, options: ShareWatermarkOptions): Deferred<Uri?>?

    /** The url of the watermarked copy of the media at uri, or null when the server has none. */
    suspend fun getWatermarkUrl(uri: String): String?

    /** Downloads url into the share folder under path and gives the file. */
    suspend fun downloadFile(activity: Activity, url: String, path: String): File
}
