/*
 * Registers the user tab with the search framework through @ServiceBinding as a
 * SearchFragmentFactory with type id 2. It supplies the home and result fragments, each given the
 * incoming bundle as its arguments, and no extra fragment. The tab title comes from a string
 * resource resolved through the given fragment.
 */
package com.bytedance.i18n.search.ugc.user

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.user.home.UgcUserHomeFragment
import com.bytedance.i18n.search.ugc.user.result.UgcUserSearchFragment

import world.social.group.video.share.R

@ServiceBinding(SearchFragmentFactory::class)
class UserSearchTab: SearchFragmentFactory {
    override fun getTypeId() = 2

    override fun createHomeFragment(bundle: Bundle?): Fragment {
        return UgcUserHomeFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Returning null means this tab has no extra page.
     */
    override fun createExtraFragment(bundle: Bundle?): Fragment? {
        return null
    }

    override fun createResultFragment(bundle: Bundle?): Fragment {
        return UgcUserSearchFragment().apply {
            arguments = bundle
        }
    }

    override val tabName = "user"

    override fun getTabTitle(fragment: Fragment): String = fragment.getString(R.string.s4)
}
