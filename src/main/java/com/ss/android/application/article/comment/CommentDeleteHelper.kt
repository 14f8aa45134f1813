/*
 * Shows confirmation dialogs for deleting comments and passes the user's choice to the
 * activity-scoped CommentViewModel. For bulk deletion of the view model's selected ids,
 * showDeleteDialog logs a show event and, for each button, a click event before it calls delete.
 * For a single comment, showDeleteConfirmation opens either the Kirby dialog or the
 * CommentDeleteManager dialog, chosen by a settings flag. Both Kirby dialogs are shown through
 * CallOfLayer and differ in whether their DialogConfig is managed.
 */
package com.ss.android.application.article.comment

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.resource.dialog.kirby.builder.KirbyDialogBuilder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.event.DeleteClickEvent
import com.ss.android.buzz.comment.event.DeleteDialogShowEvent
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.ICommentSettings
import com.ss.android.buzz.util.clickDebounced
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

object CommentDeleteHelper {

    /**
     * Read once, when the object is first initialised, so later changes to the setting are not
     * seen by this value.
     */
    @JvmField
    val newDeleteDialogStyleEnabled: Boolean =
        obtainSettings(ICommentSettings::class).enableShowNewDeleteCommentDialogStyle()

    /**
     * Joins the ids with commas, with none trailing: [12, 34] builds "12,34," and removeSuffix
     * trims it to "12,34". Every analytics event in this object uses it.
     */
    private fun List<Long>.joinIds() = StringBuilder().apply {
        for(x in this@joinIds) {
            append(x)
            append(",")
        }
    }.removeSuffix(",").toString()

    /**
     * The selection comes from the ViewModel scoped to this activity, so the caller must have
     * filled selectedIds in that same activity before calling.
     */
    fun showDeleteDialog(activity: AppCompatActivity, eventParamHelper: EventParamHelper) {
        val viewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
        val selectedCommentCount = viewModel.selectedIds.value?.size ?: 0
        // A null or empty selection returns before any dialog is built or any event is sent.
        if (selectedCommentCount == 0) return
        val builder = KirbyDialogBuilder(activity)

        viewModel.selectedIds.value?.let {
            sendEvent(
                DeleteDialogShowEvent(
                    it.joinIds(),
                    viewModel.groupId,
                    viewModel.selectedThreadIds.joinIds()
                )
            )
        }

        builder.content {
            // Exactly one selected id uses the first pair of strings and two or more use the
            // second pair; both pairs are formatted with the count.
            if (selectedCommentCount == 1) {
                setTitle(activity.getString(R.string.l).format(selectedCommentCount))
                setContentText(activity.getString(R.string.j).format(selectedCommentCount))
            } else {
                setTitle(activity.getString(R.string.m).format(selectedCommentCount))
                setContentText(activity.getString(R.string.k).format(selectedCommentCount))
            }
        }
        builder.control {
            // The three buttons are stacked vertically, and each sends a DeleteClickEvent tagged
            // with its own action name before it acts.
            setButtonUseVerticalOrientation(true)
            addButton(R.string.a8t) {
                setEnableTextColor(resources.getColor(R.color.q))
                clickDebounced {
                    // The selection is read again at click time, so the event reflects what is
                    // selected when the button is tapped.
                    viewModel.selectedIds.value?.let {
                        sendEvent(
                            DeleteClickEvent(
                                it.joinIds(),
                                viewModel.groupId,
                                viewModel.selectedThreadIds.joinIds(),
                                "delete"
                            )
                        )
                    }
                    // Passes true and a null comment, where the single-comment paths pass false
                    // and a comment; the next button differs from this call only in passing true
                    // as the fourth argument.
                    viewModel.delete(activity, true, null, false, eventParamHelper)
                    dismissDialog()
                }
            }
            addButton(R.string.p) {
                clickDebounced {
                    viewModel.selectedIds.value?.let {
                        sendEvent(
                            DeleteClickEvent(
                                it.joinIds(),
                                viewModel.groupId,
                                viewModel.selectedThreadIds.joinIds(),
                                "delete_and_block"
                            )
                        )
                    }
                    viewModel.delete(
                        activity,
                        true,
                        null,
                        true,
                        eventParamHelper
                    )
                    dismissDialog()
                }
            }
            // This button only logs and dismisses, and delete is never called.
            addButton(R.string.bh_) {
                clickDebounced {
                    viewModel.selectedIds.value?.let {
                        sendEvent(
                            DeleteClickEvent(
                                it.joinIds(),
                                viewModel.groupId,
                                viewModel.selectedThreadIds.joinIds(),
                                "cancel"
                            )
                        )
                    }
                    dismissDialog()
                }
            }
        }
        // Uses the managed config, while the single-comment Kirby dialog uses the unmanaged one.
        CallOfLayer.show(
            builder.build(activity.supportFragmentManager, "KirbyDialog", 1, CommentDialogConfigManaged(), listOf())
        )
    }

