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
interface ShareProvider {
    fun onChannelClick(channel: ShareChannel)

    /** Adds the channels of group to shareAction (when given) and actions, less those config leaves out. */
    fun collectChannels(group: ShareActionsGroup, shareAction: MutableList<ShareChannel>?, actions: MutableList<ShareChannel>, config: ShareConfig)

    /** The channels of the sheet's top row; settings give none here. */
    fun getTopChannels(): List<ShareChannel>

    /** The id of the channel that the user last shared through, -1 before the first share. */
    fun getLastSharePlatform(): Int

    /** The share platforms of a panel, in their order. */
    val shareActionList: List<ShareChannel>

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

    override val shareActionList: List<ShareChannel>
        get() = ShareActionsGroup.ARTICLE_SHARE_FLOAT_DIALOG.shareIds.toList().mapNotNull { ShareActionRegistry.getShareAction(it) }

    override fun getLastSharePlatform(): Int = lastSharePlatform

    /** Stats event: a channel of a share sheet was clicked. */
    class ShareChannelClickEvent(
        @SerializedName("channel_id") val channelId: Int,
        @SerializedName("platform") val platform: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "share_channel_click"
    }
}
