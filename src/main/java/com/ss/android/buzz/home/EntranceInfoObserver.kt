/*
 * Hands each non-null EntranceInfo to the fragment's handleEntranceInfo in a coroutine launched on
 * the fragment, only while the entrance config reports enabled.
 */
package com.ss.android.buzz.home

import androidx.lifecycle.Observer
import com.ss.android.buzz.BuzzFeatureSettings
import com.ss.android.buzz.ug.entrance.EntranceInfo
import kotlinx.coroutines.launch

internal class EntranceInfoObserver(private val fragment: BuzzHomeTabFragment) : Observer<EntranceInfo> {
    override fun onChanged(t: EntranceInfo?) {
        t ?: return
        if ((BuzzFeatureSettings.entranceConfig().read() as BuzzFeatureSettings.EntranceConfig).isEnabled()) {
            fragment.launch {
                fragment.handleEntranceInfo(t)
            }
        }
    }
}
