/*
 * A FragmentFactory whose createFragment always returns null, whatever bundle, category or title
 * it receives.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

class EmptyFragmentFactory : FragmentFactory {

    override fun createFragment(bundle: Bundle?, category: String, title: String): Fragment? {
        return null
    }

}
