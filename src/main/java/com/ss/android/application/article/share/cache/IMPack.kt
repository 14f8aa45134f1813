package com.ss.android.application.article.share.cache

import com.bytedance.i18n.sdk.context.AppContextHolder
import java.io.File

/** Where the media of a running share are kept until the share ends. */
object IMPack {
    val videoCachePath: String
        get() = File(AppContextHolder.getInstance().getContext().cacheDir, "share_video").absolutePath
}
