/*
 * Serves IHomeService, building the home tab and telling it apart from other pages by type alone.
 */
package com.ss.android.buzz.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.home.service.IHomeService
import com.bytedance.i18n.di.ServiceBinding

/**
 * The home tab is BuzzHomeTabFragment.
 */
@ServiceBinding(IHomeService::class)
class HomeService : IHomeService {
    /**
     * Each call gives a new fragment that carries the caller's arguments and callback.
     */
    override fun createHomeFragment(arguments: Bundle?, callback: HomeTabCallback): Fragment =
        BuzzHomeTabFragment().apply {
            this.arguments = arguments
            setTabCallback(callback)
        }

    /**
     * A null fragment or any other page gives false.
     */
    override fun isHomeFragment(fragment: Fragment?): Boolean = fragment is BuzzHomeTabFragment
}
