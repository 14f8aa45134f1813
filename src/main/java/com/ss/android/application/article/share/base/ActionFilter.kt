package com.ss.android.application.article.share.base

import com.ss.android.detailaction.ShareChannel

/**
 * Fits a panel's channel lists to its layout: two rows by default, or one row when the config
 * merges the actions into the channels.
 */
object ActionFilter {
    /** Two rows keep the channel list as it is. */
    fun applyDefault(actions: MutableList<ShareChannel>): MutableList<ShareChannel> = actions

    /** One row shows each channel once. */
    fun applyMerged(actions: MutableList<ShareChannel>): MutableList<ShareChannel> = actions.distinct().toMutableList()

    /** The channels, then the builder's actions that they don't already hold. */
    fun merge(channels: List<ShareChannel>, hasPanelCustom: Boolean, builder: ShareActionBuilder): List<ShareChannel> =
        (channels + builder.build()).distinct()
}
