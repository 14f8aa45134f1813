/*
 * Turns a BuzzVideo's stored video model into a player VideoModel, preferring the Base64 protobuf
 * form over JSON, and maps resolution text to a Resolution. Each parser catches its own failures
 * and returns null or Resolution.Undefine rather than throwing.
 */
package com.bytedance.i18n.videomodel.protobuf

import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.BuzzVideo
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.model.VideoModelPb
import com.ss.ttvideoengine.model.VideoRef
import org.json.JSONObject

public fun BuzzVideo.getVideoModelOrNull(): VideoModel? {
    // Returns null when videoModel is unset or of another type, rather than throwing a cast error.
    return videoModel as? VideoModel
}

public fun BuzzVideo.parseVideoModel(): VideoModel? {
    return when {
        // When both forms exist, JSON is never looked at, even if the protobuf parse fails and
        // returns null.
        getPbVideoModelBase64() != null -> getPbVideoModelBase64()?.let { parsePbVideoModel(it) }
        jsonVideoModel != null -> jsonVideoModel?.let { parseJsonVideoModel(it) }
        else -> null
    }
}


public fun parsePbVideoModel(pbVideoModel: String): VideoModel? {
    return kotlin.runCatching {
        val videoRef = VideoRef().apply {
            // Bad Base64 falls back to the VideoModelPb.emptyVideoModel() message, so parseFromPb may get an
            // unfilled message.
            parseFromPb(
                Base64ProtoDecoder.decodeBase64Proto(
                    pbVideoModel,
                    VideoModelPb.emptyVideoModel()
                )
            )
        }

        VideoModel().apply {
            setVideoRef(videoRef)
        }
    }.onFailure {
        // Any exception while filling the VideoRef is logged, and the function returns null.
        CoreUtils.logger.logThrowable(it, true)
    }.getOrNull()
}

public fun parseJsonVideoModel(jsonString: String): VideoModel? {
    try {
        try {
            val videoRef = VideoRef().apply {
                extractFields(JSONObject(jsonString))
            }

            return VideoModel().apply {
                setVideoRef(videoRef)
            }
        } catch (e: Exception) {
            CoreUtils.logger.logThrowable(e, true)
        }
    } catch (tr: Throwable) {
        // Other throwables, including failures while logging, are dropped silently.
    }
    return null
}

public fun parseResolution(resolutionText: String): Resolution {
    // Example: "abc_1" is matched as "abc"; text with no underscore is compared whole.
    val resolutionTextName = resolutionText.substringBefore("_")
    val resolution = kotlin.runCatching {
        Resolution.getAllResolutions().firstOrNull {
            it.toString(VideoRef.TYPE_VIDEO) == resolutionTextName
        }
    }
    // No match, or an exception while listing resolutions, gives Resolution.Undefine.
    return resolution.getOrNull() ?: Resolution.Undefine
}
