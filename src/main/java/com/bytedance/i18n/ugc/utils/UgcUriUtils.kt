package com.bytedance.i18n.ugc.utils

import android.net.Uri

/** The query parameters that name a challenge on the posting pages' links. */
object UgcUriUtils {
    /** Appends challenge_type and challenge_id, each only when it is present. */
    @JvmStatic
    fun appendChallengeParams(builder: Uri.Builder, type: String?, id: String?): Uri.Builder {
        type?.let { builder.appendQueryParameter("challenge_type", it) }
        id?.let { builder.appendQueryParameter("challenge_id", it) }
        return builder
    }
}
