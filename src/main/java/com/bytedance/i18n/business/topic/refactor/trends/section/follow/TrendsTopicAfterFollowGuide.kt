/*
 * Frameless dialog fragment shown as a guide after a topic follow, registered with the layer-call
 * framework at priority 1 for the "TopicDetailFragment" path. A settings flag picks its layout.
 * onViewCreated loads a region-specific Lottie animation or hides the view, and bindViews plays
 * that animation after a half-second delay when it is visible. The close icon and the main button
 * both dismiss the dialog, and onGuideShown records that the guide was shown.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.resetViewState
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.util.setOnClick
import com.ss.android.buzz.view.base.BaseDialogFragment
import kotlinx.android.synthetic.main.trendstopic_after_follow_guide.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * 关注话题后引导
 *
 */
class TrendsTopicAfterFollowGuide : BaseDialogFragment(), CallOfLayerDialog {

    override val priority: Int = 1

    override var config: DialogConfig = FollowGuideConfig()

    override val showPaths: List<String> = listOf("TopicDetailFragment")

    override fun show() = super<BaseDialogFragment>.show()

    class FollowGuideConfig : DialogConfig {
        override val isManaged: Boolean = false
        override val ignoreLimit: Boolean = true
    }

    override fun getLayoutRes(): Int {
        // Either layout must contain lottie_guide, iv_close and button, since the synthetic
        // accessors below look those ids up in whichever view was inflated.
        return if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isNewGuideStyle()) {
            R.layout.trendstopic_after_follow_guide_new
        } else {
            R.layout.trendstopic_after_follow_guide
        }
    }

    override fun onGuideShown() {
        resetViewState()
        // Stores the shown flag in EmojiBarSetting each time the guide is shown.
        ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).setFollowGuideShown(true)
    }

    override fun dismissGuide() {
        // Dismisses with state loss allowed, so closing does not throw if it happens after the
        // host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.uu)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the window full width, wraps its height and pins it to the bottom of the screen.
        val params = dialog?.window?.attributes?.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
        }
        dialog?.window?.attributes = params
    }

    override fun bindViews(view: View) {
        // Plays only when the view is visible, which onViewCreated sets just for "ID" and "BR".
        // The coroutine is tied to the fragment's lifecycle scope, so it is cancelled if the
        // fragment is destroyed before the 500 ms delay ends.
        if (lottie_guide.visibility == View.VISIBLE) {
            lifecycleScope.launch(ThreadPools.mainContext()) {
                delay(500)
                lottie_guide.playAnimation()
            }
        }

        iv_close.setOnClick {
            dismissAllowingStateLoss()
        }

        button.setOnClick {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lottie动画
        lottie_guide.apply {
            // For example, region "BR" loads follow/br/data.json with images from
            // follow/br/images, while any other region hides the view.
            when (RegionHelper.getRegion(context)) {
                "ID" -> {
                    setAnimation("follow/id/data.json")
                    setImageAssetsFolder("follow/id/images")
                    visibility = View.VISIBLE
                }

                "BR" -> {
                    setAnimation("follow/br/data.json")
                    setImageAssetsFolder("follow/br/images")
                    visibility = View.VISIBLE
                }

                else -> {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun getDialogName(): String {
        return "TrendsTopicAfterFollowGuide"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
