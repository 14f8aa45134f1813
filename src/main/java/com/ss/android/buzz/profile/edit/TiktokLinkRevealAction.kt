/*
 * Updates the TikTok row of the account edit screen after a link result. ProfileModelObserver
 * passes this callback to the result dialog. When invoked, it relabels the follow button, shows
 * the link text and icon, fills the text with the linked display name, and flags TikTok as linked
 * on the activity.
 */
package com.ss.android.buzz.profile.edit

import android.view.View
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.profile.edit.model.ChannelLinkState
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

class TiktokLinkRevealAction(
    private val observer: ProfileModelObserver,
    private val state: ChannelLinkState
) : () -> Unit {

    override fun invoke() {
        val button = observer.activity.findCachedViewById(R.id.account_tiktok_follow) as HeloButton
        button.setText(observer.activity.resources.getText(R.string.aqc).toString())
        val textView = observer.activity.findCachedViewById(R.id.account_tiktok_link) as SSTextView
        textView.visibility = View.VISIBLE
        val icon = observer.activity.findCachedViewById(R.id.account_tiktok_link_icon) as SimpleImageView
        icon.visibility = View.VISIBLE

        val linkTextView = observer.activity.findCachedViewById(R.id.account_tiktok_link) as SSTextView
        linkTextView.text = state.displayName

        // With this flag set, TiktokLinkClickListener shows the unlink dialog on the next tap
        // instead of starting authorization again.
        observer.activity.tiktokLinked = true
    }
}
