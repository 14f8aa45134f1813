/*
 * Deletes comments through DeleteCommentTask and reports the outcome on the main thread.
 * deleteComments builds a task that carries this manager's handler. The task posts message 10001
 * holding a DeleteResult, which onMessage passes to showDeleteResult. A failed single-comment
 * delete is queued with BatchActionService, while a batch delete shows a toast for success or
 * failure, chosen by needBlock.
 */
package com.ss.android.application.article.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.business.batchaction.api.service.BatchActionService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.core.utils.optimize.CallbackHandler;
import com.ss.android.application.app.batchaction.PendingAction;
import com.ss.android.framework.page.PageUtils;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.List;

import world.social.group.video.share.R;

public class CommentDeleteManager implements CallbackHandler.Callback {

    public final Context appContext;
    public Handler handler;
    public static CommentDeleteManager instance;

    /**
     * Creates the instance on the first call; later calls ignore their argument and return the
     * same object.
     */
    public static CommentDeleteManager getInstance(Context appContext) {
        if (instance == null) {
            instance = new CommentDeleteManager(appContext);
        }
        return instance;
    }

    public CommentDeleteManager(Context appContext) {
        // The application context is kept so the long-lived instance does not hold an activity.
        this.appContext = appContext.getApplicationContext();
        // Messages are handled on the main looper, so toasts appear on the UI thread even though
        // tasks post from a worker.
        handler = new CallbackHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what != 10001) {
            return;
        }
        if (msg.obj instanceof DeleteCommentTask.DeleteResult) {
            showDeleteResult((DeleteCommentTask.DeleteResult) msg.obj);
        }
    }

    public void showDeleteResult(final DeleteCommentTask.DeleteResult result) {
        if (result == null) {
            return;
        }
        // A result must carry a positive single id or a list of ids; batch results carry commentId
        // 0 and pass through hasCommentIds.
        if (result.commentId <= 0 && !result.hasCommentIds) {
            return;
        }
        if (result.type != 4) {
            return;
        }
        // The task sets errorCode only on its failure path, so it stays 0 on success and any
        // positive value means the delete failed.
        if(result.errorCode > 0) {
            long timeStamp = System.currentTimeMillis();
            if (!result.hasCommentIds) {
                // A failed single delete is recorded as a pending "delete" action stamped with the
                // current time, and nothing is shown.
                PendingAction pendingAction = new PendingAction("delete", result.commentId,
                    result.type, timeStamp, null);
                ClassRegistry.require(BatchActionService.class, 533, 2)
                    .addAction(pendingAction);
            }
            else if(result.needBlock){
                ToastUtils.showResource(R.string.r, Toast.LENGTH_SHORT);
            }
            else{
                ToastUtils.showResource(R.string.o, Toast.LENGTH_SHORT);
            }
            return;
        }

        // A successful single-comment delete reaches here with hasCommentIds false and shows
        // nothing.
        if(result.hasCommentIds){
            if(result.needBlock){
                ToastUtils.showResource(R.string.q, Toast.LENGTH_SHORT);
            }
            else{
                ToastUtils.showResource(R.string.n, Toast.LENGTH_SHORT);
            }
        }
    }

    public void deleteComments(long commentId, List<Long> commentIds, boolean needBlock) {
        // A non-empty list takes precedence over commentId. The single-id request always sends
        // needBlock false, and nothing is sent when the list is empty and commentId is 0 or less.
        if (commentIds != null && !commentIds.isEmpty()) {
            final DeleteCommentTask deleteTask = new DeleteCommentTask(appContext, handler,
                0L, commentIds, needBlock, 4, true);
            deleteTask.submit();
        } else if (commentId > 0) {
            final DeleteCommentTask deleteTask = new DeleteCommentTask(appContext, handler,
                commentId, null, false, 4, true);
            deleteTask.submit();
        }
    }

    public void showConfirmDialog(Context context, int titleId, final DialogInterface.OnClickListener confirmListener) {
        Context activity = context;
        if (activity == null || confirmListener == null) {
            return;
        }
        if (!PageUtils.isPageAlive(activity)) {
            return;
        }
        AlertDialog.Builder builder = ViewUtils.createDialogBuilder(activity);
        builder.setMessage(titleId);
        // The negative button has no listener, so it only dismisses the dialog; confirmListener
        // runs for the positive button.
        builder.setNegativeButton(R.string.ut, null);
        builder.setPositiveButton(R.string.zm, confirmListener);
        builder.show();
    }
}
