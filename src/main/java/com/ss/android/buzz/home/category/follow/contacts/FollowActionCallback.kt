/*
 * Receives the result of a follow-all request and updates the fragment's buttons on the main pool
 * in the fragment's lifecycleScope. On success it sets followState to true, resets the one key
 * follow button to CLICK_BEFORE, hides it and refreshes the list. On failure it resets both that
 * button and the button the request started from.
 */
package com.ss.android.buzz.home.category.follow.contacts

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.home.category.follow.contacts.data.FollowAllContactsRepository
import com.ss.android.uilib.helobutton.HeloButton
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class FollowActionCallback(private val fragment: ContactFriendsFragment, private val button: HeloButton) :
    FollowAllContactsRepository.FollowAllCallback {
    override fun onSuccess() {

        // Set before any thread switch, so it runs on whatever thread the repository calls back
        // on.
        fragment.viewModel.followState.value = true

        // Views are read through fragment.view with safe calls, because this coroutine uses the
        // fragment's lifecycle, which can outlive its view.
        fragment.lifecycleScope.launch(ThreadPools.main()) {
            fragment.buttonState = HeloButton.HeloButtonState.CLICK_BEFORE
            fragment.view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                ?.setBtnState(fragment.buttonState)
            fragment.view?.findViewById<HeloButton>(R.id.one_key_follow_btn)?.visibility =
                View.INVISIBLE
            fragment.viewModel.refresh()
        }
    }

    override fun onFailure() {
        fragment.lifecycleScope.launch(ThreadPools.main()) {
            fragment.buttonState = HeloButton.HeloButtonState.CLICK_BEFORE
            fragment.view?.findViewById<HeloButton>(R.id.one_key_follow_btn)
                ?.setBtnState(fragment.buttonState)
            button.setBtnState(fragment.buttonState)
        }
    }
}
