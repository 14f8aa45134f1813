package com.bytedance.i18n.ugc.settings

/**
 * The publish pages' settings that the repost box reads.
 */
object UgcPublishSettings {
    /**
     * The longest reposted text that still gets the repost hint after it, in characters.
     */
    val isLocalCacheEnabled: Int
        get() = 100
}
