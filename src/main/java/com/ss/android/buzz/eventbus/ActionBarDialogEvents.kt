package com.ss.android.buzz.eventbus

/** The post was refreshed; an action bar that shows it reports a favourite again. */
class BuzzRefreshEvent(val groupId: Long)

/**
 * A tap on collect, favourite or repost in a post's action dialog, handed to the action bar of the
 * post at the bar position given; each check asks the bar to take it only when that action is on.
 */
open class ActionBarDialogEvent(
    val groupId: Long,
    val position: String? = null,
    val checkSaveEnabled: Boolean = false,
    val checkRepostEnabled: Boolean = false,
    val checkCommentEnabled: Boolean = false
)

class CollectInActionDialogEvent(groupId: Long, checkSaveEnabled: Boolean = false, checkRepostEnabled: Boolean = false, checkCommentEnabled: Boolean = false) :
    ActionBarDialogEvent(groupId, null, checkSaveEnabled, checkRepostEnabled, checkCommentEnabled)

/** isSingleImage when one image of the post is saved; saveExtra goes with the save. */
class FavorInActionDialogEvent(
    groupId: Long,
    position: String?,
    val isSingleImage: Boolean = false,
    val saveExtra: Any? = null,
    checkSaveEnabled: Boolean = false,
    checkRepostEnabled: Boolean = false
) : ActionBarDialogEvent(groupId, position, checkSaveEnabled, checkRepostEnabled)

/** Several bars may show the post; the first that takes the repost marks the event handled. */
class RepostInActionDialogEvent(
    groupId: Long,
    position: String?,
    val isFastRepost: Boolean = false,
    checkSaveEnabled: Boolean = false,
    checkRepostEnabled: Boolean = false
) : ActionBarDialogEvent(groupId, position, checkSaveEnabled, checkRepostEnabled) {
    var isHandled = false
        private set

    fun markHandled() {
        isHandled = true
    }
}
