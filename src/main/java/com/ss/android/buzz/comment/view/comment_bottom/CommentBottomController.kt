/*
 * Wires the multi-select comment toolbar to a CommentActionHelper for logged-in users. A cancel
 * button leaves multi-select mode, and an observer on the multi-select state swaps the toolbar
 * with the comment entrance. While the mode is on, a second observer on the selected comment IDs
 * recolours the delete and report buttons. It also installs either an empty listener or an action
 * listener on each. That selection observer is replaced on each entry to the mode, so within one
 * binding only the newest is attached.
 */
package com.ss.android.buzz.comment.view.comment_bottom

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.buzz.getActivity
import com.ss.android.buzz.comment.CommentActionHelper
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.event.MultiCommentActionEvent
import com.ss.android.buzz.comment.event.MultiCommentShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class CommentBottomController(val rootView: View) {
    fun bindCommentControls(eventParamHelper: EventParamHelper, activity: AppCompatActivity, viewModel: CommentActionHelper, commentEntrance: View?) {
        // Logged-out users get no wiring at all: no cancel listener and no observers.
        if (!ClassRegistry.require(AccountService::class.java, 299, 1).isLogin()) {
            return
        }

        val layoutMultiComment = rootView.findViewById<ConstraintLayout>(R.id.layout_multi_comment_control)
        val btnDeleteComment = rootView.findViewById<SSTextView>(R.id.btn_multi_delete_comment)
        val btnReportComment = rootView.findViewById<SSTextView>(R.id.btn_multi_report_comment)
        val btnCancelMulti = rootView.findViewById<SSTextView>(R.id.btn_multi_cancel)

        // Init click listener
        btnCancelMulti?.let {
            // Hiding the layout here, before the state observer runs, makes the next entry into
            // multi-select mode count as a first show, so MultiCommentShowEvent is sent again.
            ViewClickUtils.setDebouncedClickListener(it) {
                viewModel.setMultiSelectMode(activity, false)
                layoutMultiComment?.visibility = View.GONE
                sendEvent(MultiCommentActionEvent(viewModel.getEventParams(), "cancel"))
            }
        }

        // Without an activity and a lifecycle owner the observers can't be registered, so binding
        // stops here with only the cancel listener set.
        val contextActivity = rootView.context.getActivity() ?: return
        val lifecycleOwner = contextActivity.toLifecycleOwner() ?: return
        // Kept across state callbacks so the previous selection observer can be removed before a
        // new one is attached.
        var selectionObserver: Observer<List<Long>>? = null

        viewModel.getMultiSelectState().observe(lifecycleOwner, Observer { multiVisible ->
            if (multiVisible) {
                // True only when the layout was hidden before this callback, i.e. on a GONE to
                // VISIBLE change; a repeated true emission while it is already visible sends no
                // show event.
                val multiFirstTap = layoutMultiComment != null && layoutMultiComment!!.visibility == View.GONE
                layoutMultiComment?.visibility = View.VISIBLE
                commentEntrance?.visibility = View.GONE
                if (multiFirstTap) {
                    sendEvent(MultiCommentShowEvent(viewModel.getEventParams()))
                }
                // Without this removal, every entry into the mode would stack another selection
                // observer, each rewriting the button listeners.
                selectionObserver?.let { viewModel.getSelectedCommentIds().removeObserver(it) }
                val observer = Observer<List<Long>> {
                    // With an empty selection, both buttons get R.color.ar and a listener whose
                    // onClick is empty, so taps do nothing.
                    if (it.isEmpty()) {
                        btnDeleteComment.setTextColor(rootView.context.getResources().getColor(R.color.ar))
                        btnDeleteComment.setOnClickListener(ListEmptyDeleteClickListener)

                        btnReportComment.setTextColor(rootView.context.getResources().getColor(R.color.ar))
                        btnReportComment.setOnClickListener(ListEmptyReportClickListener)
                    } else {
                        btnDeleteComment.setTextColor(rootView.context.getResources().getColor(R.color.q))
                        btnDeleteComment?.let {
                            ViewClickUtils.setDebouncedClickListener(it) {
                                ClassRegistry.require(CommentConfig::class.java, 465, 2).deleteComments(activity, true, 0, null, eventParamHelper)
                                sendEvent(MultiCommentActionEvent(viewModel.getEventParams(), "delete"))
                            }
                        }

                        // Reporting is disabled if any selected comment is the user's own or is not a root comment
                        val containsOwnComment = it.any { commentId ->
                            val comments = viewModel.getCommentList().value
                            // If the list or the comment is missing, comment is null. The
                            // root-comment test is then false, and only the user-ID comparison
                            // against null decides.
                            val comment = comments?.findComment(commentId)
                            val own = comment?.userId == ClassRegistry.require(AccountService::class.java, 299, 1).getUserId() || comment?.isRootComment == false
                            return@any own
                        }

                        // For example, a selection [A, B] where B is a reply gives true, so report
                        // is greyed out even if A alone could be reported.
                        if (containsOwnComment) {
                            btnReportComment.setTextColor(rootView.context.getResources().getColor(R.color.ar))
                            btnReportComment.setOnClickListener(ListNonEmptyClickListener)
                        } else {
                            btnReportComment.setTextColor(rootView.context.getResources().getColor(R.color.at))
                            btnReportComment?.let {
                                ViewClickUtils.setDebouncedClickListener(it) {
                                    ClassRegistry.require(CommentConfig::class.java, 465, 2).reportComments(activity, true, null, eventParamHelper)
                                    sendEvent(MultiCommentActionEvent(viewModel.getEventParams(), "report"))
                                }
                            }
                        }
                    }
                }
                viewModel.getSelectedCommentIds().observe(lifecycleOwner, observer)
                selectionObserver = observer

            } else {
                // Leaving the mode restores the comment entrance. The selection observer stays
                // attached until the next entry replaces it.
                layoutMultiComment?.visibility = View.GONE
                commentEntrance?.visibility = View.VISIBLE
            }
        })
    }
}
