/*
 * Sorts a list of media into one makeup type by counting its images and videos.
 */
package com.bytedance.mediachooser.utils

import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaInfo2
import com.bytedance.mediachooser.model.MediaMakeupType
import com.bytedance.mediachooser.model.VideoInfo2

/** What kind of selection a list of media makes up, as the events report it. */
object MediaTypeHelper {
    fun resolveType(media: List<MediaInfo2>): MediaMakeupType {
        val images = media.count { it is ImageInfo2 }
        val videos = media.count { it is VideoInfo2 }
        // A mixed list is checked first; otherwise images come before videos, so two images give
        // MULTI_PHOTOS and one video gives SINGLE_VIDEO. Items that are neither type count toward
        // nothing, so an empty list gives NO_MEDIA.
        return when {
            images > 0 && videos > 0 -> MediaMakeupType.PHOTO_PLUS_VIDEO
            images == 1 -> MediaMakeupType.SINGLE_PHOTO
            images > 1 -> MediaMakeupType.MULTI_PHOTOS
            videos == 1 -> MediaMakeupType.SINGLE_VIDEO
            videos > 1 -> MediaMakeupType.MULTI_VIDEOS
            else -> MediaMakeupType.NO_MEDIA
        }
    }
}
