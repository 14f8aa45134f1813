/*
 * Shows the push-setting screen: it inflates a fixed layout, creates and starts a
 * PushSettingPresenter once the view exists, then passes the fragment's resume and pause on to it.
 */
package com.ss.android.buzz.pushsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.pushsetting.presenter.PushSettingPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class BuzzPushSettingFragment : BuzzAbsFragment() {
    /**
     * Null until onViewCreated, so earlier lifecycle calls reach nothing; replaced each time the
     * view is created again.
     */
    var presenter: PushSettingPresenter? = null

    override fun addEventParams(helper: EventParamHelper) = Unit

    override fun onFragmentResume() {
        super.onFragmentResume()
        presenter?.resume()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        presenter?.pause()
    }

    override fun onFragmentDestroyView() {
        super.onFragmentDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.ir, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // start() runs inside also, before the assignment, so while it runs the field still holds
        // the previous presenter or null.
        presenter = PushSettingPresenter(this).also { it.start() }
    }
}
