/*
 * Implements ShareActionMenu with every method left empty, so a caller can hold a menu that never
 * shows a dialog or shares anything. No state is kept, and the calls can come in any order or not
 * at all.
 */
package com.ss.android.detailaction

import android.app.Activity

import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.coremodel.CoreModelCallback
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.Sharable
import com.ss.android.detailaction.ShareChannel

/**
 * 不做任何处理的空实现
 */
class NoOpDetailActionListener : ShareActionMenu {

    /**
     * No dialog appears for any dialogId, and item is never called back.
     */
    override fun showSimpleDialog(dialogId: Int, item: CoreModelCallback) {
    }

    override fun showShareDialog(
        activity: Activity,
        iArticle: BuzzItem,
        channelType: ShareChannel?,
        hasSaveVideoFeature: Int,
        pagePosition: ActionPosition,
        eventParamHelper: EventParamHelper,
        hasSetting: Boolean
    ) {
        // no op
    }

    /**
     * The arguments are ignored, so no share channel opens even when channelType is given.
     */
    override fun showShareDialogSimple(
        activity: Activity,
        iArticle: BuzzItem,
        channelType: ShareChannel?,
        position: ActionPosition,
        eventParamHelper: EventParamHelper?,
        hasSaveVideoFeature: Boolean
    ) {
        // no op
    }

    override fun showShareDialogWithText(
        activity: Activity,
        iArticle: BuzzItem,
        channelType: ShareChannel?,
        position: ActionPosition,
        actionbarPosition: String,
        eventParamHelper: EventParamHelper?,
        hasSetting: Boolean
    ) {
        // no op
    }

    /**
     * Profile sharing is dropped too: neither buzzProfile nor userId is read.
     */
    override fun showProfileDialog(
        activity: Activity,
        buzzProfile: BuzzProfile,
        userId: String?,
        position: ActionPosition,
        eventParamHelper: EventParamHelper?,
    ) {
    }

    /**
     * The text, link and image URL are not used, so nothing is shared.
     */
    override fun showTextDialog(
        activity: Activity,
        shareContent: String,
        shareLink: String,
        shareImageUrl: String,
        position: ActionPosition,
        eventParamHelper: EventParamHelper?
    ) {
    }

    /**
     * All eighteen parameters are ignored, including the four BuzzShareBase values.
     */
    override fun showActionsDialog(
        activity: Activity,
        sharableItem: Sharable,
        shareClickBtnBg: Long,
        hasSetting: Long,
        hasSaveVideoFeature: Boolean,
        position: ActionPosition,
        actionControl: InteractionSwitches,
        eventParamHelper: EventParamHelper?,
        waterMarkVideo: Boolean,
        title: String?,
        actionName: String?,
        sourceName: String?,
        source_page: String?,
        belongsName: String?,
        cancelName: BuzzShareBase?,
        groupId: BuzzShareBase?,
        shareResult: BuzzShareBase?,
        itemId: BuzzShareBase?
    ) {
    }
}
