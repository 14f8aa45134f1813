package com.bytedance.mediachooser

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.Deferred

/** Opens the media chooser over activity with the options; completes with what the user picked. */
interface MediaChooserService {
    fun chooseMedia(
        activity: Activity,
        options: MediaChooserOptions,
        eventParamHelper: EventParamHelper?
    ): Deferred<MediaChooserActivityResult>

    /**
     * The chooser page for a host activity to add; when the user is done, it runs the
     * NextStrategy named by nextStrategyClassName with the picked media.
     */
    fun createChooserFragment(
        options: MediaChooserOptions?,
        uiParams: MediaChooserUIParams,
        eventParamHelper: EventParamHelper,
        nextStrategyClassName: String,
        fromPager: Boolean
    ): Fragment
}

/** How the chooser closed (RESULT_OK when media was picked) and the picked media. */
class MediaChooserActivityResult(val resultCode: Int, val data: MediaChooserResult?) {
    val isSuccess: Boolean
        get() = resultCode == Activity.RESULT_OK
}
