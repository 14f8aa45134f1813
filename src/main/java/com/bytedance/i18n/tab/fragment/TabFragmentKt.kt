package com.bytedance.i18n.tab.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the tab's bundle, with the helper's event parameters, the fragment's arguments. */
fun customizeTabFragment(fragment: Fragment, bundle: Bundle, helper: EventParamHelper) =
    fragment.addExtraParamHelper(bundle, helper)
