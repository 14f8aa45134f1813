package com.bytedance.i18n.fragment.args

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the bundle, with the helper's event parameters written into it, the fragment's arguments. */
fun fillArguments(fragment: Fragment, bundle: Bundle, eventParamHelper: EventParamHelper) {
    fragment.addExtraParamHelper(bundle, eventParamHelper)
}
