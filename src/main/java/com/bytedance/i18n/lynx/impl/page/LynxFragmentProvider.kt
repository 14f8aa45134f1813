/*
 * Exposes LynxFragment through the fragment provider service. Release and result delivery act only
 * when the fragment passed in is a LynxFragment; for any other fragment they do nothing.
 */
package com.bytedance.i18n.lynx.impl.page

import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.page.LynxFragmentProviderApi
import com.ss.android.common.result.Result2
import org.json.JSONObject

@ServiceBinding(service = LynxFragmentProviderApi::class)
class LynxFragmentProvider : LynxFragmentProviderApi {

    override fun createFragment(): Fragment {
        return LynxFragment()
    }

    override fun releaseFragment(fragment: Fragment) {
        (fragment as? LynxFragment)?.release()
    }

    override fun deliverResult(fragment: Fragment, data: Result2<JSONObject>) {
        (fragment as? LynxFragment)?.updateData(data)
    }
}
