/*
 * Wraps hiding the fragment's video tab guide as a () -> Unit callback that forwards each call to
 * the fragment.
 */
package com.ss.android.buzz.profile

import android.view.View
import com.ss.android.buzz.profile2.ProfileFragment

internal class HideVideoTabGuideAction constructor(
    private val anchorView: View,
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        fragment.hideVideoTabGuide()
    }
}
