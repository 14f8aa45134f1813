package com.ss.android.buzz.profile

import android.view.View

internal class AdjustPolarisMarginAction constructor(
    private val anchorView: View,
    private val fragment: ProfileFragment
) : () -> Unit {
    /**
     * Runs the fragment's adjustPolarisMargin when invoked; anchorView is not read.
     */
    override fun invoke() {
        fragment.adjustPolarisMargin()
    }
}
