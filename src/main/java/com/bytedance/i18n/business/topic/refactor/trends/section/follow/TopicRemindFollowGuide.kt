/*
 * Builds a bottom-sheet dialog that asks the user to follow a topic, and shows it through the
 * CallOfLayer dialog layer. newInstance stores the BuzzTopic in the arguments under
 * "fragment_params". initView reads it back to fill the image, the name and the two buttons. show
 * reads it again to pass the topic id to EmojiBarSetting after showOnLayer. Callers learn about a
 * tap on the main button only through dismissCallback, and the close button never calls it.
 */
package com.bytedance.i18n.business.topic.refactor.trends.section.follow

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showOnLayer
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.fresco.view.setImageUrl
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.util.clickWithDelay
import com.ss.android.buzz.view.dialog.BaseDialogFragment
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helobutton.HeloButton
import world.social.group.video.share.R

class TopicRemindFollowGuide : BaseDialogFragment(), CallOfLayerDialog {

    /**
     * Only the main button calls this, just before dismissing. The default does nothing, so the
     * caller must assign it before the click to react.
     */
    var dismissCallback: () -> Unit = {}

    override var priority: Int = 1

    override var config: DialogConfig = FollowGuideConfig()

    override var showPaths: List<String> = listOf("TopicDetailFragment")

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // STYLE_NO_FRAME drops the platform dialog frame, so the theme resource and the layout
        // decide the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ut)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Stretches the window to full width and pins it to the bottom. The attributes are
        // assigned back because editing the fields in place does not push them to the window.
        dialog?.window?.apply {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }.also {
                attributes = it
            }
        }
    }

    override fun initView(view: View) {
        // Without the topic argument the views stay as inflated and no click handlers are
        // attached.
        val topicInfo = arguments?.getParcelable<BuzzTopic>("fragment_params") ?: return
        // Uses the first URL in the background's list. A null background, a null list or an empty
        // list all fall back to the bundled drawable.
        val background = topicInfo.background?.let {
            it.urlList?.firstOrNull()?.url
        }
        if (background.isNullOrEmpty()) {
            requireView().findViewById<FrescoImageView>(R.id.iv_image)
                .setImageResource(R.drawable.b0n)
        } else {
            requireView().findViewById<FrescoImageView>(R.id.iv_image).setImageUrl(background)
        }

        // Adds a leading # only when it is missing: "music" becomes "#music", and "#music" is kept
        // as it is.
        requireView().findViewById<SSTextView>(R.id.tv_name).text =
            topicInfo.name.takeIf { it.startsWith("#") } ?: "#${topicInfo.name}"

        // This path only closes the dialog and does not call dismissCallback.
        requireView().findViewById<SimpleImageView>(R.id.iv_close).clickWithDelay {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<HeloButton>(R.id.button).clickWithDelay {
            // The callback runs before dismissal, while the fragment is still attached.
            dismissCallback()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this dialog from CallOfLayer when the fragment is destroyed, whichever button or
        // caller dismissed it.
        CallOfLayer.unregister(this)
    }

    /**
     * Picks one of two layouts from a boolean setting. Both layouts must contain iv_image,
     * tv_name, iv_close and button, because initView looks them up by those ids.
     */
    override fun getLayoutId(): Int =
        if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).value) {
            R.layout.trendstopic_remind_follow_guide_new
        } else {
            R.layout.trendstopic_remind_follow_guide
        }

    /**
     * Lets outside code close the dialog without an exception when the host's state is already
     * saved.
     */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    override fun getDialogName(): String =
        "TrendsTopicRemindFollowGuide"

    override fun show() {
        // showOnLayer runs even when the topic argument is missing; in that case only the
        // EmojiBarSetting update is skipped.
        showOnLayer()
        val topicInfo = arguments?.getParcelable<BuzzTopic>("fragment_params") ?: return

        ClassRegistry.require(EmojiBarSetting::class.java, 514, 2).setTopicId(topicInfo.id)
    }

    companion object {

        /**
         * The topic goes into the arguments rather than a field, so it survives recreation of the
         * fragment.
         */
        fun newInstance(topicInfo: BuzzTopic): TopicRemindFollowGuide {
            val dialogFragment = TopicRemindFollowGuide()
            val args = Bundle()
            args.putParcelable("fragment_params", topicInfo)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
