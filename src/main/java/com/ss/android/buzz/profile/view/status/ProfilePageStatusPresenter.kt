package com.ss.android.buzz.profile.view.status

import com.ss.android.buzz.profile.data.BuzzProfile

/**
 * Drives the profile page's status view (loading, errors, blocked) through BuzzProfilePagePresenter.
 */
class ProfilePageStatusPresenter {
    private val presenter = BuzzProfilePagePresenter()

    fun bindStatusView(view: BuzzProfilePageStatusView?) = presenter.attachView(view)

    fun showStatus(status: BuzzProfilePageStatusView.Status, profile: BuzzProfile?) =
        presenter.updateStatus(status, profile)

    /** Runs when the user asks to load the page again. */
    fun setOnRetryListener(listener: () -> Unit) {
        presenter.retryAction = listener
    }

    /** Runs when the user taps the FAQ link of a blocked profile. */
    fun setOnFaqClickListener(listener: () -> Unit) {
        presenter.blockedAction = listener
    }
}
