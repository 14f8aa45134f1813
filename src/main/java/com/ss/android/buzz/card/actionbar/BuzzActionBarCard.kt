/*
 * Bundles a feed card's locale, share and action-bar positions, visibility flag, category, style,
 * lifecycle owner, optional page, extra map and feed context, and passes them to
 * BaseFeedCardConfig without adding any behavior.
 */
package com.ss.android.buzz.card.actionbar

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseFeedCardConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * The superclass expects lifecycleOwner before actionBarStyle and map before basePage, so
 * arguments are forwarded in a different order than declared here; any change must keep the
 * superclass order.
 */
class BuzzActionBarCard(
    locale: Locale,
    sharePagePosition: ActionPosition,
    actionBarPosition: BuzzActionBarPosition,
    shouldShow: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    basePage: BasePageFragment?,
    map: Map<String, Any>?,
    feedContext: FeedContext
) : BaseFeedCardConfig(
    locale,
    sharePagePosition,
    actionBarPosition,
    shouldShow,
    category,
    lifecycleOwner,
    actionBarStyle,
    map,
    basePage,
    feedContext
)
