package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.cache.AppServices
import com.bytedance.i18n.sdk.core.utils.json.mergeFrom
import org.json.JSONObject
import java.io.File

/**
 * Reports how a file was prepared before its upload: the input and output paths with their sizes
 * in KB, the time it took and the strategy's own extra params.
 */
object UploadReporter {
    fun report(inputPath: String, outputPath: String, stateId: Long?, traceId: String?, costMillis: Long, extra: JSONObject) {
        AppServices.get().monitor().monitorEvent("rd_ugc_upload_prepare") {
            put("input_path", inputPath)
            put("output_path", outputPath)
            put("input_size", File(inputPath).length() shr 10)
            put("output_size", File(outputPath).length() shr 10)
            stateId?.let { put("state_id", it) }
            traceId?.let { put("trace_id", it) }
            put("cost_time", costMillis)
            mergeFrom(extra)
        }
    }
}
