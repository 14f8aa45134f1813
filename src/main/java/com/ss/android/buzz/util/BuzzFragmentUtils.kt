package com.ss.android.buzz.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Helpers that hand a fragment its arguments together with the event params of the page that opens it.
 */
object BuzzFragmentUtils {
    /** Sets bundle, with every param of pageParamHelper added, as the fragment's arguments. */
    @JvmStatic
    fun addEventParams(fragment: Fragment, bundle: Bundle?, pageParamHelper: EventParamHelper) {
        fragment.arguments = pageParamHelper.toBundle(bundle)
    }

    @JvmStatic
    fun bindArguments(fragment: Fragment, param: Bundle?, eventHelper: EventParamHelper) =
        addEventParams(fragment, param, eventHelper)

    /** The string that the settings keep under key, or null while none is kept. */
    @JvmStatic
    fun getStringSetting(settings: BuzzSettings, key: String): String? =
        BuzzSettings.Setting(key, "").value.takeIf { it.isNotEmpty() }
}
