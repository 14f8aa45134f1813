package com.bytedance.i18n.search.search.base.result

import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Where the page was opened from: BuzzAbsFragment copies the opener's "View …" params into the
 * page's event params as its "Source …" params.
 */
val BuzzAbsFragment.sourceParams: EventParamHelper
    get() = eventParamHelper
