/*
 * Supplies the search screen with the fragments for the tab whose id is 12 and whose name is
 * "user". It makes a home fragment and a result fragment that share the caller's bundle as
 * arguments, and it has no secondary fragment and an empty guide text.
 */
package com.bytedance.i18n.search.ugc.single.user

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory

@ServiceBinding(SearchFragmentFactory::class)
class UserFragmentFactory : SearchFragmentFactory {

    override val tabId: Int = 12

    override val tabName: String = "user"

    /**
     * A null bundle leaves the new fragment with no arguments.
     */
    override fun createHomeFragment(bundle: Bundle?): Fragment {
        return UserHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSecondaryFragment(bundle: Bundle?): Fragment? = null

    override fun createResultFragment(bundle: Bundle?): Fragment {
        return UserResultFragment().apply {
            arguments = bundle
        }
    }

    override fun getGuideText(fragment: Fragment): String = ""
}
