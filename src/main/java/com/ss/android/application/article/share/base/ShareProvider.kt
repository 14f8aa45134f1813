package com.ss.android.application.article.share.base

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.detailaction.ShareChannel

/**
 * The share sheets' channels: told which channel the user clicks.
 */
interface ShareProvider : ShareActionListener {
    fun onChannelClick(channel: ShareChannel)

    /** Adds the channels of group to shareAction (when given) and actions, less those config leaves out. */
    fun collectChannels(group: ShareActionsGroup, shareAction: MutableList<ShareChannel>?, actions: MutableList<ShareChannel>, config: ShareConfig)

    /** The channels of the sheet's top row; settings give none here. */
    fun getTopChannels(): List<ShareChannel>

    /** The id of the channel that the user last shared through, -1 before the first share. */
    fun getLastSharePlatform(): Int

    /** The share platforms of a panel, in their order. */
    val shareActionList: List<ShareChannel>

    /** The panel's channels that a story can go to: all but facebook_story. */
    fun getStoryActions(): List<ShareChannel>?

    /** Puts item at index among the panel's channels, or first when it is there already. */
    fun insertAction(item: ShareChannel, index: Int)

    /** The id of the panel's first channel. */
    val firstActionType: Int

    /** The channels of the contacts row, or null where the panel shows none. */
    fun getContactActions(): List<ShareChannel>?

    /** The channel of a type: the panel's own, else the registry's. */
    fun getActionItem(actionType: Int): ShareChannel?

    /** The panel's share channels that config lets show and that this device can use. */
    fun getFilteredActions(config: ShareConfig): List<ShareChannel>

    companion object {
        @JvmStatic
        fun inst(): ShareProvider = ClassRegistry.require(ShareProvider::class.java, 265, 2)
    }
}
