/*
 * Passes a text card's action bar settings straight to BaseActionBarConfig and adds no behavior of
 * its own. None of the parameters are kept as properties here; all ten go to the superclass
 * constructor in a different order, with actionBarStyle placed after lifecycleOwner and basePage
 * placed after payloads.
 */
package com.ss.android.buzz.card.textcardv2.actionbar

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.card.base.BaseActionBarConfig
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment
import java.util.Locale

class TextCardActionBarConfig(
    locale: Locale,
    sharePagePosition: ActionPosition,
    actionBarPosition: BuzzActionBarPosition,
    mIsSupportForward: Boolean,
    category: String,
    actionBarStyle: BuzzActionBarStyle,
    lifecycleOwner: LifecycleOwner,
    basePage: BasePageFragment?,
    payloads: Map<String, Any?>?,
    feedContext: FeedContext
) : BaseActionBarConfig(locale, sharePagePosition, actionBarPosition, mIsSupportForward, category, lifecycleOwner, actionBarStyle, payloads, basePage, feedContext)