    private fun showLegacyDeleteDialog(
        activity: AppCompatActivity,
        messageId: Int,
        comment: Comment,
        eventParamHelper: EventParamHelper
    ) {
        // Click handling goes to DeleteConfirmListener, which makes the same delete call as the
        // Kirby path.
        CommentDeleteManager.getInstance(AppContextHolder.get().appContext).showConfirmDialog(
            activity, messageId, DeleteConfirmListener(
                activity,
                comment,
                eventParamHelper
            )
        )
    }

    fun showDeleteConfirmation(
        activity: AppCompatActivity,
        messageId: Int,
        comment: Comment,
        eventParamHelper: EventParamHelper
    ) {
        // Both branches receive the same arguments, so callers don't need to know which style is
        // active.
        if (newDeleteDialogStyleEnabled) {
            showKirbyDeleteDialog(activity, messageId, comment, eventParamHelper)
        } else {
            showLegacyDeleteDialog(activity, messageId, comment, eventParamHelper)
        }
    }

    private fun showKirbyDeleteDialog(
        activity: AppCompatActivity,
        messageId: Int,
        comment: Comment,
        eventParamHelper: EventParamHelper
    ) {
        val builder = KirbyDialogBuilder(activity)
        builder.content {
            // messageId is a string resource that the caller supplies, and it becomes the dialog
            // title.
            setTitle(context.getText(messageId))
        }
        builder.control {
            // This button has no click block of its own.
            addButton(R.string.ut)
            addButton(R.string.zm) {
                setTextColor(ContextCompat.getColor(activity, R.color.q))
                // Deletes the given comment with false in the second and fourth arguments, and no
                // analytics event is sent on this path.
                clickDebounced {
                    ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                        .delete(activity, false, comment, false, eventParamHelper)
                    dismissDialog()
                }
            }
        }
        CallOfLayer.show(
            builder.build(activity.supportFragmentManager, "KirbyDialog", 1, CommentDialogConfig(), listOf())
        )
    }

    /**
     * Gets the ViewModel lazily in onClick, from the same activity-scoped store as the other
     * paths.
     */
    class DeleteConfirmListener(
        private val activity: AppCompatActivity,
        private val comment: Comment,
        private val eventParamHelper: EventParamHelper
    ) : DialogInterface.OnClickListener {
        /**
         * The which argument is ignored, so delete runs for any button the legacy dialog reports
         * through this listener.
         */
        override fun onClick(di: DialogInterface?, which: Int) {
            ViewModelProviders.of(activity).get(CommentViewModel::class.java)
                .delete(activity, false, comment, false, eventParamHelper)

        }
    }

    /**
     * The two configs differ only in isManaged; the bulk dialog uses the managed one and the
     * single-comment Kirby dialog uses this one.
     */
    class CommentDialogConfig : DialogConfig {
        override var isManaged: Boolean = false
    }

    class CommentDialogConfigManaged : DialogConfig {
        override var isManaged: Boolean = true
    }
}
