package com.bytedance.i18n.ugc.utils

import com.bytedance.i18n.ugc.smart.SmartImageItem
import com.bytedance.i18n.ugc.smart.SmartMediaItem
import com.bytedance.i18n.ugc.smart.SmartMultiMediaItem
import com.bytedance.i18n.ugc.smart.SmartVideoItem2
import com.bytedance.mediachooser.MediaChooserResultItem
import com.bytedance.mediachooser.MediaChooserVideoResultItem
import com.ss.android.article.ugc.bean.UgcTraceParams

object UgcUtils {
    /**
     * The smart-topic request for chosen media: all images go into one item and each video into
     * one of its own, as the publish page builds it.
     */
    fun buildSmartRequest(items: List<MediaChooserResultItem>, traceParams: UgcTraceParams, clickBy: String): SmartMediaItem {
        val (videos, images) = items.partition { it is MediaChooserVideoResultItem }
        val parts = mutableListOf<SmartMediaItem>()
        if (images.isNotEmpty()) {
            parts.add(SmartImageItem(images.map { it.filePath }, traceParams.publishType, traceParams.traceId, null, clickBy))
        }
        videos.forEach { parts.add(SmartVideoItem2(it.filePath, traceParams.publishType, traceParams.traceId, null, clickBy)) }
        return SmartMultiMediaItem(parts, traceParams.publishType, traceParams.traceId, null, clickBy, "")
    }
}
