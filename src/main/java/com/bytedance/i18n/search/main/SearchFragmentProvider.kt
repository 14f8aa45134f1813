/*
 * Supplies the search page's home, suggestion and result fragments for the SearchFragmentFactory
 * binding, and passes the caller's Bundle to each one as its arguments. For home and suggestion,
 * it asks the LynxSearchSwitch from ClassRegistry and builds either a Lynx fragment or a native
 * one. The result fragment is always SearchResultFragment.
 */
package com.bytedance.i18n.search.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.lynx.home.LynxHomeFragment
import com.bytedance.i18n.search.lynx.sug.LynxSugFragment
import com.bytedance.i18n.search.main.home.BuzzSearchFragment
import com.bytedance.i18n.search.main.result.SearchResultFragment
import com.bytedance.i18n.search.main.sug.SearchSugFragment
import com.ss.android.buzz.LynxSearchSwitch
import world.social.group.video.share.R

@ServiceBinding(clazz = SearchFragmentFactory::class)
class SearchFragmentProvider : SearchFragmentFactory {
    override fun createHomeFragment(params: Bundle?): Fragment {
        // The switch is queried on every call, not cached here.
        return if (ClassRegistry.obtain(LynxSearchSwitch::class.java, 576, 2).isEnabled()) {
            LynxHomeFragment().apply { arguments = params }
        } else {
            BuzzSearchFragment().apply { arguments = params }
        }
    }

    /**
     * Fragment.getString needs the fragment to be attached to a context, so calling this before
     * attachment throws.
     */
    override fun getHintText(fragment: Fragment): String = fragment.getString(R.string.ro)

    override fun createSugFragment(params: Bundle?): Fragment {
        return if (ClassRegistry.obtain(LynxSearchSwitch::class.java, 576, 2).isEnabled()) {
            LynxSugFragment().apply { arguments = params }
        } else {
            SearchSugFragment().apply { arguments = params }
        }
    }

    override fun createResultFragment(params: Bundle?): Fragment {
        return SearchResultFragment().apply { arguments = params }
    }

    /**
     * This provider fills the tab keyed "all". Its index starts at 0 and callers can change it.
     */
    override val tabKey: String = "all"
    override var tabIndex: Int = 0

    override fun getDefaultDelay(): Long = super.getDefaultDelay()
}
