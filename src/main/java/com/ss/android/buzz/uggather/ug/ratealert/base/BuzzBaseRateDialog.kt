package com.ss.android.buzz.uggather.ug.ratealert.base

import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsDialogFragment

/** The base of the rate alerts: a dialog whose event parameters go with the links it opens. */
abstract class BuzzBaseRateDialog : AbsDialogFragment() {
    fun g_(): EventParamHelper = eventParamHelper
}
