package com.bytedance.i18n.event.helper

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the bundle, with the helper's event parameters written into it, the fragment's arguments. */
fun Fragment.addExtraParamHelper(bundle: Bundle, helper: EventParamHelper) {
    arguments = EventLogger.writeToBundle(bundle, helper)
}
