package com.bytedance.i18n.business.home.service

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.buzz.home.HomeTabCallback

/**
 * Makes the home tab's fragment, the home feed, for the main screen.
 */
interface IHomeService {
    fun createHomeFragment(arguments: Bundle?, callback: HomeTabCallback): Fragment

    fun isHomeFragment(fragment: Fragment?): Boolean
}
