package com.bytedance.i18n.search.lynx.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The search home page drawn by the dynamic UI engine. The engine is a renderer that is not built
 * here (stubs/), so the page is an empty frame.
 */
class LynxHomeFragment : BuzzAbsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun addEventParams(eventParamHelper: EventParamHelper) {
    }
}
