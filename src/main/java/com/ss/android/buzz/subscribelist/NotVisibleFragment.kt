/*
 * Inflates R.layout.hq and adds no event parameters; it has no other behaviour of its own.
 */
package com.ss.android.buzz.subscribelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * 占位用的fragment
 */
class NotVisibleFragment : BuzzAbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hq, container, false)
    }

    /**
     * Left empty on purpose, so the helper gets no parameters from this page.
     */
    override fun addEventParams(helper: EventParamHelper) {
    }
}
