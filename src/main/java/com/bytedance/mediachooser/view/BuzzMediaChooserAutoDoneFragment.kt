/*
 * A media picker fragment that finishes selection on the first pick, with multi-select turned off
 * once the base views are built. Both factories store the options under "media_chooser_param" and
 * set the Bundle's class loader from the options class so the Parcelable can be restored. The UI
 * factory also stores event params, a next-strategy name, the from_pager flag and UI params.
 */
package com.bytedance.mediachooser.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.strategy.NextStrategyBundle
import com.bytedance.mediachooser.MediaChooserListener
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.model.MediaChooserViewEntity
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.event.EventParamUtils

class BuzzMediaChooserAutoDoneFragment : BuzzMediaChooserFragment(), MediaChooserListener {

    companion object {
        const val TAG = "MCFragment: "

        /**
         * A flag shared by all instances in the process. Only newInstanceWithUi sets it, always to
         * true, and nothing in this class clears it, so it stays true for later fragments.
         */
        var autoDone = false

        fun newInstance(params: MediaChooserOptions): Fragment {
            val f = BuzzMediaChooserAutoDoneFragment()
            val args = Bundle()
            args.putParcelable("media_chooser_param", params)
            // Lets the Bundle find the options' Parcelable class when the arguments are
            // unparcelled.
            args.classLoader = params.javaClass.classLoader
            f.arguments = args
            return f
        }

        fun newInstanceWithUi(
            params: MediaChooserOptions,
            uiParams: MediaChooserUIParams,
            eventParamHelper: EventParamHelper,
            nextStrategyName: String,
            fromPager: Boolean
        ): Fragment {
            autoDone = true
            val f = BuzzMediaChooserAutoDoneFragment()
            val args = Bundle()
            EventParamUtils.putEventParamHelper(args, eventParamHelper)
            NextStrategyBundle.putNextStrategyName(args, nextStrategyName)
            args.putParcelable("media_chooser_param", params)
            args.putBoolean("from_pager", fromPager)
            args.putParcelable("ui_params", uiParams)
            args.classLoader = params.javaClass.classLoader
            f.arguments = args
            return f
        }
    }


    // Picking a single item finishes the selection right away
    override fun handleViewEntity(viewEntity: MediaChooserViewEntity) {
         // Wraps the single picked item in a one-element list. The same true and -1 arguments are
         // passed on every pick.
         startChooseDone(listOf(viewEntity.mediaItem), true, -1)
    }

    override fun initViews(view: View) {
         super.initViews(view)
        // Turns off multi-select after the base view setup runs, matching the one-item finish in
        // handleViewEntity.
        mainHandler.setMultiSelectEnabled(false)
    }
}
