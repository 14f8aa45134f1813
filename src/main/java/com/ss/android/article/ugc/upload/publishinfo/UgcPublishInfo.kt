package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What every kind of post sends with its publish request: its trace, title and rich spans, who
 * may see it, where it was started from and the forums it creates.
 */
interface UgcPublishInfo : Parcelable {
    val traceId: String
    val title: String
    val richSpans: List<TitleRichContent>
    val permissions: BuzzGroupPermission
    val enterFrom: String?
    val enterFromId: String?

    /**
     * Only posts started from the newer entrances, and posts that create forums, carry these.
     */
    val enterFromV2: String?
        get() = null
    val createdForumIds: List<Long>?
        get() = null
    val createForumScene: String?
        get() = null
}
