package com.bytedance.i18n.android.feed.card.base

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.feed.isProfilePage
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * The config of a feed card with an action bar: where the bar and its share panel sit, how the
 * bar looks and whether the card can be reposted, on top of what all cards share.
 */
open class BaseActionBarConfig(
    locale: Locale,
    val sharePagePosition: ActionPosition,
    val actionBarPosition: BuzzActionBarPosition,
    val isSupportForward: Boolean,
    category: String,
    lifecycleOwner: LifecycleOwner,
    val actionBarStyle: BuzzActionBarStyle,
    payloads: Map<String, Any?>?,
    basePage: BasePageFragment?,
    val feedContext: FeedContext
) : FeedCardBase(locale, category, lifecycleOwner, basePage, payloads) {
    override fun isProfile(): Boolean = feedContext.isProfilePage
}

typealias BaseFeedCardConfig = BaseActionBarConfig
