/*
 * Opens every immersive request on one fixed vertical video feed route. Before that it writes the
 * position and the slide flag into the tracking params. The launch bundle then gets the ids,
 * category, direction and those tracking params, and the caller's bundleParams runs last.
 */
package com.ss.android.buzz.immersive.service

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(ImmersiveNavigator::class)
class VerticalFeedRouter : ImmersiveNavigator {
    private val allowedCategoryIds = listOf("495")

    override fun open(
        ctx: Context,
        direction: String,
        enableSliding: Boolean,
        groupId: Long,
        itemId: Long,
        categoryName: String,
        type: ImmersiveCategoryType?,
        helper: EventParamHelper?,
        bundleParams: (Bundle) -> Unit
    ) {
        // Position is recorded only when both a category type and a helper are given.
        if (type != null && helper != null) {
            helper.putParam("position", type.categoryType)
        }
        // Tracking stores the slide flag as 1 or 0, while the bundle below carries it as a
        // Boolean.
        helper?.putInt("enable_slide", if (enableSliding) 1 else 0)
        openUrlWithCallback(getSchema(direction, enableSliding), ctx) {
            putString("category_name", categoryName)
            putLong("group_id", groupId)
            putLong("item_id", itemId)
            putString("video_immersive_direct", direction)
            putBoolean("immersive_enable", enableSliding)
            // With no helper, come_from is written as null.
            putString("come_from", helper?.getParam("article_come_from"))
            if (helper != null) {
                // The helper's params are copied after the explicit keys, so any helper key of the
                // same name replaces them. bundleParams then runs last and can override
                // everything.
                helper.toBundle(this)
            }
            bundleParams(this)
        }
    }

    private fun getSchema(direction: String, enableSliding: Boolean): String {
        // Returns the same route whatever direction and enableSliding are.
        return "//buzz/videofeed_vertical"
    }
}
