/*
 * Tells a list differ whether two profile icons are the same item and whether their shown state is
 * unchanged, comparing the old and new lists position by position.
 */
package com.ss.android.buzz.profile.helper

import com.bytedance.i18n.sdk.core.utils.diff.DiffCallbackBase
import com.ss.android.buzz.profile2.BuzzProfileIconModel

class ProfileIconDiffCallback : DiffCallbackBase<BuzzProfileIconModel>() {
    /**
     * Identity rests on iconId alone, so entries with equal ids count as the same item even if
     * everything else differs.
     */
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = oldList[oldItemPosition].iconId == newList[newItemPosition].iconId

    /**
     * Any difference in icon text, tip text, tip visibility, tip repeat interval or repeat count,
     * red-point reason or badge flag reports changed content; a null tipInfo or redPoint on both
     * sides compares equal.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ) = oldList[oldItemPosition].iconId == newList[newItemPosition].iconId
            && oldList[oldItemPosition].iconText == newList[newItemPosition].iconText
            && oldList[oldItemPosition].tipInfo?.getTipText() == newList[newItemPosition].tipInfo?.getTipText()
            && oldList[oldItemPosition].canShowTip == newList[newItemPosition].canShowTip
            && oldList[oldItemPosition].tipInfo?.getStrategy()?.repeatInterval == newList[newItemPosition].tipInfo?.getStrategy()?.repeatInterval
            && oldList[oldItemPosition].tipInfo?.getStrategy()?.repeatTimes == newList[newItemPosition].tipInfo?.getStrategy()?.repeatTimes
            && oldList[oldItemPosition].redPoint?.redPointReason == newList[newItemPosition].redPoint?.redPointReason
            && oldList[oldItemPosition].redPoint?.canShowBadge == newList[newItemPosition].redPoint?.canShowBadge
}
