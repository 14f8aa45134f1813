/*
 * Video path with optional trim info, ordered by path alone.
 */
package com.bytedance.i18n.ugc.smart

import com.bytedance.i18n.ugc.common_model.editor.TrimInfo

data class SmartVideoItem(
    /* 视频路径 */
    val videoPath: String,
    val trimInfo: TrimInfo?
) : Comparable<SmartVideoItem> {

    /**
     * Trim info is ignored, so items differing only in trim compare as 0.
     */
    override fun compareTo(other: SmartVideoItem): Int {
        return videoPath.compareTo(other.videoPath)
    }
}
