package com.ss.android.application.article.share.base

import com.ss.android.application.article.share.ShareActionRegistry
import com.ss.android.detailaction.ShareChannel

/**
 * Collects the action channels of a share panel's row, by their ShareActionRegistry ids, each once
 * and in the order added: favorite 9, dislike 10, report 11, copy link 12, point 20, delete 19,
 * privacy 40, edit 41, download 21, block 28, feedback 32, repost 38, feature 42, pin 43, remove 44,
 * live 49, quote 52. An id that the registry doesn't build adds nothing.
 */
class ShareActionBuilder {
    private val actions = LinkedHashSet<ShareChannel>()

    private fun add(id: Int): ShareActionBuilder = apply { ShareActionRegistry.getShareAction(id)?.let { actions.add(it) } }

    fun addFavorite() = add(9)

    fun addDislike() = add(10)

    fun addReport() = add(11)

    fun addCopyLink() = add(12)

    fun addPointAction() = add(20)

    fun addDelete() = add(19)

    fun addPrivacy() = add(40)

    fun addEdit() = add(41)

    fun addDownload() = add(21)

    fun addBlock() = add(28)

    fun addFeedback() = add(32)

    /** Repost and forward are one action, offered where the post may be reposted. */
    fun addRepost(config: ShareConfig) = if (config.switches.isRepostEnabled()) add(38) else this

    fun addForward(config: ShareConfig) = addRepost(config)

    fun addFeature() = add(42)

    fun addPin() = add(43)

    fun addRemove() = add(44)

    fun addLiveAction() = add(49)

    fun addQuote() = add(52)

    /** A share-disabled panel shows the always unavailable share action, 14. */
    fun addShareDisabled() = add(14)

    /** Whether the row holds actions of its own beside the share channels. */
    fun hasPanelCustom() = actions.isNotEmpty()

    fun build(): List<ShareChannel> = actions.toList()
}
