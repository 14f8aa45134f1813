/*
 * Implements FragmentCallback so that bind, given a fragment, its view and a cell model, builds a
 * MatchCardBridge from all three and registers it with JsBridgeHelper together with the fragment's
 * lifecycle. No state is kept between calls.
 */
package com.ss.android.football.lynx.bridge.lifecycle

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.sdk.bridge.js.JsBridgeHelper
import com.ss.android.football.callback.FragmentCallback
import com.ss.android.football.lynx.bridge.MatchCardBridge

@ServiceBinding(FragmentCallback::class)
class MatchCardFragmentCallback : FragmentCallback {
    override fun bind(
        fragment: Fragment,
        view: View,
        cellModel: JigsawCellModel
    ) {
        JsBridgeHelper.register(
            MatchCardBridge(
                fragment,
                view,
                cellModel
            ), fragment.lifecycle
        )
    }
}
