/*
 * Implements FragmentCallback with a bind that does nothing with the fragment, view or cell model
 * it receives.
 */
package com.ss.android.football.callback

import android.view.View

import androidx.fragment.app.Fragment

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * No-op fragment callback
 */
class NoOpFragmentCallback : FragmentCallback {

    override fun bind(fragment: Fragment, view: View, data: JigsawCellModel) {
        // no-op
    }
}
