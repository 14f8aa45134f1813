/*
 * A frameless dialog anchored to the bottom of the screen that shows a profile's name and avatar
 * with a follow button, and plugs into a layered-dialog system through CallOfLayerDialog. The
 * layer system calls show(), which goes through showAsLayerDialog, and calls onDismissed() to
 * close the fragment. The window is sized once the dialog exists, and initView then wires the
 * close actions, binds the follow presenter and logs an impression. Any change in follow state
 * schedules the dialog to close two seconds later.
 */
package com.ss.android.buzz.profile.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.follow.FollowConfig
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.view.dialog.BaseDialogFragment
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.follow.view.base.FollowStateListener
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.android.synthetic.main.profile_follow_guide_dialog.*
import kotlinx.android.synthetic.main.profile_follow_guide_dialog.name as nameView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class ProfileFollowGuideDialog(private val profileModel: BuzzProfile) :
    BaseDialogFragment(),
    CallOfLayerDialog {

    override val priority: Int = 1
    /**
     * Layer settings: the dialog is not managed and ignores the layer limit, and ProfileFragment
     * is its listed show path.
     */
    override var config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean = false
        override val ignoreLimit: Boolean = true
    }
    override val showPaths: List<String> = listOf("ProfileFragment")

    /**
     * The layer system calls this when it removes the dialog; allowing state loss keeps the
     * dismissal from throwing if the host state is already saved.
     */
    override fun onDismissed() {
        dismissAllowingStateLoss()
    }

    override fun show() {
        showAsLayerDialog()
    }

    /**
     * Logs "click_homepage" with the profile's media id and the configured immersive count
     * threshold; initView calls it after the follow button is bound.
     */
    private fun reportClickHomepage() {
        AsyncEventDispatcher.send(
            ProfileEventLog.HomepageConsumeFollowShowEvent(
                "click_homepage",
                profileModel.mediaId,
                TempSettings.getFollowGuideConfig().getImmersiveCountThreshold()
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the frameless style to
        // apply.
        setStyle(STYLE_NO_FRAME, R.style.mz)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a dialog window the default layout stays; otherwise the window spans the full
        // width, wraps its content height and sits at the bottom.
        val window = dialog?.window ?: return
        val attr = window.attributes
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.gravity = Gravity.BOTTOM
        // The attributes object is assigned back so the window applies the changes.
        window.attributes = attr
    }

    override fun initView(view: View) {
        // A null profile name is shown as an empty string.
        nameView?.setName(profileModel.name ?: "")
        user_avatar?.let {
            it.loadAvatar(profileModel.avatarUrl, "profile follow guide dialog", "Profile", R.drawable.nl)
        }
        // Tapping either the close icon or the background layer dismisses the dialog.
        close?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        transition_bg?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        bindFollowButton(profileModel)
        reportClickHomepage()
    }

    /**
     * The source parameters go into eventParamHelper before the presenter is created with that
     * helper. The listener is attached before any model, so a profile with a null userId or name
     * gets the listener but no bound model.
     */
    private fun bindFollowButton(profile: BuzzProfile) {
        val source: String = "other_homepage_follow_hint"
        eventParamHelper.put("follow_source", source)
        eventParamHelper.put("source", source)
        eventParamHelper.put("follow_icon_type", "follow")
        val followManager = ClassRegistry.require(FollowManager::class.java, 245, 2)
        val followBtn = follow_btn
        // The presenter is tied to viewLifecycleOwner, so it follows the fragment's view rather
        // than the fragment itself.
        val presenter = followManager.createFollowPresenter(
            followBtn,
            this@ProfileFollowGuideDialog.viewLifecycleOwner,
            eventParamHelper,
            false,
            FollowConfig(true, false)
        )
        presenter.setFollowStateListener(object : FollowStateListener {
            override fun onFollowChanged(isFollowing: Boolean, userId: Long) {
                // Close the guide shortly after the follow state changes
                val coroutineScope = CoroutineScope(ThreadPools.dispatcher())
                coroutineScope.launch {
                    // Both follow and unfollow trigger this, and each change starts its own
                    // delayed dismissal.
                    delay(2000L)
                    this@ProfileFollowGuideDialog.dismissAllowingStateLoss()
                }
            }
        })
        val userId = profile.userId ?: return
        val name = profile.name ?: return
        // The model takes isFollowingMe in its constructor; the followed-by-me flag is set
        // afterwards with apply.
        val followModel = FollowModel(
            profile.isFollowingMe,
            userId,
            name
        ).apply {
            this.setFollowedByMe(profile.isFollowedByMe)
        }
        presenter.bindModel(followModel)
    }

    override fun getLayoutId(): Int = R.layout.profile_follow_guide_dialog

    override fun getDialogTag(): String = "BuzzProfileFollowGuideDialog"
}
