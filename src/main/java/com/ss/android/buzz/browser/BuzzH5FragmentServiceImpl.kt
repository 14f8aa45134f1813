package com.ss.android.buzz.browser

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.buzz.feedback.BuzzServiceSatisfyBrowserFragment

/** Hands out the browser page, whatever the place [type] that shows it. */
@ServiceBinding(BuzzH5FragmentService::class)
class BuzzH5FragmentServiceImpl : BuzzH5FragmentService {
    override fun createFragment(type: Int): Fragment = createFragment(null, type)

    /** Type 5 is the service satisfaction survey's panel, which has a page of its own. */
    override fun createFragment(bundle: Bundle?, type: Int): Fragment =
        (if (type == 5) BuzzServiceSatisfyBrowserFragment() else BuzzBrowserFragment()).apply { if (bundle != null) arguments = bundle }

    override fun createH5Fragment(bundle: Bundle?, type: Int): Fragment = createFragment(bundle, type)
}
