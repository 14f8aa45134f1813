package com.ss.android.buzz.card.textpollcard.config

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseActionBarConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * The config of a text poll card: what all cards with an action bar share, in the order the other
 * card configs take it.
 */
class TextPollCardConfig(
    locale: Locale,
    sharePagePosition: ActionPosition,
    actionBarPosition: BuzzActionBarPosition,
    isSupportForward: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    page: BasePageFragment?,
    payloads: Map<String, Any?>?,
    feedContext: FeedContext
) : BaseActionBarConfig(
    locale, sharePagePosition, actionBarPosition, isSupportForward, category, lifecycleOwner, actionBarStyle, payloads, page, feedContext
)
