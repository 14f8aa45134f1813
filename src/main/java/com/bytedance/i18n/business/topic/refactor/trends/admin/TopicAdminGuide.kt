/*
 * Shows a guide dialog for topic admins on the topic detail screen, scheduled through CallOfLayer.
 * showWithListener queues this entry and stores the callback. When the layer system calls show(),
 * a Kirby dialog is built on the top FragmentActivity, and its title, content and button text come
 * from tips or fall back to string resources. The dialog is then shown through CallOfLayer with an
 * unmanaged config. Closing it or pressing its button dismisses both this entry and the dialog,
 * and notifies the listener.
 */
package com.bytedance.i18n.business.topic.refactor.trends.admin

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.refactor.trends.admin.event.TrendingTopicWindowEvent
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.buzz.TopicManageTips
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.ViewClickUtils
import world.social.group.video.share.R

class TopicAdminGuide(private val tips: TopicManageTips?) : CallOfLayerDialog {

    private var listener: TopicAdminCallback? = null

    override var priority: Int = 315
        private set
    override var config: DialogConfig = ManagedConfig()
    /**
     * The entry is only offered while the layer path is "TopicDetailFragment".
     */
    override var showPaths: kotlin.collections.List<String> = listOf("TopicDetailFragment")
        private set

    override fun shouldShow(): Boolean {
        return super.shouldShow()
    }

    override fun show() {
        val topActivity = ActivityStack.getTopValidActivity()
        // If the top activity is not a FragmentActivity, this returns silently and the window
        // event is not sent.
        val topActivityFragmentActivity = topActivity as? FragmentActivity ?: return
        sendEvent(TrendingTopicWindowEvent("trending_topic_window"))
        val builder = KirbyDialogBuilder(topActivityFragmentActivity)
        builder.setCancelable(true)
        builder.setCanceledOnTouchOutside(false)
        builder.setShowCloseButton(true)
        builder.setShowDivider(false)
        builder.setDismissOnBack(false)

        builder.setContentArea {
            // A null or empty popupTitle falls back to the resource string, and content and button
            // text follow the same rule.
            val title: String =
                if (tips != null && tips.popupTitle.isNullOrEmpty().not()) {
                    tips.popupTitle!!
                } else {
                    context.resources.getString(R.string.a9o)
                }
            val content: String =
                if (tips != null && tips.popupContent.isNullOrEmpty().not()) {
                    tips.popupContent!!
                } else {
                    context.resources.getString(R.string.a9n)
                }

            val buttonStr: String =
                if (tips != null && tips.popupButton.isNullOrEmpty().not()) {
                    tips.popupButton!!
                } else {
                    context.resources.getString(R.string.a9m)
                }

            // Title
            setTitle(title)

            // Close Button
            builder.setViewArea {
                // Closing dismisses the queued entry and the dialog first, and then calls
                // onAdminEnter.
                onCloseListener = {
                    CallOfLayer.dismiss(this@TopicAdminGuide)
                    this@setContentArea.dismissDialog()
                    listener?.onAdminEnter()
                }
            }

            // Content
            setContentText(content) {
                setTextColor(ContextCompat.getColor(topActivityFragmentActivity, R.color.`as`))
            }
            // Button
            builder.setControlArea {
                addButton(buttonStr) {
                    setButtonStyle(true)
                    // The button calls onAdminExit before dismissing the dialog, which is the
                    // reverse of the close handler's order.
                    ViewClickUtils.onClick(this) {
                        CallOfLayer.dismiss(this@TopicAdminGuide)
                        listener?.onAdminExit()
                        this@setControlArea.dismissDialog()
                    }
                }
            }
        }

        // The built dialog is queued as its own layer with priority 1, UnmanagedConfig and an
        // empty path list.
        CallOfLayer.show(builder.build(topActivityFragmentActivity.getSupportFragmentManager(), "KirbyDialog", 1, UnmanagedConfig(), emptyList()))
    }

    override fun onPathChanged(currentPath: String, nextPath: String?) {
        super.onPathChanged(currentPath, nextPath)
    }

    override fun onDismissed() {

    }

    override fun isPersistent(): Boolean {
        return false
    }

    override fun getDialogName(): String {
        return "TopicAdminCongratulationGuide"
    }

    /**
     * Both handlers read listener only when they fire, so assigning it after the enqueue still
     * reaches them.
     */
    fun showWithListener(listener: TopicAdminCallback) {
        CallOfLayer.show(this)
        this.listener = listener
    }

    class UnmanagedConfig : DialogConfig {
        override val isManaged: Boolean = false
    }

    /**
     * This is the config of the queued guide entry, set in the config field, and it sets
     * ignoreLimit to true.
     */
    class ManagedConfig : DialogConfig {

        override val ignoreLimit: Boolean = true

        override val isManaged: Boolean = true
    }
}
