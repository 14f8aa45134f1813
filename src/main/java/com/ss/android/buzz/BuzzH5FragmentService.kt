package com.ss.android.buzz

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/** Creates the page that shows a web address inside another page; [type] is where it is shown. */
interface BuzzH5FragmentService {
    fun createFragment(type: Int): Fragment

    /** The page, with [bundle] as its arguments. */
    fun createFragment(bundle: Bundle?, type: Int): Fragment

    fun createH5Fragment(bundle: Bundle?, type: Int): Fragment

    /** Whether the address is the app's own, so that the page may carry the common parameters. */
    fun isTrustedUri(uri: Uri): Boolean = BuzzUrlChecker.isTrustedUrl(uri)
}
