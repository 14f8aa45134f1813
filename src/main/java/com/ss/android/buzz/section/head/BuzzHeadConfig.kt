package com.ss.android.buzz.section.head

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.ss.android.detailaction.ActionPosition
import java.util.Locale

/**
 * The head config of a feed card. Built either in full or from the locale, page and lifecycle
 * alone, with the follow button shown and a round avatar.
 */
class BuzzHeadConfig(
    followSource: String? = null,
    locale: Locale,
    isShowFollowBtn: Boolean = true,
    isSquare: Boolean = false,
    avatarSizeInDp: Int = 32,
    enableClick: Boolean = true,
    detailAction: ActionPosition? = null,
    fragment: Fragment? = null,
    lifecycleOwner: LifecycleOwner? = null
) : HeadConfig(
    followSource, locale, isShowFollowBtn, isSquare, avatarSizeInDp, enableClick, detailAction, fragment, lifecycleOwner
) {
    constructor(locale: Locale, fragment: Fragment?, lifecycleOwner: LifecycleOwner?) :
        this(null, locale, fragment = fragment, lifecycleOwner = lifecycleOwner)
}
