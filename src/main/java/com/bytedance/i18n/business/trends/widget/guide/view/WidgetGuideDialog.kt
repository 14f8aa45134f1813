/*
 * A bottom-anchored dialog that guides the user to add the trends home-screen widget, in one of
 * two flows. The companion's create packs every setting into the arguments Bundle, and lazy
 * properties read them back on first use. The resolved guide type picks both the layout and the
 * button wiring: DRAG asks the system to pin the widget, while SELECT opens the home launcher and
 * cycles tip texts alongside a Lottie animation. Two flags record whether a button already logged
 * its outcome, so onDismiss and onDestroy send fallback events only when no button did.
 */
package com.bytedance.i18n.business.trends.widget.guide.view

import android.animation.Animator
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService.PinWidgetGuideType
import com.bytedance.i18n.business.trends.widget.applog.WidgetAppLogEvents
import com.bytedance.i18n.business.trends.widget.guide.GuideTracker
import com.bytedance.i18n.business.trends.widget.guide.TrendsWidgetGuideViewModel
import com.bytedance.i18n.business.trends.widget.impl.TrendsWidget
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.appwidget.isRequestPinAppWidgetSupportedSafely
import com.bytedance.i18n.sdk.core.appwidget.requestPinAppWidgetAsync
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.view.base.BaseDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class WidgetGuideDialog : BaseDialogFragment(), CallOfLayerDialog {

    /**
     * Falls back to "unknown_position" when arguments or the key are missing, so every event below
     * gets a non-null position.
     */
    private val position by lazy {
        arguments?.getString(KEY_POSITION) ?: "unknown_position"
    }

    private val enterFrom by lazy {
        arguments?.getString(KEY_ENTER_FROM)
    }

    private val category by lazy {
        arguments?.getString(KEY_CATEGORY)
    }

    /**
     * An unparsable or missing name becomes DEFAULT. DEFAULT is then replaced by DRAG when the
     * launcher supports pin requests, and by SELECT otherwise; for example, DEFAULT on a launcher
     * without pin support yields SELECT. The branches below handle only DRAG and SELECT and throw
     * for any other value.
     */
    private val guideType: PinWidgetGuideType by lazy {
        var type = arguments?.getString(KEY_GUIDE_TPYE)?.let { name ->
            try {
                PinWidgetGuideType.valueOf(name)
            } catch (e: Exception) {
                PinWidgetGuideType.DEFAULT
            }
        } ?: PinWidgetGuideType.DEFAULT
        if (type == PinWidgetGuideType.DEFAULT) {
            type = if (AppWidgetManager.getInstance(AppContextHolder.getProvider().applicationContext).isRequestPinAppWidgetSupportedSafely()) {
                PinWidgetGuideType.DRAG
            } else {
                PinWidgetGuideType.SELECT
            }
        }
        type
    }

    private val guideViewModel by activityViewModels<TrendsWidgetGuideViewModel>()

    /**
     * Set once a flow records its own result through the view model; while false, onDestroy
     * records a cancel instead.
     */
    private var guideHandled = false

    /**
     * Set when a button has sent its own click event, so onDismiss skips the generic "others"
     * click event.
     */
    private var dismissHandled = false

    override val priority: Int = 366

    /**
     * Read from the arguments on each access, false when absent.
     */
    override var config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean
            get() = this@WidgetGuideDialog.arguments?.getBoolean(KEY_MANAGE) ?: false

    }

    /**
     * Returns an empty list when no paths were passed.
     */
    override val showPaths: List<String> get() {
        return arguments?.getStringArrayList(KEY_SHOW_PATHS) ?: listOf()
    }

    /**
     * Uses the state-loss variant so the dismissal does not fail after the host's state has been
     * saved.
     */
    override fun onDismissed() {
        dismissAllowingStateLoss()
    }

    override fun show() {
        showAsLayerDialog()
    }

    override fun getDialogName() = "AutoTrendsWidgetGuide"

    /**
     * A dialog destroyed before either flow recorded a result logs "user_cancel_guide" before
     * unregistering.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!guideHandled) {
            guideViewModel.recordEvent(position, "user_cancel_guide")
        }
        CallOfLayer.unregister(this)
    }

    /**
     * These tags match the strings that the button handlers hard-code for the same flows.
     */
    private fun getGuideTypeTag() =
        if (guideType == PinWidgetGuideType.DRAG) {
            "manual_add_popup"
        } else if (guideType == PinWidgetGuideType.SELECT) {
            "desktop_add_popup"
        } else {
            throw IllegalArgumentException(guideType.toString())
        }

    override fun getLayoutRes(): Int {
        return when (guideType) {
            PinWidgetGuideType.DRAG -> R.layout.trends_widget_guide_dialog_drag
            PinWidgetGuideType.SELECT -> R.layout.trends_widget_guide_dialog_common
            else -> throw IllegalArgumentException("guideType is $guideType")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set here, before the dialog is created, and it uses the same theme that
        // getTheme returns.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.a0)
    }

    override fun getTheme(): Int = R.style.a0

    override fun bindViews(view: View) {
        when (guideType) {
            PinWidgetGuideType.DRAG -> {
                bindDragGuideButtons(view)
            }
            PinWidgetGuideType.SELECT -> {
                bindSelectGuideButtons(view)
            }
            else -> {
                throw IllegalArgumentException("guideType is $guideType")
            }
        }
    }

    /**
     * Runs for every dismissal, including back press and outside touch, and not only for the
     * buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val tag = getGuideTypeTag()
        if (!dismissHandled) {
            sendEvent(WidgetAppLogEvents.AddWidgetPopupClickEvent(tag, position, enterFrom, category, "others"))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog window exists by this point, so its attributes can be resized here.
        dialog?.window?.run {
            val window: Window = this
            val params = window.attributes

            // 横向全屏
            params.width = ViewGroup.LayoutParams.MATCH_PARENT

            // 高度自适应
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // 横向底部
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        // The show is recorded three ways: in the view model, in GuideTracker with the current
        // time, and as an app log event.
        guideViewModel.recordShown(position)
        val typeTag = getGuideTypeTag()
        GuideTracker.logShow(System.currentTimeMillis(), position, enterFrom, category, typeTag)
        sendEvent(WidgetAppLogEvents.AddWidgetPopupShowEvent(typeTag, position, enterFrom, category), requireContext())
    }

    private fun bindDragGuideButtons(view: View) {
        // dismissHandled is set before the asynchronous pin request, so the later dismissal sends
        // no "others" event. The coroutine runs in the activity's scope, which ties the wait for
        // the result to the activity rather than to this dialog.
        view.findViewById<View>(R.id.widget_guide_ok_btn).setOnClickListener {
            activity?.let { activity ->
                sendEvent(WidgetAppLogEvents.AddWidgetPopupClickEvent("manual_add_popup", position, enterFrom, category, "add"), activity)
                dismissHandled = true
                activity.lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                    // The result string is recorded unchanged, and the dialog closes only after it
                    // arrives. Only "success" and "sys_not_respond" show a toast; any other result
                    // shows none.
                    activity.requestPinAppWidgetAsync(ComponentName(activity, TrendsWidget::class.java), position).await().let { result ->
                        guideViewModel.recordEvent(position, result)
                        guideHandled = true
                        this@WidgetGuideDialog.dismissAllowingStateLoss()
                        when (result) {
                            "success" -> {
                                ToastUtils.showResource(R.string.bzp, Toast.LENGTH_LONG)
                            }
                            "sys_not_respond" -> {
                                ToastUtils.showResource(R.string.bzk, Toast.LENGTH_LONG)
                            }
                        }
                    }
                }
            }
        }
        // Logs "next_time" and marks the dismissal as handled, so onDismiss does not add "others".
        view.findViewById<View>(R.id.widget_guide_cancel_btn).setOnClickListener {
            dismissAllowingStateLoss()
            sendEvent(
                WidgetAppLogEvents
                    .AddWidgetPopupClickEvent("manual_add_popup", position, enterFrom, category, "next_time")
            )
            dismissHandled = true
        }
    }

    /**
     * SELECT flow. No result comes back from the launcher, so opening it counts as the outcome.
     */
    private fun bindSelectGuideButtons(view: View) {
        view.findViewById<View>(R.id.widget_guide_ok_btn).setOnClickListener {
            activity?.let { activity ->
                sendEvent(WidgetAppLogEvents.AddWidgetPopupClickEvent("desktop_add_popup", position, enterFrom, category, "add"), activity)
                dismissHandled = true
                // Switches to the home screen, where the user adds the widget by hand, and then
                // records "user_goto_home_launcher".
                activity.startActivity(createHomeIntent())
                guideViewModel.recordEvent(position, "user_goto_home_launcher")
                guideHandled = true
                this@WidgetGuideDialog.dismissAllowingStateLoss()
            }
        }

        view.findViewById<View>(R.id.widget_guide_cancel_btn).setOnClickListener {
            dismissAllowingStateLoss()
            sendEvent(WidgetAppLogEvents.AddWidgetPopupClickEvent("desktop_add_popup", position, enterFrom, category, "next_time"))
            dismissHandled = true
        }

        val tipsView = view.findViewById<TextView>(R.id.widget_guide_bottom_tips_tv)
        val animView = view.findViewById<LottieAnimationView>(R.id.widget_guide_center_anim_view)
        // The tip loop runs only if the layout contains both the tips view and the animation view.
        if (tipsView != null && animView != null) {
            // Holds the running tip sequence. Each repeat cancels it and starts a new one, so the
            // tips restart with every animation cycle. End cancels it, while cancel leaves it
            // running.
            var tipsJob: Job? = null
            animView.addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                    tipsJob?.cancel()
                    tipsJob = startTipsCoroutine(tipsView)
                }

                override fun onAnimationEnd(animation: Animator) {
                    tipsJob?.cancel()
                    tipsJob = null
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    tipsJob = startTipsCoroutine(tipsView)
                }
            })
            animView.playAnimation()
        }
    }

    /**
     * Launched in the fragment's lifecycleScope, so it stops when the dialog is destroyed. The
     * four texts appear at 0, 2000, 3416 (2000+1416) and 6000 (3416+2584) ms after the start.
     */
    private fun startTipsCoroutine(tipsView: TextView): Job {
        return lifecycleScope.launch {
            tipsView.setText(R.string.bzl)
            delay(2000)
            tipsView.setText(R.string.bzm)
            delay(1416)
            tipsView.setText(R.string.bzn)
            delay(2584)
            tipsView.setText(R.string.bzo)
        }
    }

    /**
     * An ACTION_MAIN intent with CATEGORY_HOME resolves to the device's home launcher.
     */
    private fun createHomeIntent() = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_HOME)
    }

    /**
     * Argument keys shared by create and the lazy readers; each reader must use the same key as
     * its writer.
     */
    companion object Factory {
        private const val KEY_POSITION = "position"
        private const val KEY_MANAGE = "manage"
        private const val KEY_ENTER_FROM = "enter_from"

        private const val KEY_CATEGORY = "category"
        private const val KEY_GUIDE_TPYE = "guide_type"
        private const val KEY_SHOW_PATHS = "show_paths"

        /**
         * The guide type is stored by name so valueOf can parse it back. A null enterFrom or
         * category is left out, so their lazy reads return null. showPaths is copied to an
         * ArrayList because the Bundle stores string lists only in that form.
         */
        fun create(
            isManaged: Boolean,
            showPaths: List<String>,
            position: String,
            enterFrom: String?,
            category: String?,
            guideType: PinWidgetGuideType
        ): WidgetGuideDialog {
            val dialog = WidgetGuideDialog()
            val args = Bundle().apply {
                putString(KEY_POSITION, position)
                putBoolean(KEY_MANAGE, isManaged)
                putString(KEY_GUIDE_TPYE, guideType.name)
                putStringArrayList(KEY_SHOW_PATHS, CollectionUtils.toArrayList(showPaths))
                enterFrom?.let {
                    putString(KEY_ENTER_FROM, it)
                }
                category?.let {
                    putString(KEY_CATEGORY, it)
                }
            }

            dialog.arguments = args
            return dialog
        }

    }

}
