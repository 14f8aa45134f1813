/*
 * Shows a leave-confirmation dialog for the feed reading task and tells the visibility framework
 * whether that dialog may be shown. canShow and showDialog both depend on isTaskOn, which needs
 * the page listener's popup flag and a task status of open or on. showDialog also needs an exit
 * model from FeedStayTask, whose amount and count fill the dialog text. Each way out of the dialog
 * logs a result and then pauses or resumes the read task. Closing, back, blank-area taps and the
 * stay button pause it, while the quit button resumes it and sends the activity's task to the
 * background. The built dialog is handed to CallOfLayer rather than shown directly.
 */
package com.ss.android.buzz.polaris

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.resource.dialog.kirby.KirbyDialog.KirbyDialogBuilder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.reportException
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.VisibilityChecker
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.polaris.model.AmountInfo
import com.ss.android.buzz.polaris.model.FeedReadTaskStatus
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.polaris.service.PolarisPageListener
import com.ss.android.buzz.polaris.statistics.StatisticEvents
import com.ss.android.buzz.polaris.task.daily.feedstay.FeedStayTask
import com.ss.android.buzz.rotateFullScreenEnabled
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

@ServiceBinding(value = VisibilityChecker::class)
class FeedReadTaskDialogHelper : VisibilityChecker {
    /**
     * Dialog config passed to the layer framework. isManaged reports false for every instance,
     * since managed is only initialised and never reassigned.
     */
    class ReadTaskDialogConfig : DialogConfig {
        private var managed = false
        override fun isManaged(): Boolean {
            return managed
        }
    }

    override fun canShow(): Boolean {
        return isTaskOn()
    }

    override fun showDialog(fragment: Fragment): Boolean {
        // When the task is off or FeedStayTask has no exit model, this returns false without
        // logging or building anything. The show event is sent only after both checks pass.
        if (isTaskOn().not()) return false
        val tempStatus = FeedStayTask.getExitModel() ?: return false
        StatisticEvents.LeaveStayShowEvent().sendEvent()
        val fm = fragment.childFragmentManager
        val builder = KirbyDialogBuilder(fragment.requireContext())

        builder.setCancelable(true)
        // The top image area is the screen width minus 64 dp wide, at a 37:20 aspect. For example,
        // a 904 px width gives a height of (904*20/37).toInt() = 488 px.
        builder.topArea(viewAreaApply = {
            resId = R.drawable.alp
            val dialogWidth = computeDialogWidth(fragment.context)
            val dialogHeight = (computeDialogWidth(fragment.context).toFloat() * 20 / 37).toInt()
            layoutParams = ViewGroup.LayoutParams(dialogWidth, dialogHeight)
            builder.setTopRounded(true)
            setBackgroundColor(ContextCompat.getColor(context, R.color.mv))
            setOnCloseListener {
                // The top close button runs the builder's close action and then pauses the task,
                // the same outcome as staying, but it logs no result.
                closeAction()
                pauseReadTask()
            }
        })
        builder.contentArea(kirbyContentAreaApply = {
            title(context.getString(R.string.blk))
            contentText(buildTitleText(context, tempStatus))
            contentText(text = buildExitText(tempStatus), action = { })
        })
        // Back presses and taps outside the content are logged as different results, but both
        // pause the task.
        builder.onBackPressed {
            logEvent("back")
            pauseReadTask()
        }
        builder.onBlankClick {
            logEvent("blank")
            pauseReadTask()
        }
        builder.controlArea(kirbyControlAreaApply = {
            addButton(fragment.getString(R.string.aqy)) {
                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        // A null view is ignored, so nothing is dismissed, logged or resumed.
                        v ?: return
                        dismissDialog() // 点击按钮后，自动关闭
                        logEvent("quit")
                        // Quit resumes the read task instead of pausing it, and only then
                        // backgrounds the activity.
                        resumeReadTask()

                        // 只有退出阅读任务需要 退到后台
                        moveActivityToBack(fragment.activity)
                    }
                })
            }
            addButton(fragment.getString(R.string.aqz)) {
                setTextColor(ContextCompat.getColor(context, R.color.q))
                setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    override fun onDebouncedClick(v: View?) {
                        v ?: return
                        dismissDialog() // 点击按钮后，自动关闭
                        logEvent("stay")
                        pauseReadTask()
                    }
                })
            }
        })

        // The group name, priority 1 and an empty logger list go to the layer framework.
        // showDialog returns true once CallOfLayer.show has been called.
        val kirbyDialog = builder.build(
            fm = fm, group = "Read Task Stay Dialog", priority = 1,
            config = ReadTaskDialogConfig(), frontDialogEventLoggers = listOf()
        )
        CallOfLayer.show(kirbyDialog)
        return true
    }

    private fun logEvent(result: String) {
        val event = StatisticEvents.LeaveStayResultEvent()
        event.setResult(result)
        event.sendEvent()
    }

    private fun pauseReadTask() {
        // The bound service is looked up on every call rather than cached. pause and resume are
        // the only calls this class makes on it.
        ClassRegistry.require(rotateFullScreenEnabled::class.java, 71, 2).pause()
    }

    private fun resumeReadTask() {
        ClassRegistry.require(rotateFullScreenEnabled::class.java, 71, 2).resume()
    }

    private fun isTaskOn(): Boolean {
        val available = ClassRegistry.require(PolarisPageListener::class.java, 216, 2).isPopupEnabled()
        if (available.not()) return false
        // A null taskStatus holder or null value is unequal to both constants, so the result is
        // false. The service is fetched separately for each comparison.
        return ClassRegistry.require(PolarisFeedService::class.java, 207, 2).taskStatus?.value == FeedReadTaskStatus.TASK_OPEN
            || ClassRegistry.require(PolarisFeedService::class.java, 207, 2).taskStatus?.value == FeedReadTaskStatus.TASK_ON
    }

    private fun computeDialogWidth(context: Context?): Int {
        // Screen width minus 64 dp converted to pixels. The top area height is also derived from
        // this value.
        return ViewUtils.getScreenWidth(context) - ViewUtils.dpToPxDefault(64).toInt()
    }

    /**
     * Builds "+ count amountType" and then replaces any "%s" in the result with count. For
     * example, count 20 and amountType coins give "+ 20 coins".
     */
    private fun buildExitText(temp_status: AmountInfo): String {
        return "${"+"} ${temp_status.count} ${temp_status.amountType}"
            .replace("%s", temp_status.count.toString())
    }

    private fun moveActivityToBack(activity: FragmentActivity?) {
        try {
            // A null activity does nothing. With nonRoot false, moveTaskToBack acts only when the
            // activity is the root of its task, and any throwable is reported instead of
            // propagating.
            activity?.moveTaskToBack(false)
        } catch (e: Throwable) {
            CoreUtils.ensure.reportException(e)
        }
    }

    /**
     * Fills "%s" with amount integer-divided by 60000 plus one, and "%d" with count. An amount of
     * 150000 gives 3, and an exact 120000 also gives 3.
     */
    private fun buildTitleText(context: Context, amountInfo: AmountInfo): String {
        return context.getString(R.string.bll)
            .replace("%s", (amountInfo.amount / 60000L + 1L).toString())
            .replace("%d", amountInfo.count.toString())
    }
}
