/*
 * Builds the string keys SmartProcedureTracker uses to store status per media item: detailKey
 * joins the trace id and toKey with a plus sign. With debug enabled, image and multi-media items
 * hash only their first entry, so items sharing a first image collide.
 */
package com.bytedance.i18n.ugc.smart

import com.bytedance.i18n.ugc.settings.UgcSettings

val SmartMediaItem.detailKey: String
    get() {
        return traceId +"+"+ toKey()
    }


/**
 * Hashes the list of image collections and video keys; other item types map to Unit and all add
 * the same hash.
 */
fun getListKey(multi: SmartMultiMediaItem): String {
    return multi.mediaItems.map {
        when (it) {
            is SmartImageItem -> it.images
            is SmartVideoItem2 -> it.key
            else -> {}
        }
    }.hashCode().toString()
}

fun SmartMediaItem.toKey(): String {
    val isDebugEnabled = UgcSettings.instance.isDebugEnabled()
    return if (isDebugEnabled) {
        when (this) {
            is SmartImageItem -> {
                // An empty image list hashes null, which Kotlin turns into 0.
                this.images.firstOrNull().hashCode().toString()
            }
            is SmartVideoItem2 -> this.key.hashCode().toString()
            is SmartEmptyMedia -> this.key.hashCode().toString()
            is SmartMultiMediaItem -> {
                val mediaItems = mutableListOf<Any?>()
                this.mediaItems.forEach {
                    when (it) {
                        is SmartImageItem -> mediaItems.addAll(it.images)
                        is SmartVideoItem2 -> mediaItems.add(it.key)
                        else -> {}
                    }
                }
                return mediaItems.firstOrNull().hashCode().toString()
            }
        }
    } else {
        when (this) {
            is SmartImageItem -> this.images.toList().hashCode().toString()
            is SmartVideoItem2 -> this.key.hashCode().toString()
            is SmartEmptyMedia -> this.key.hashCode().toString()
            is SmartMultiMediaItem -> {
                getListKey(this)
            }
        }
    }
}
