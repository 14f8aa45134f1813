/*
 * Supplies the search screen with the fragments for the tab whose id is 6 and whose name is
 * "super_topic". Each created home or result fragment gets the caller's bundle as its arguments,
 * and there is no secondary fragment. Unlike the topic and user factories, this one returns a real
 * guide text.
 */
package com.bytedance.i18n.search.ugc.supergroup

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.supergroup.home.SuperGroupHomeFragment
import com.bytedance.i18n.search.ugc.supergroup.result.SuperGroupResultFragment
import world.social.group.video.share.R

@ServiceBinding(SearchFragmentFactory::class)
class SuperGroupFragmentFactory : SearchFragmentFactory {

    override val tabId: Int = 6

    override val tabName: String = "super_topic"

    override fun createHomeFragment(bundle: Bundle?): Fragment {
        return SuperGroupHomeFragment().apply {
            arguments = bundle
        }
    }

    override fun createSecondaryFragment(bundle: Bundle?): Fragment? = null

    override fun createResultFragment(bundle: Bundle?): Fragment {
        return SuperGroupResultFragment().apply {
            arguments = bundle
        }
    }

    override fun getGuideText(fragment: Fragment): String {
        // Read from the given fragment's string resources. Fragment.getString needs that fragment
        // attached to a context and throws otherwise.
        return fragment.getString(R.string.supergroup_search_guide)
    }
}
