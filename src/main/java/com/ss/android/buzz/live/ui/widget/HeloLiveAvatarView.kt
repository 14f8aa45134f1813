/*
 * Groups a live-avatar image with a label, a background ring and a badge, and switches their
 * visibility between the live and non-live states. The four child views are looked up by id once
 * the layout is inflated. Image loading goes through ImageLoaderHelper, and bindAvatar lets
 * callers set up the avatar image view directly. Every child is nullable, so each call quietly
 * does nothing on a layout that lacks that child or before onFinishInflate has run.
 */
package com.ss.android.buzz.live.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.LiveRoomInfo
import com.ss.android.uilib.base.page.SSLabelImageView
import world.social.group.video.share.R

class HeloLiveAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var avatar: SSLabelImageView? = null
        private set
    private var label: AppCompatImageView? = null
    private var background: View? = null
    private var badge: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        avatar = findViewById(R.id.live_avatar)
        label = findViewById(R.id.live_avatar_label)
        background = findViewById(R.id.live_avatar_bg)
        badge = findViewById(R.id.live_avatar_badge)
    }

    /** Tells the live room of the user whose avatar this is. */
    private var liveInfoProvider: (() -> LiveRoomInfo?)? = null

    fun setLiveInfoProvider(provider: () -> LiveRoomInfo?) {
        liveInfoProvider = provider
    }

    /** A living user's avatar shows the live label and ring. */
    fun setLiving(living: Boolean) {
        val visibility = if (living) View.VISIBLE else View.GONE
        label?.visibility = visibility
        background?.visibility = visibility
    }

    fun loadAvatar(url: String?) {
        ImageLoaderHelper.loadImage(avatar, url)
    }

    fun hideLabel(extraDesc: String?) {
        label?.visibility = View.GONE
    }

    /**
     * Runs bindAction only when the avatar view was found; otherwise the action is never called.
     */
    fun bindAvatar(bindAction: (SSLabelImageView) -> Unit) {
        avatar?.also(bindAction)
    }

    /**
     * Showing turns on the ring and badge but hides the label; hiding turns off the ring and badge
     * and leaves the label as it was.
     */
    fun setAvatarVisible(visible: Boolean) {
        if (visible) {
            background?.visibility = View.VISIBLE
            badge?.visibility = View.VISIBLE
            label?.visibility = View.GONE
        } else {
            background?.visibility = View.GONE
            badge?.visibility = View.GONE
        }
    }
}
