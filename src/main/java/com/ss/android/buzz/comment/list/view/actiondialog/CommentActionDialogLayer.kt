/*
 * A long press builds one of these with the actions to offer. show finds the top activity, lists
 * one label per action and maps the tapped index back to its action. perform then carries that
 * action out, against the activity's comment view model or a registered service. Whenever the
 * dialog closes, whether by a pick or otherwise, the layer reports itself dismissed to
 * CallOfLayer.
 */
package com.ss.android.buzz.comment.list.view.actiondialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.DialogConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.application.article.comment.CommentDeleteDialogHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentConfig
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.detail.RepostDialogHost
import com.ss.android.framework.statistic.params.EventParamHelper
import world.social.group.video.share.R

/**
 * The menu that a long press on a comment row opens, on the top screen: one item per action of
 * typeList, in that order. It shows at once, outside the layer queue.
 */
class CommentActionDialogLayer(
    private val typeList: List<ActionType>,
    private val comment: Comment,
    private val eventParamHelper: EventParamHelper
) : CallOfLayerDialog {

    override val config: DialogConfig = object : DialogConfig {
        override val isManaged: Boolean = false
    }

    override fun show() {
        // Nothing shows unless the top activity is an AppCompatActivity.
        val activity = ActivityStack.getTopActivity() as? AppCompatActivity ?: return
        // The labels are built in typeList's order, so the index which picks the matching action.
        AlertDialog.Builder(activity)
            .setItems(typeList.map { activity.getString(labelOf(it)) }.toTypedArray()) { _, which ->
                perform(activity, typeList[which])
            }
            .setOnDismissListener { CallOfLayer.dismiss(this) }
            .show()
    }

    private fun labelOf(type: ActionType): Int = when (type) {
        ActionType.ACTION_TYPE_PIN -> R.string.comment_action_pin
        ActionType.ACTION_TYPE_REPOST -> R.string.b7t
        ActionType.ACTION_TYPE_SELECT -> R.string.comment_action_select
        ActionType.ACTION_TYPE_REPORT -> R.string.bbx
        // Copy uses the platform's own label.
        ActionType.ACTION_TYPE_COPY -> android.R.string.copy
        ActionType.ACTION_TYPE_DELETE -> R.string.a6b
        ActionType.ACTION_TYPE_COPY_COMMENT_ID -> R.string.comment_action_copy_id
    }

    private fun perform(activity: AppCompatActivity, type: ActionType) {
        // This is the activity's shared instance, the same one the comment list fragments of that
        // activity get.
        val viewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
        when (type) {
            ActionType.ACTION_TYPE_COPY -> copy(activity, comment.text)
            // Copies the id as its decimal text.
            ActionType.ACTION_TYPE_COPY_COMMENT_ID -> copy(activity, comment.commentId.toString())
            ActionType.ACTION_TYPE_DELETE -> CommentDeleteDialogHelper.show(activity, R.string.bf0, comment, eventParamHelper)
            ActionType.ACTION_TYPE_REPORT ->
                ClassRegistry.require(CommentConfig::class.java).reportComments(activity, false, comment, eventParamHelper)
            // Marks the comment as selected, by its id, in the view model.
            ActionType.ACTION_TYPE_SELECT -> viewModel.updateSelection(comment.commentId, true)
            // A repost needs the post's article model; without one, this pick does nothing. The
            // comment being replied to, looked up by replyToCommentId, is passed along.
            ActionType.ACTION_TYPE_REPOST -> viewModel.articleModel?.let { article: ArticleModel ->
                ClassRegistry.require(RepostDialogHost::class.java)
                    .startRepostOptionsDialog(activity, article, article.originArticle, comment, eventParamHelper, viewModel.findComment(comment.replyToCommentId))
            }
            // The app has no request that pins a comment.
            ActionType.ACTION_TYPE_PIN -> Unit
        }
    }

    /**
     * Puts the text on the clipboard as plain text under the label "comment".
     */
    private fun copy(context: Context, text: String) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("comment", text))
    }
}
