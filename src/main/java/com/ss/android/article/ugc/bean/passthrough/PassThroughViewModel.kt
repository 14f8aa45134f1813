/*
 * Holds the pass-through Bundle as saved-state-backed LiveData, seeded from a matching default
 * argument.
 */
package com.ss.android.article.ugc.bean.passthrough

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.bytedance.i18n.ugc.viewmodel.UgcStateViewModel

class PassThroughViewModel(stateHandle: SavedStateHandle) : UgcStateViewModel(stateHandle) {

    /**
     * The empty Bundle is used only when the handle has no value under this key.
     */
    val bundleLiveData: MutableLiveData<Bundle> = stateHandle.getLiveData(PASS_THROUGH_BUNDLE_KEY, Bundle())

    private companion object {

        const val PASS_THROUGH_BUNDLE_KEY = "pass_through_bundle"
    }
}
