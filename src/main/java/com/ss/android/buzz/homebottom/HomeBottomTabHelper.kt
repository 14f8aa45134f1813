/*
 * Applies per-tab display state to the icons of a bottom feed tab layout. For each child view it
 * finds the tab's status by id, then tints the icon, swaps its drawable if asked, and for the
 * avatar tab sets its background and padding and the account refresh listener. Shared tab colors
 * are resolved once from the application context when the object is first used. A pair of small
 * helpers set the layout background and cross-fade two views.
 */
package com.ss.android.buzz.homebottom

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.feed.view.FeedTabItemView
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.application.article.feed.view.FeedTabTag
import com.ss.android.application.social.account.business.view.AccountStateListener
import com.ss.android.buzz.settings.ExperimentFlag
import com.ss.android.uilib.utils.AnimatorUtils
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

object HomeBottomTabHelper {

    val isNewTabStyleEnabled = ClassRegistry.require(ExperimentFlag::class.java, 177, 2).isEnabled()

    /**
     * Each of these four colors is read once at first use, so a later theme change does not update
     * them.
     */
    val primaryTabColor: Int = androidx.core.content.ContextCompat.getColor(
        AppContextHolder.getInstance().getContext(),
        R.color.at
    )

    val secondaryTabColor: Int = androidx.core.content.ContextCompat.getColor(
        AppContextHolder.getInstance().getContext(),
        R.color.ap
    )

    val tertiaryTabColor: Int = androidx.core.content.ContextCompat.getColor(
        AppContextHolder.getInstance().getContext(),
        R.color.aw
    )

    val quaternaryTabColor: Int = androidx.core.content.ContextCompat.getColor(
        AppContextHolder.getInstance().getContext(),
        R.color.az
    )

    /**
     * The tint goes on the view through imageTintList. The current drawable is re-set as a mutated
     * wrapper so its state is no longer shared with other users of the same drawable. With no
     * drawable, nothing is done.
     */
    private fun applyIconTint(view: ImageView, color: Int) {
        view.drawable?.let { drawable ->
            val wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate()
            view.imageTintList = ColorStateList.valueOf(color)
            view.setImageDrawable(wrapped)
        }

    }

    /**
     * Clears the view-level tint so an avatar image shows in its own colors.
     */
    private fun resetIconTint(view: ImageView) {
        view.drawable?.let { drawable ->
            val wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate()
            view.imageTintList = null
            view.setImageDrawable(wrapped)
        }
    }

    /**
     * Only the avatar tab that is showing an avatar loses its tint. Every other tab, including the
     * avatar tab when no avatar is shown, gets tabColor.
     */
    private fun applyTabIconTint(tabStatus: HomeBottomTabStatus, it: ImageView, tabColor: Int) {
        if (tabStatus.tabId == TabConfig.avatarTabId()) {
            if (!tabStatus.isShowAvatar) {
                applyIconTint(it, tabColor)
            } else {
                resetIconTint(it)
            }
        } else {
            applyIconTint(it, tabColor)
        }
    }

    /**
     * A selected avatar gets background k2 and padding animated to 3dp, an unselected one gets no
     * background and 2dp, both with a duration argument of 100. The listener is registered while
     * an avatar is shown and removed otherwise.
     */
    private fun updateAccountBadge(
        feedTag: FeedTabTag,
        tabStatus: HomeBottomTabStatus,
        accountRefreshListener: AccountStateListener
    ) {
        if (tabStatus.isShowAvatar) {
            if (tabStatus.isSelected) {
                feedTag.iconView.setBackgroundResource(R.drawable.k2)
                AnimatorUtils.animatePaddingTo(
                    feedTag.iconView,
                    ViewUtils.dpToPxValue(
                        feedTag.iconView.context,
                        3f
                    ).toInt(),
                    100
                )
            } else {
                feedTag.iconView.setBackgroundResource(0)
                AnimatorUtils.animatePaddingTo(
                    feedTag.iconView,
                    ViewUtils.dpToPxValue(
                        feedTag.iconView.context,
                        2f
                    ).toInt(),
                    100
                )
            }
            ClassRegistry.require(AccountService::class.java, 299, 1).addAccountRefreshListener(accountRefreshListener)
        } else {
            ClassRegistry.require(AccountService::class.java, 299, 1).removeAccountRefreshListener(accountRefreshListener)
            feedTag.iconView.setBackgroundResource(0)
        }
    }

    private fun applyTabAccountState(
        feedTag: FeedTabTag,
        tabStatus: HomeBottomTabStatus,
        accountRefreshListener: AccountStateListener
    ) {
        if (tabStatus.tabId == TabConfig.avatarTabId()) {
            updateAccountBadge(feedTag, tabStatus, accountRefreshListener)
        }
    }

    /**
     * The icon is replaced only when isUpdateDrawable is set and a drawable is given. The
     * view-level tint set just before stays in effect on the new drawable.
     */
    private fun applyTabDrawable(
        tabStatus: HomeBottomTabStatus,
        it: ImageView,
        drawable: Drawable?
    ) {
        if (!tabStatus.isUpdateDrawable) return
        drawable?.let { drawable ->
            it.setImageDrawable(drawable)
        }
    }

    fun setTabLayoutBackground(tabLayout: FeedTabLayout?, color: Int) {
            tabLayout?.setBackgroundColor(color)
    }

    /**
     * Alphas are complementary: progress 0.25 gives from 0.75 and to 0.25. Progress is not
     * clamped.
     */
    fun crossfadeViews(from: View?, to: View?, progress: Float) {
        from?.let { view ->
            view.alpha = 1 - progress
        }
        to?.let { view ->
            view.alpha = progress
        }
    }

    /**
     * Pairs each child view with the tab at the same index. Tabs with no matching status, and the
     * excluded tab id, are skipped.
     */
    fun bindTabStatuses(
        tabLayout: FeedTabLayout?,
        tabStatuses: List<HomeBottomTabStatus>?,
        accountRefreshListener: AccountStateListener
    ) {
        tabLayout?.let { layout ->
            layout.children.forEachIndexed { index, view ->
                val tab = layout.getTabAt(index)
                val tabId = tab.tag.id
                // With duplicate tab ids in the list, the first status wins.
                val tabStatus = tabStatuses?.firstOrNull { it.tabId == tabId }?.takeIf { it.tabId != TabConfig.excludedTabId() } ?: return@forEachIndexed
                val feedTag: FeedTabTag = tab.tag
                feedTag.let {
                    val tabColor = tabStatus.iconColor
                    val drawable: Drawable? = tabStatus.iconDrawable
                    (view as? FeedTabItemView)?.iconView?.let { icon ->
                        applyTabIconTint(tabStatus, icon, tabColor)
                        applyTabDrawable(tabStatus, icon, drawable)

                        applyTabAccountState(feedTag, tabStatus, accountRefreshListener)
                    }
                }
            }
        }
    }
}
