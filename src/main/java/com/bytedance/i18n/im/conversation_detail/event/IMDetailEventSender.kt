/*
 * Lifecycle observer that reports page-level analytics for the conversation detail screen, using
 * the ids and the source read from the view model. Each start sends a page-show event and, for
 * visits that came from a push, push click and feedback events. The first resume sends a
 * stay-start event, and every resume records a timestamp that the next pause turns into a stay-end
 * duration and then clears. It has to be added to a lifecycle so that the start, resume and pause
 * callbacks fire.
 */
package com.bytedance.i18n.im.conversation_detail.event

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.im.event.EventUtils
import com.bytedance.i18n.im.event.PageShowEvent
import com.bytedance.i18n.im.event.PushClickEvent
import com.bytedance.i18n.im.event.PushFeedbackEvent
import com.bytedance.i18n.im.event.StayEndEvent
import com.bytedance.i18n.im.event.StayStartEvent
import com.bytedance.i18n.im.conversation_detail.viewmodel.ConversationDetailViewModel
import com.ss.android.buzz.event.sendEvent

class IMDetailEventSender(private val viewModel: ConversationDetailViewModel) : DefaultLifecycleObserver {

    /**
     * Ensures the stay-start event fires only on the first resume seen by this observer instance.
     */
    private var firstResume = true
    /**
     * Zero means there is no open visit; the value is set on resume and cleared after the stay-end
     * event.
     */
    private var resumeTimeMillis = 0L

    private fun reportStayDuration() {
        sendEvent(
            StayStartEvent(
                viewModel.getConversationId(),
                EventUtils.conversationCategory(viewModel.getConversationType()),
                viewModel.getComeFrom()
            )
        )
    }

    private fun reportStayEnd() {
        // Skips reporting when no resume came before this pause, so a duration is never measured
        // from zero.
        if (resumeTimeMillis <= 0L) {
            return
        }
        // For example, a resume at 10000 ms and a pause at 13500 ms give 3500.
        val duration = (System.currentTimeMillis() - resumeTimeMillis)
        sendEvent(
            StayEndEvent(
                viewModel.getConversationId(),
                EventUtils.conversationCategory(viewModel.getConversationType()),
                viewModel.getComeFrom(),
                duration
            )
        )
        // Clearing the value stops a second pause without a resume from reporting the same span
        // twice.
        resumeTimeMillis = 0L
    }

    private fun reportPageShow() {
        sendEvent(
            PageShowEvent(viewModel.getConversationId(), "${viewModel.getReceiverUid()}", viewModel.getComeFrom())
        )
    }

    private fun reportPushClick() {
        // Only visits whose come-from value is exactly "push" send push events.
        if (viewModel.getComeFrom() == "push") {
            // The local-push code in the click event is 0 only for the string "true"; a missing or
            // any other value gives 1.
            val isLocalPush = viewModel.getBundle().getString("is_local_push")
            val client_msg_id = viewModel.getBundle().getString("client_msg_id")
            // The click event needs a client message id, but the feedback event below can still be
            // sent without one.
            client_msg_id?.let {
                sendEvent(
                    PushClickEvent(
                        viewModel.getConversationId(),
                        EventUtils.conversationCategory(viewModel.getConversationType()),
                        viewModel.getBundle().getString("msg_id") ?: "",
                        client_msg_id,
                        if (isLocalPush == "true") 0 else 1
                    )
                )
            }

            // Feedback is sent only for the exact string "false", so a missing flag sends no
            // feedback.
            if (isLocalPush == "false") {
                val push_id = viewModel.getBundle().getString("push_id") ?: ""
                sendEvent(PushFeedbackEvent(push_id = push_id))
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        reportStayEnd()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on every start, so coming back from the background reports the page show and the
        // push click again from the same bundle.
        reportPageShow()
        reportPushClick()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (firstResume) {
            reportStayDuration()
            firstResume = false
        }
        // Reset on every resume so that each pause measures only the most recent visible span.
        resumeTimeMillis = System.currentTimeMillis()
    }
}
