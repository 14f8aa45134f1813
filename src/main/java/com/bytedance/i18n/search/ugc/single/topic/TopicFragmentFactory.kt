/*
 * Supplies the search screen with the fragments for the tab whose id is 11 and whose name is
 * "topic". It makes a home fragment and a result fragment, gives each the caller's bundle as its
 * arguments, and has no secondary fragment and an empty guide text.
 */
package com.bytedance.i18n.search.ugc.single.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory

@ServiceBinding(SearchFragmentFactory::class)
class TopicFragmentFactory : SearchFragmentFactory {

    override val tabId: Int = 11

    override val tabName: String = "topic"

    /**
     * The bundle is passed on as given, so a null bundle leaves the fragment with no arguments.
     */
    override fun createHomeFragment(bundle: Bundle?): Fragment {
        return TopicHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSecondaryFragment(bundle: Bundle?): Fragment? = null

    override fun createResultFragment(bundle: Bundle?): Fragment {
        return TopicResultFragment().apply {
            arguments = bundle
        }
    }

    override fun getGuideText(fragment: Fragment): String = ""
}
