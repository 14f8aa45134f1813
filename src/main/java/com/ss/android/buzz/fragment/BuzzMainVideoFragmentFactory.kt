/*
 * Bound as a FragmentFactory service. Each call builds a new BuzzMainVideoFragment, and the
 * bundle, category and title are only touched when a bundle is passed.
 */
package com.ss.android.buzz.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(FragmentFactory::class)
class BuzzMainVideoFragmentFactory : FragmentFactory {

    override fun createFragment(
        bundle: Bundle?,
        category: String,
        title: String
    ): Fragment? {
        // Returns a non-null fragment every time, even though the signature allows null.
        return BuzzMainVideoFragment().also { fragment ->
            bundle?.let { bundle ->
                fragment.arguments?.putAll(bundle)
                fragment.arguments?.putString("video_fragment_category", category)
                fragment.arguments?.putString("video_fragment_title", title)
            }
        }
    }
}
