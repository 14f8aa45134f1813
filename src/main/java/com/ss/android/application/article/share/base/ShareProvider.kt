package com.ss.android.application.article.share.base

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.article.share.ShareActionRegistry
import com.google.gson.annotations.SerializedName
import com.ss.android.detailaction.ShareChannel
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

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

    companion object {
        @JvmStatic
        fun inst(): ShareProvider = ClassRegistry.require(ShareProvider::class.java, 265, 2)
    }
}

@ServiceBinding(ShareProvider::class)
class ShareProviderImpl : ShareProvider {
    private var lastSharePlatform = -1

    override fun onChannelClick(channel: ShareChannel) {
        lastSharePlatform = channel.id
        AsyncEventDispatcher.send(ShareChannelClickEvent(channel.id, channel.platform))
    }

    override fun collectChannels(group: ShareActionsGroup, shareAction: MutableList<ShareChannel>?, actions: MutableList<ShareChannel>, config: ShareConfig) {
        fun channels(ids: IntArray) = ids.toList().mapNotNull { ShareActionRegistry.getShareAction(it) }
            .filter { it.channelName !in config.excludeActionChannelName }
        shareAction?.addAll(channels(group.shareIds))
        actions.addAll(channels(group.actionIds))
    }

    override fun getTopChannels(): List<ShareChannel> = emptyList()

    private val activeActions by lazy {
        ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG.shareIds.toList().mapNotNull { ShareActionRegistry.getShareAction(it) }.toMutableList()
    }

    override val shareActionList: List<ShareChannel>
        get() = activeActions.toList()

    override fun getStoryActions(): List<ShareChannel> = activeActions.filter { it.channelName != "facebook_story" }

    override fun bumpAction(action: ShareChannel) {
        if (activeActions.remove(action)) {
            activeActions.add(0, action)
        }
    }

    override fun insertAction(item: ShareChannel, index: Int) {
        if (item in activeActions) {
            bumpAction(item)
        } else if (index in 0..activeActions.size) {
            activeActions.add(index, item)
        }
    }

    override fun getLastSharePlatform(): Int = lastSharePlatform

    /** Stats event: a channel of a share sheet was clicked. */
    class ShareChannelClickEvent(
        @SerializedName("channel_id") val channelId: Int,
        @SerializedName("platform") val platform: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "share_channel_click"
    }
}
