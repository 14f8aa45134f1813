package com.ss.android.detailaction

import com.ss.android.share.ShareChannelInfo

/**
 * One channel of the share panel: its id, label string, icon drawables and channel name. The
 * panel turns each into an ActionItem.
 */
open class ShareChannel @JvmOverloads constructor(
    val id: Int,
    val iconRes: Int,
    val sortOrder: Int,
    val height: Int,
    val channelName: String = "",
    val flags: Int = 0
) {
    /** A channel that only carries one image to share: its url and size. */
    constructor(imageUrl: String?, width: Int, height: Int) : this(0, 0, 0, height) {
        this.imageUrls = imageUrl
        this.width = width
    }

    /** A channel that carries one image to share, as a post names it: its url, its server uri and its saved copy. */
    constructor(imageUrl: String?, imageUri: String?, imagePath: String?) : this(imageUrl, 0, 0)

    var textRes: Int = 0
    var width: Int = 0
    var style: Int = 0
    var label: String? = null
    var shareInfo: ShareChannelInfo? = null

    /** The images that a share through this channel carries, and the first one's MIME type and gif uri. */
    var imageUrls: String? = null
    var mimeType: String? = null
    var gifUri: String? = null

    /** The share type that a click on this channel sends: its id. */
    val type: Int
        get() = id

    /** The platform name that share events report: the channel name. */
    val platform: String
        get() = channelName
}
