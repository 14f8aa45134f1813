/*
 * Links one status view with its callbacks: attachView stores the view and points its presenter
 * field back here, so the view's clicks reach retryAction and blockedAction, and updateStatus
 * forwards each state to it.
 */
package com.ss.android.buzz.profile.view.status

import android.view.View
import com.ss.android.buzz.profile.data.BuzzProfile
import kotlinx.android.extensions.LayoutContainer

class BuzzProfilePagePresenter : LayoutContainer {
    var view: BuzzProfilePageStatusView? = null

    var retryAction: (() -> Unit)? = null

    var blockedAction: (() -> Unit)? = null

    override val containerView: View?
        get() = view

    fun attachView(targetView: BuzzProfilePageStatusView?) {
        view = targetView
        targetView?.apply {
            presenter = this@BuzzProfilePagePresenter
        }
    }

    fun updateStatus(targetState: BuzzProfilePageStatusView.Status, profile: BuzzProfile?) {
        view?.setCurrentStatus(targetState)
    }
}
