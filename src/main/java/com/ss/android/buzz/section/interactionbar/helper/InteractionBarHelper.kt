package com.ss.android.buzz.section.interactionbar.helper

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.settings.FeedSettings
import com.bytedance.i18n.business.service.feed.card.FeedCardInfo
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.section2.commonsection.fastcomment.FastCommentData
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.section.interactionbar.refactor.view.shareview.getWhatsAnimationJob
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment

/**
 * The fast comment box under feed cards: which cards show it, binding it, and the comment dialog
 * that it opens.
 */
object InteractionBarHelper {
    /** Whether a comment dialog opened from a fast comment box is showing. */
    var isCommentDialogShowing = false
        private set

    /** The group that the open comment dialog comments on; -1 with none. */
    var commentingGroupId = -1L
        private set

    /** The comments that the open comment dialog lists; null once it closes. */
    var commentList: List<Comment2>? = null
        private set

    /** How an action of each type (1 is share) is drawn in the pages' action bars, as the page registers it. */
    class ActionIcon(val text: String, val icon: Drawable, val newIcon: Drawable, val color: Int, val newColor: Int)

    private val actionIcons = mutableMapOf<Int, ActionIcon>()

    fun registerActionIcon(type: Int, text: String, icon: Drawable, newIcon: Drawable, color: Int, newColor: Int) {
        actionIcons[type] = ActionIcon(text, icon, newIcon, color, newColor)
    }

    fun registerAction(type: Int, icon: ActionIcon) {
        actionIcons[type] = icon
    }

    /** Drops the registered icons; the feed registers its own again as it resumes. */
    fun reset() {
        actionIcons.clear()
    }

    /** Once the list moves, the WhatsApp share prompts on its cards hide; the feed's share animation shows them again. */
    fun handleScrollStateChanged(newState: Int, recyclerView: RecyclerView) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) return
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).getWhatsAnimationJob()?.view?.setVisible(false)
        }
    }

    /** Groups whose comment action a video has already sent, so that it goes once a group. */
    private val handledGroups = mutableSetOf<Long>()

    fun isHandled(groupId: Long): Boolean = groupId in handledGroups

    fun markHandled(groupId: Long) {
        handledGroups += groupId
    }

    /** What the box is commenting on now: the group of the open comment dialog, -1 with none. */
    fun getCurrentState(): State = State(commentingGroupId)

    class State(private val id: Long) {
        fun getId(): Long = id
    }

    /** Item keys of the cards whose box was opened by showCommentBox; they keep it on rebind. */
    private val openedItems = mutableSetOf<String>()

    fun setCommentDialogShowing(showing: Boolean) {
        isCommentDialogShowing = showing
    }

    fun setCommentingGroupId(groupId: Long) {
        commentingGroupId = groupId
    }

    fun setCommentList(comments: List<Comment2>?) {
        commentList = comments
    }

    /**
     * A card shows the box when its feed lists fast comments, or when the box was opened on this
     * very item before.
     */
    fun isFastCommentAllowed(category: String, groupId: Long, itemKey: String): Boolean =
        itemKey in openedItems || FastCommentHelper.isFastCommentEnabled(category)

    /** Only a named feed and a real post take comments. */
    fun isCategoryAllowed(category: String, groupId: Long): Boolean = category.isNotEmpty() && groupId > 0

    /**
     * Binds the box to the card's data, with the feed page's event params and the card's position
     * in the list.
     */
    fun bindCommentBox(box: FastCommentBoxView?, recyclerView: RecyclerView?, data: FastCommentData, position: Int) {
        val eventParamHelper = EventParamHelper(data.containerFragment?.eventParamHelper, FastCommentBoxView::class.java.name)
        eventParamHelper.put("position", position)
        eventParamHelper.put("category_name", data.category)
        box?.bind(data, eventParamHelper, recyclerView)
    }

    /**
     * Opens the box on a card whose info says it was hidden or off: it shows, grows in, and stays on
     * that item from then on.
     */
    fun showCommentBox(
        box: FastCommentBoxView,
        fragment: BasePageFragment?,
        category: String,
        userId: Long?,
        groupId: Long,
        itemKey: String,
        cardInfo: FeedCardInfo
    ) {
        openedItems.add(itemKey)
        box.visibility = View.VISIBLE
        box.startExpandAnimation()
    }

    /** The action bars' settings, which the bars read through this helper. */
    fun config(): InteractionBarHelper = this

    fun getInstance(): InteractionBarHelper = this

    /** Whether the bars' items play their animations when tapped: the like animation of the feed settings. */
    fun isAnimEnabled(): Boolean = FeedSettings.Config.likeAnimationType() == 1
}
