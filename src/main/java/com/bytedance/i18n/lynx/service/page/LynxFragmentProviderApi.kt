package com.bytedance.i18n.lynx.service.page

import androidx.fragment.app.Fragment
import com.ss.android.common.result.Result2
import org.json.JSONObject

/**
 * Makes the page that shows a Lynx template, hands it the data its request returned, and releases
 * it.
 */
interface LynxFragmentProviderApi {
    fun createFragment(): Fragment

    fun releaseFragment(fragment: Fragment)

    fun deliverResult(fragment: Fragment, data: Result2<JSONObject>)
}
