package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class InteractionSwitches {
    /**
     * Gson accepts either the numeric key or its spelled alternate.
     */
    @SerializedName("1", alternate = ["one"])
    var enableComment: Boolean = true

    /**
     * Without SerializedName, Gson reads these two by their field names.
     */
    var enableLike: Boolean = false

    var enableStitch: Boolean = true

    @SerializedName("2", alternate = ["two"])
    var enableShare: Boolean = true

    @SerializedName("7", alternate = ["seven"])
    var enableSave: Boolean = true

    @SerializedName("6", alternate = ["six"])
    var enableRepost: Boolean? = null

    // When set, these take precedence over enableShare / enableSave.
    var enableShareOverride: Boolean? = null
    var enableSaveOverride: Boolean? = null

    fun resolveEnableShare() = enableShareOverride ?: enableShare

    /** Whether the share sheet shows its top row of channels; off unless the server turns it on. */
    @SerializedName("enable_top_actions")
    var enableTopActions: Boolean = false

    fun isTopActionsEnabled() = enableTopActions
    fun resolveEnableSave() = enableSaveOverride ?: enableSave

    fun resolveEnableSaveFallback() = enableSaveOverride ?: enableSave

    /**
     * With no explicit value, repost follows share or comment: share false and comment true gives
     * true.
     */
    fun resolveEnableRepost() = enableRepost ?: (enableShare || enableComment)

    fun isShareEnabled() = resolveEnableShare()

    /** A share to a story is a share. */
    fun isStoryShareEnabled() = isShareEnabled()

    fun isSaveEnabled() = resolveEnableSave()

    fun isRepostEnabled() = resolveEnableRepost()

    val isRepostable: Boolean get() = resolveEnableRepost()

    // The names that the comment rows read.
    val canRepost: Boolean? get() = enableRepost
    val canShare: Boolean get() = resolveEnableShare()
    val canDownload: Boolean get() = resolveEnableSave()
    // Saving the post to favorites follows the save switch.
    val isFavoriteBanned: Boolean get() = !resolveEnableSave()

    // The names that the detail page reads: a post whose every interaction is off is limited.
    val canFavor: Boolean get() = !isFavoriteBanned
    val canComment: Boolean get() = enableComment
    // The name that the immersive action bar reads.
    val isCommentable: Boolean get() = enableComment
    val isLimited: Boolean get() = !isEnabled()

    fun isCommentEnabled() = enableComment

    fun isDigEnabled() = enableLike

    /** The repost switch, under the name the repost item reads it by. */
    fun isReposted() = isRepostEnabled()

    /** Whether the post shows its share and repost counts. */
    @SerializedName("show_share_count")
    var showShareCount: Boolean = true

    fun isShareCountVisible() = showShareCount

    /** Whether the post's card holds the focus in the immersive feed: its bar then takes the focused theme. */
    var focused: Boolean = true

    fun isFocused() = focused

    /** Whether any of the post's actions is on, and so whether its bar answers clicks. */
    fun isEnabled() = enableComment || enableLike || isShareEnabled() || isSaveEnabled() || isRepostEnabled()

    fun isInteractive() = isEnabled()

    companion object Switches
}
