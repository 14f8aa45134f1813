/*
 * Configuration for the image card. It adds no members and only forwards its constructor arguments
 * to BaseFeedCardConfig.
 */
package com.ss.android.buzz.card.imagecardv2

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseFeedCardConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * The forwarding order differs from the parameter order here. lifecycleOwner goes before
 * actionBarStyle, and map goes before page, to fit the superclass's parameter list, so reorder
 * with care.
 */
class ImageCardV2Card(
        locale: Locale,
        sharePagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        showAction: Boolean,
        category: String,
        actionBarStyle: BuzzActionBarStyle,
        lifecycleOwner:
        LifecycleOwner,
        page: BasePageFragment?,
        map: Map<String, Any>?,
        feedContext: FeedContext
) : BaseFeedCardConfig(
        locale,
        sharePagePosition,
        actionBarPosition,
        showAction,
        category,
        lifecycleOwner,
        actionBarStyle,
        map,
        page,
        feedContext)
