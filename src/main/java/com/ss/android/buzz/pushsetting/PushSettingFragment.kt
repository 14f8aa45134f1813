/*
 * Inflates the push-setting layout and creates a PushSettingPresenter once the view exists. Until
 * then presenter is null, so the pause and resume hooks use null-checked calls. Pause records the
 * system notification state and resume compares against it, so the list reloads after that state
 * changes while the screen was away.
 */
package com.ss.android.buzz.pushsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.pushsetting.presenter.PushSettingPresenter
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class PushSettingFragment : BuzzBaseFragment() {

    override fun initEventParams(paramHelper: EventParamHelper) {

    }

    var presenter: PushSettingPresenter? = null

    override fun onPause() {
        super.onPause()
        presenter?.refreshSystemEnabled()
    }

    override fun onResume() {
        super.onResume()
        presenter?.refreshOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must be built here, because its constructor looks up the recycler view
        // through requireView.
        presenter = PushSettingPresenter(this).also { it.setupRecyclerView() }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pushsetting_buzz_push_setting_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
