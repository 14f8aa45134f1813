package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bytedance.i18n.sdk.core.utils.json.mergeFrom
import org.json.JSONObject
import java.io.File

/**
 * Reports how a media was compiled or copied before its upload: the paths with their sizes in KB,
 * its type, the time it took and the strategy's own extra params.
 */
object UploadLogger {
    fun reportCompress(inputPath: String, outputPath: String, stateId: Long?, mimeType: String, costMillis: Long, extra: JSONObject) {
        AppServices.get().monitor().monitorEvent("rd_ugc_upload_compile") {
            put("input_path", inputPath)
            put("output_path", outputPath)
            put("input_size", File(inputPath).length() shr 10)
            put("output_size", File(outputPath).length() shr 10)
            stateId?.let { put("state_id", it) }
            put("mime_type", mimeType)
            put("cost_time", costMillis)
            mergeFrom(extra)
        }
    }
}
