/*
 * A DialogFragment whose whole content is a bare ProgressBar. newInstance makes it non-cancelable,
 * so the back key and taps outside don't close it. showDialog shows it under a fixed tag.
 */
package com.ss.android.application.social.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The spinner that covers the sign-in page while a sign-in request runs. */
class SignInLoadingDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    fun showDialog(fragmentManager: FragmentManager) {
        // Skips an instance that is already added, so repeated calls on it don't show it twice.
        if (!isAdded) {
            show(fragmentManager, TAG)
        }
    }

    companion object {
        /**
         * The fragment tag each shown dialog is registered under.
         */
        private const val TAG = "SignInLoadingDialog"

        @JvmStatic
        fun newInstance(): SignInLoadingDialog = SignInLoadingDialog().apply { isCancelable = false }
    }
}
