/*
 * Lays out a share action sheet. For menu types outside excludedTypes, and only while the repost
 * handler reports enabled, it shows a ShareHeaderSection followed by one ShareRowSection built
 * from the first item group. Otherwise each item group becomes its own ShareGroupSection, in
 * order.
 */
package com.ss.android.application.article.share

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.application.article.share.section.ShareGroupSection
import com.ss.android.application.article.share.section.ShareHeaderSection
import com.ss.android.application.article.share.section.ShareRowSection
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.ActionSection

object ShareSheetBuilder {

    // action menu types that never get the share header
    val excludedTypes = hashSetOf(
            32,
            32,
            2,
            33
    )

    fun isShareable(type: Int) = !excludedTypes.contains(type) &&
            ClassRegistry.require(RepostHandler2::class.java, 199, 2).isEnabled()

    fun buildShareItems(data: List<List<ActionItem>>, type: Int): List<ActionSection> {
        return mutableListOf<ActionSection>().apply {
            val shareable = isShareable(type)
            if (shareable) {
                add(ShareHeaderSection())
                // Only the first group is used in this layout, and empty data yields just the
                // header.
                CollectionUtils.getOrNull(data, 0)?.let { add(ShareRowSection(it)) }
            } else {
                addAll(data.map { ShareGroupSection(it) })
            }
        }
    }
}
