package com.ss.android.buzz.card.imagepollcard.config

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseActionBarConfig
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

/**
 * The config of an image poll card. Unlike the other card configs it takes the feed context before
 * the extra params.
 */
class ImagePollCardConfig(
    locale: Locale,
    sharePagePosition: ActionPosition,
    actionBarPosition: BuzzActionBarPosition,
    isSupportForward: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    page: BasePageFragment?,
    feedContext: FeedContext,
    payloads: Map<String, Any?>?
) : BaseActionBarConfig(
    locale, sharePagePosition, actionBarPosition, isSupportForward, category, lifecycleOwner, actionBarStyle, payloads, page, feedContext
)
