package com.ss.android.buzz.card.section2.commonsection.repost

/**
 * What a card knows of the post it reposts: whether that post is still valid and visible, whether
 * the viewer may delete the repost, whether the repost carries content of its own, and whether the
 * card is a repost at all. The repost sections show or hide by it.
 */
class RepostInfo(
    val isValid: Boolean = false,
    val isVisible: Boolean = false,
    val isDeletable: Boolean = false,
    private val withContent: Boolean = false,
    private val reposted: Boolean = false,
    /** How the feed lays the repost out: 1 for the mini repost card, with the original's media alone. */
    val type: Int = 0
) {
    /** A repost whose original can still be shown. */
    val isEnabled: Boolean get() = isValid && isVisible

    fun hasContent(): Boolean = withContent

    fun isReposted(): Boolean = reposted
}
