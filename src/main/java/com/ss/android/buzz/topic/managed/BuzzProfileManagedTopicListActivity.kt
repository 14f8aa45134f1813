/*
 * Shows the list of topics a user manages, hosting a ManagedTopicListFragment under a title bar.
 * The fragment's arguments are the launch extras, the event parameters and a user_id long. If the
 * intent carries a FAQ text, the title bar gets a right-side button that shows that text in a
 * cancelable dialog and logs a click event. While the activity lives it listens on an action
 * channel and closes itself on a "refresh_page" event. The listener is registered at the end of
 * onCreate and removed in onDestroy with the same registry arguments.
 */
package com.ss.android.buzz.topic.managed

import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.view.TitleBarView
import world.social.group.video.share.R

class BuzzProfileManagedTopicListActivity : BuzzAbsSlideCloseActivity() {

    companion object {
        /**
         * Pixel paddings for the FAQ button, computed once when the companion is first used.
         */
        private val SPACING_SMALL = 8.dpToPx().toInt()

        private val SPACING_MEDIUM = 12.dpToPx().toInt()

        private val SPACING_LARGE = 16.dpToPx().toInt()
    }

    /**
     * Kept in a field so the same instance registered in onCreate can be unregistered in
     * onDestroy; event types other than refresh_page are ignored.
     */
    private val actionListener = object : ActionConsumer<ActionEvent>() {
        override fun onAction(actionEvent: ActionEvent) {
            when (actionEvent.type) {
                "refresh_page" -> {
                    // A refresh request closes the page rather than reloading the list.
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same registry key as onCreate; without it the channel would keep a reference to
        // this finished activity.
        ClassRegistry.require(ActionChannel::class.java, 601, 1).unregister(actionListener)
    }

    // 初始化titlebar
    private fun initTitleBar(faqText: String?) {
        val titleBarView = findViewById<TitleBarView>(R.id.managed_topic_list_title_bar_layout)
        with(titleBarView) {
            setTitleText(R.string.vt)
            setTitleTextSize(2, 16f)
            setOnBackClickListener {
                finish()
            }
            // A null FAQ text means no right-side button and no click handler at all.
            if (faqText != null) {
                setRightMore(R.drawable.aox)
                setRightMorePadding(SPACING_SMALL, SPACING_MEDIUM, SPACING_LARGE, SPACING_MEDIUM)
                setOnRightMoreClickListener {
                    val activity: FragmentActivity = this@BuzzProfileManagedTopicListActivity
                    // The dialog is built anew on each click, showing the faqText captured when
                    // the title bar was set up.
                    CallOfLayer.show(
                        KirbyDialogBuilder(activity).apply {
                            setCancelable(true)
                            contentArea {
                                text(faqText) {
                                    setTextSize(16f)
                                    setTextColor(ContextCompat.getColor(titleBarView.context, R.color.`as`))
                                }
                            }
                            controlArea {
                                button(context.getString(R.string.zm)) {
                                    setTextColor(ContextCompat.getColor(titleBarView.context, R.color.q))
                                    setTextSize(16f)
                                    setOnClickListener {
                                        // The button's only action is closing the dialog through
                                        // the control area's dismiss callback.
                                        this@controlArea.dismissDialog.invoke()
                                    }
                                }
                            }
                        }.build(
                            activity.supportFragmentManager,
                            "KirbyDialog",
                            1,
                            object : DialogConfig {
                                override val isManaged: Boolean = false
                            },
                            emptyList()
                        )
                    )
                    // Logged once per click, after the dialog is handed to CallOfLayer.
                    sendEvent(ProfileEventLog.ManageMyTopicsFaqClickEvent())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_buzz_managed_topic_list_activity)

        val intent = intent
        // Falls back to an empty Bundle when the intent has no extras, so the fragment always gets
        // non-null arguments.
        val bundle = intent.extras ?: Bundle()
        getEventParamHelper().toBundle(bundle)
        // A missing user_id extra becomes 0L, so the fragment always finds this key.
        bundle.putLong("user_id", intent.getLongExtra("user_id", 0L))
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty; without the check a second fragment would
        // replace the restored one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = ManagedTopicListFragment()
            fragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
        // The title bar is set up after the fragment transaction is committed.
        initTitleBar(intent.getStringExtra("managed_topic_page_faq_text"))
        ClassRegistry.require(ActionChannel::class.java, 601, 1).register(actionListener)
    }

    override fun onStop() {
        super.onStop()
        // Only when EnterTransitionCrashOptimizer has a context (and on API 21+) is a pre-draw
        // pass forced on the decor view. Any Throwable from it is swallowed so onStop cannot fail
        // because of it.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // ignored
            }
        }
    }
}
