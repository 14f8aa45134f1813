package com.ss.android.buzz.browser

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzH5FragmentService

/** Hands out the browser page, whatever the place [type] that shows it. */
@ServiceBinding(BuzzH5FragmentService::class)
class BuzzH5FragmentServiceImpl : BuzzH5FragmentService {
    override fun createFragment(type: Int): Fragment = createFragment(null, type)

    override fun createFragment(bundle: Bundle?, type: Int): Fragment =
        BuzzBrowserFragment().apply { if (bundle != null) arguments = bundle }

    override fun createH5Fragment(bundle: Bundle?, type: Int): Fragment = createFragment(bundle, type)
}
