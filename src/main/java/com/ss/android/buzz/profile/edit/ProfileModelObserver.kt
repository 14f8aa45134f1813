/*
 * Handles third-party link results delivered through LiveData. For twitter, youtube, instagram and
 * tiktok, it shows a result dialog through ProfileEditResultHelper and passes the matching reveal
 * action that updates that account's row. It logs the bind result for every platform except
 * tiktok. The activity is internal so the reveal actions can reach its views and link flags.
 */
package com.ss.android.buzz.profile.edit

import androidx.lifecycle.Observer
import com.ss.android.buzz.profile.edit.model.ChannelLinkState

class ProfileModelObserver(internal val activity: BuzzAccountModifyActivity) :
    Observer<ChannelLinkState> {
    override fun onChanged(state: ChannelLinkState?) {
        // A null state throws at the !! operator, before any dialog is shown or the progress
        // dialog is cancelled.
        handleLinkedAccount(state!!)
    }

    fun handleLinkedAccount(state: ChannelLinkState) {
        // Platform strings must match these lowercase values exactly; any other value shows no
        // dialog and logs nothing.
        when (state.platform) {
            "twitter" -> {
                val helper = ProfileEditResultHelper()
                helper.showResultDialog(
                    activity,
                    state,
                    TwitterLinkRevealAction(
                        this,
                        state
                    )
                )
                activity.logThirdAccountBindResult("Twitter", state.resultCode)
            }
            "youtube" -> {
                val helper = ProfileEditResultHelper()
                helper.showResultDialog(
                    activity,
                    state,
                    YoutubeLinkRevealAction(
                        this,
                        state
                    )
                )
                activity.logThirdAccountBindResult("Youtube", state.resultCode)
            }
            "instagram" -> {
                val helper = ProfileEditResultHelper()
                helper.showResultDialog(
                    activity,
                    state,
                    InstagramLinkRevealAction(
                        this,
                        state
                    )
                )
                activity.logThirdAccountBindResult("Instagram", state.resultCode)
            }
            "tiktok" -> {
                val helper = ProfileEditResultHelper()
                helper.showResultDialog(
                    activity,
                    state,
                    TiktokLinkRevealAction(
                        this,
                        state
                    )
                )
            }
        }

        // This runs after every branch and also for unmatched platforms, so the progress dialog is
        // closed whenever a non-null result arrives.
        activity.progressDialog.cancel()
    }

}
