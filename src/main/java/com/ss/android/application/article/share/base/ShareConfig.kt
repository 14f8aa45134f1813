package com.ss.android.application.article.share.base

import com.ss.android.buzz.InteractionSwitches

/**
 * What the share panel of one article offers: whether the article is a video, has a cover and is
 * the user's own, the interaction switches that allow sharing, saving and reposting, and the
 * channels left out. ShareConfigRule bindings may change it before the panel shows.
 */
class ShareConfig(
    @JvmField val isVideo: Boolean,
    @JvmField val hasCover: Boolean,
    @JvmField val isSelf: Boolean,
    @JvmField val showStoreQQ: Boolean,
    @JvmField val showBigIcon: Boolean,
    @JvmField val switches: InteractionSwitches,
    vararg excludeActionChannelName: String
) {
    /** For a share with no article: not a video, no cover, not the user's own. */
    constructor(
        showStoreQQ: Boolean,
        showBigIcon: Boolean,
        shortBarType: InteractionSwitches,
        vararg excludeActionChannelName: String
    ) : this(false, false, false, showStoreQQ, showBigIcon, shortBarType, *excludeActionChannelName)

    @JvmField
    val excludeActionChannelName: List<String> = excludeActionChannelName.toList()

    /** Whether the share dialog shows; a rule may turn it off. */
    @JvmField
    var showDialog: Boolean = true

    @JvmField
    var checked: Boolean = false

    /** The topic management actions that the panel offers. */
    @JvmField
    var canPin: Boolean = false

    @JvmField
    var canFeature: Boolean = false

    @JvmField
    var canRemove: Boolean = false

    /** Whether the panel shows its actions in the channels' row. */
    @JvmField
    var mergeActions: Boolean = false

    /** Channels that show only where a caller asks for them. */
    @JvmField
    var enableFacebookStory: Boolean = false

    @JvmField
    var enableYoutube: Boolean = false
}
