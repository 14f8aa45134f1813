package com.ss.android.buzz.polaris.service

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.polaris.PageReadTaskPosition

/**
 * The guide service for builds without the reward tasks (like the other NoOp services here): no
 * reading task is ever done, so there is no guide to show.
 */
@ServiceBinding(PolarisGuideService::class)
class NoOpPolarisGuideService : PolarisGuideService {
    override fun showTaskGuide(fragment: Fragment, anchorView: View, position: PageReadTaskPosition) {
    }
}
