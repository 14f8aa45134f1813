/*
 * Provides the share-dialog service. showShareDialog reads the provider's current channel list and
 * turns each channel into an ActionItem. It places them in a first row and two fixed extra actions
 * in a second row. ShareSheetBuilder turns these rows into sections, and a BuzzActionShareDialog
 * is shown. createShareDialog skips all of this and wraps sections the caller has already built.
 */
package com.ss.android.buzz.share

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareDialogBase
import com.ss.android.application.article.share.ShareHelper
import com.ss.android.application.article.share.ShareSheetBuilder
import com.ss.android.application.article.share.base.ActionRegistry
import com.ss.android.application.article.share.base.ShareProvider
import com.ss.android.application.services.share.IShareDialogService
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ActionSection
import com.ss.android.detailaction.ShareChannel
import com.ss.android.detailaction.ActionDialog.OnItemClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.ShareChannelInfo
import world.social.group.video.share.R

@ServiceBinding(value = IShareDialogService::class)
class ShareActionProvider : IShareDialogService {
    /**
     * Returns null instead of calling getDrawable when the resource id taken from the channel is
     * zero or negative.
     */
    private fun loadShareIcon(channel: ShareChannel): Drawable? {
        return if (channel.height <= 0) null
        else AppCompatResources.getDrawable(AppContextHolder.getInstance().getAppContext() as Context, channel.height)
    }

    /**
     * Copies the channel's display fields into a new ActionItem. Text colour and size come from
     * fixed resources rather than from the channel, and ShareHelper resolves the main icon.
     */
    private fun buildShareAction(channel: ShareChannel): ActionItem {
        val action = ActionItem()
        action.channel = channel
        action.gravity = channel.sortOrder
        action.textRes = channel.iconRes
        action.backgroundRes = channel.textRes
        val shareInfo: ShareChannelInfo? = channel.shareInfo
        // The subtitle is an empty string when the channel has no share info.
        action.subtitle = if (shareInfo != null) shareInfo.title else ""
        action.colorFilterRes = channel.width
        action.accessoryIcon = loadShareIcon(channel)
        action.extraRes = channel.style
        action.title = channel.label
        action.textColorRes = R.color.`as`
        action.textSizeRes = R.dimen.mo
        action.icon = ShareHelper.getItemDrawable(channel)
        return action
    }

    // First row holds the share channels, second row the two extra actions.
    private fun buildShareGroups(shares: List<ShareChannel>): List<List<ActionItem>> {
        val groups: MutableList<List<ActionItem>> = ArrayList()
        val shareItems: MutableList<ActionItem> = ArrayList()
        val systemItems: MutableList<ActionItem> = ArrayList()
        // Channels keep the order of the provider's list. An empty list still yields an empty
        // first row, and the two extra actions are always added.
        for (share in shares) {
            shareItems.add(buildShareAction(share))
        }
        systemItems.add(buildShareAction(ActionRegistry.firstExtraAction()))
        systemItems.add(buildShareAction(ActionRegistry.secondExtraAction()))
        groups.add(shareItems)
        groups.add(systemItems)
        return groups
    }

    override fun showShareDialog(context: Activity, actionListener: OnItemClickListener<*, *>, eventParamHelper: EventParamHelper) {
        val shares = ShareProvider.inst().shareActionList
        val models: List<ActionSection> = ShareSheetBuilder.buildShareItems(buildShareGroups(shares), 33)
        // Shown with no action position and no article, unlike dialogs made through
        // createShareDialog.
        BuzzActionShareDialog(context, null, actionListener, models, eventParamHelper, null).show()
    }

    /**
     * Only builds the dialog from the caller's sections, and the caller decides when to show it.
     */
    override fun createShareDialog(context: Activity, supportAction: Boolean, actionPosition: ActionPosition?, actionListener: OnItemClickListener<*, *>, models: List<ActionSection>, eventParamHelper: EventParamHelper, article: Article): ShareDialogBase {
        return BuzzActionShareDialog(context, actionPosition, actionListener, models, eventParamHelper, article)
    }
}
