/*
 * A fragment that shows only an inflated loading layout and adds no event parameters.
 */
package com.ss.android.buzz.photoviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

class MediaViewerLoadingFragment : BaseMediaViewerFragment() {
    override fun addEventParams(helper: EventParamHelper) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false inflates without attaching, so the fragment manager adds the view to
        // `container` itself.
        return inflater.inflate(R.layout.gs, container, false)
    }


    companion object {
        fun newInstance(): MediaViewerLoadingFragment {
            return MediaViewerLoadingFragment()
        }
    }
}
