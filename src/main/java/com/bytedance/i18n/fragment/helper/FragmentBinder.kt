package com.bytedance.i18n.fragment.helper

import android.os.Bundle
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/** Gives the page its arguments and its event parameters before it is added. */
fun BasePageFragment.bind(arguments: Bundle, eventParamHelper: EventParamHelper) {
    this.arguments = arguments
    this.eventParamHelper = eventParamHelper
}
