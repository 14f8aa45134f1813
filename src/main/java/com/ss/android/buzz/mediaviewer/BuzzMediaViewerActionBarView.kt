/*
 * Builds the media viewer's action bar from the layout given by getLayoutRes. During construction
 * it gives the dig, comment, download, repost and share items their colour and icon attributes for
 * each named state, and gives dig and download an animator. Each setup step reads an item view
 * inherited from the base class and skips that item when the view is null. bindData and
 * setWhatsAppAnimEnable are empty, so nothing set up here changes after construction.
 */
package com.ss.android.buzz.mediaviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.LottieIconAnimator
import com.ss.android.buzz.immersive.content.ImmersiveActionBarContract as ImmersiveSections
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.anim.ActionItemAnimator
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.AbsBuzzActionBarViewNew
import world.social.group.video.share.R

class BuzzMediaViewerActionBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsBuzzActionBarViewNew(context, attributeSet, defStyleAttr), ImmersiveSections.ActionBarSectionView {
    /**
     * Colour resource id passed first to ItemStateAttr for every "state_un_selected" entry.
     */
    @JvmField
    val colorNormal: Int = R.color.aw

    /**
     * Colour resource id passed first to ItemStateAttr for every "state_disable" entry.
     */
    @JvmField
    val colorDisabled: Int = R.color.aw

    /**
     * This runs after the superclass constructor, so the setup methods see whatever item views the
     * base class has assigned by then.
     */
    init {
        setupActions()
    }

    private fun setupActions() {
        // Horizontal orientation places the items side by side in a single row.
        orientation = LinearLayout.HORIZONTAL
        setupDigView()
        setupCommentView()
        setupDownloadView()
        setupRepostView()
        setupShareView()
    }

    private fun setupDigView() {
        val digView = digView
        if (digView != null) {
            // Dig plays a Lottie animation, and its selected state switches to the R.color.q
            // colour and the x_ drawable.
            digView.setAnimator(LottieIconAnimator(ActionIconResolver.digAnimation()))
            digView.setStateAttr("state_un_selected", ItemStateAttr(colorNormal, R.drawable.x9, R.color.aw))
            digView.setStateAttr("state_selected", ItemStateAttr(R.color.q, R.drawable.x_))
        }
    }

    private fun setupCommentView() {
        val commentView = commentView
        if (commentView != null) {
            commentView.setStateAttr("state_un_selected", ItemStateAttr(colorNormal, R.drawable.w_))
            commentView.setStateAttr("state_disable", ItemStateAttr(colorDisabled, R.drawable.a7i, R.color.aw))
        }
    }

    private fun setupRepostView() {
        val repostView = repostView
        if (repostView != null) {
            repostView.setStateAttr("state_un_selected", ItemStateAttr(colorNormal, R.drawable.a7u, R.color.aw))
            repostView.setStateAttr("state_disable", ItemStateAttr(colorDisabled, R.drawable.a7v, R.color.aw))
        }
    }

    private fun setupShareView() {
        val shareView = shareView
        if (shareView != null) {
            shareView.setStateAttr("state_un_selected", ItemStateAttr(colorNormal, R.drawable.a72, R.color.aw))
            shareView.setStateAttr("state_disable", ItemStateAttr(colorDisabled, R.drawable.a73, R.color.aw))
        }
    }

    private fun setupDownloadView() {
        val downloadView = downloadView
        if (downloadView != null) {
            // The download animator drives the item's downloadIcon with the download animation.
            val animator = ActionItemAnimator(downloadView.downloadIcon).apply {
                setAnimation(ActionIconResolver.downloadAnimation())
            }
            downloadView.setAnimator(animator)
            downloadView.setStateAttr("state_un_selected", ItemStateAttr(colorNormal, R.drawable.a6q, R.color.aw))
            // Selection keeps the same drawable as the unselected state and uses R.color.b2 for
            // both colour arguments.
            downloadView.setStateAttr("state_selected", ItemStateAttr(R.color.b2, R.drawable.a6q, R.color.b2))
            downloadView.setStateAttr("state_disable", ItemStateAttr(colorDisabled, R.drawable.a6r, R.color.aw))
        }
    }

    /**
     * Empty, so the model's data is not applied to the items here.
     */
    override fun bindData(data: BuzzActionModel) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.feed_interact_bar_media_viewer_5items_rebranding
    }

    /**
     * Empty, so the flag has no effect on this bar.
     */
    fun setWhatsAppAnimEnable(enable: Boolean) {
    }
}
