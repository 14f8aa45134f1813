/*
 * Collects six on/off interaction flags and renders the enabled ones as a comma-separated list of
 * names.
 */
package com.bytedance.i18n.android.feed.immersive.section.actionbar

class ActionBarInteractionFlags {
    var likeEnabled: Boolean = false
    var commentEnabled: Boolean = false
    var repostEnabled: Boolean = false
    var downloadEnabled: Boolean = false
    var shareEnabled: Boolean = false
    var favoriteEnabled: Boolean = false

    /** The enabled actions, as buildActionList joins them. */
    val actionName: String get() = buildActionList()

    /**
     * Names always come out in the fixed order like, comment, repost, download, share, favorite;
     * with likeEnabled and shareEnabled set the result is "like,share", and with no flag set it is
     * an empty string.
     */
    fun buildActionList(): String {
        val sb = StringBuilder()
        if (likeEnabled) {
            sb.append("like,")
        }
        if (commentEnabled) {
            sb.append("comment,")
        }
        if (repostEnabled) {
            sb.append("repost,")
        }
        if (downloadEnabled) {
            sb.append("download,")
        }
        if (shareEnabled) {
            sb.append("share,")
        }
        if (favoriteEnabled) {
            sb.append("favorite,")
        }
        // Drop the trailing separator
        if (sb.toString().isNotEmpty()) {
            // The emptiness check matters, because setLength(-1) on an empty builder would throw.
            sb.setLength(sb.length - 1)
        }
        return sb.toString()
    }
}
