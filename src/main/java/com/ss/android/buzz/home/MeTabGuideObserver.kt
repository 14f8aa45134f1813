/*
 * Passes each observed value to the fragment as feed entrance info. When the settings enable the
 * Me tab guide, it launches a task in the fragment's coroutine scope that hands the info to the
 * fragment.
 */
package com.ss.android.buzz.home

import androidx.lifecycle.Observer
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.settings.IHomeSettings
import com.ss.android.buzz.growth.feedentrance.FeedEntranceInfo
import kotlinx.coroutines.launch

internal class MeTabGuideObserver<T>(val fragment: BuzzHomeTabFragment) : Observer<T> {
    fun showMeTabGuide(info: FeedEntranceInfo?) {
        // A null info shows nothing.
        info ?: return

        val meTabGuideConfig =
            obtainSettings(IHomeSettings::class).meTabGuideConfig

        if (meTabGuideConfig.isEnabled) {
            fragment.launch {
                MeTabGuideShow(this@MeTabGuideObserver, info).run()
            }
        }
    }

    override fun onChanged(it: T) {
        // The cast throws for any non-null value that is not FeedEntranceInfo.
        showMeTabGuide(it as FeedEntranceInfo?)
    }
}
