/*
 * A zero-argument function that returns, on every call, the Fragment passed to its constructor.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class OwnerFragmentProducer(val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
