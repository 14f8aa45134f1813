/*
 * Shows a confirmation dialog for one draft. Tapping the delete area starts a coroutine in the
 * dialog's own scope: it shows loading, deletes the stored draft and its workspace on the IO
 * dispatcher, then hides loading, dismisses the dialog and shows a toast. Tapping the root area
 * only dismisses the dialog. Both listeners are debounced and reach back into the dialog for its
 * draft item and scope.
 */
package com.ss.android.article.ugc.draft.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.draft.item.DraftItem
import com.ss.android.article.ugc.draft.room.DraftDao
import com.ss.android.ugc.worksapce.service.WorkspaceService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.dismissLoading
import com.ss.android.uilib.base.page.AbsDialogFragment
import com.ss.android.uilib.base.showLoading
import com.ss.android.uilib.toast.Toaster
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class DraftDeleteDialog(
    private val draftItem: DraftItem
) : AbsDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.oh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ConstraintLayout>(R.id.draft_delete_bottom).setOnClickListener(
            DeleteClickListener(this)
        )

        requireView().findViewById<ConstraintLayout>(R.id.root_view).setOnClickListener(
            DismissClickListener(this)
        )
    }

    // Removes the stored draft and, if present, its workspace.
    private fun deleteDraft(draftItem: DraftItem) {
        // Each deletion is skipped on its own when its key is null, so a draft without a trace id
        // still loses its stored row, and a draft without an id still loses its workspace.
        draftItem.draftId?.let { id ->
            ServiceLocator.getService(DraftDao::class.java).deleteById(id.toLong())
        }
        draftItem.traceParams?.traceId?.let {
            ServiceLocator.getService(WorkspaceService::class.java).deleteWorkspace(it)
        }
    }

    class DismissClickListener(val dialog: DraftDeleteDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            // A null view ends the click, and the dialog stays open.
            v ?: return
            dialog.dismissSafely()
        }
    }

    class DeleteClickListener(val dialog: DraftDeleteDialog) :
        DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            v ?: return
            // The steps after withContext resume only when both deletions have returned, so the
            // dismissal and the toast always follow the finished work.
            dialog.launch {
                dialog.showLoading()
                withContext(UgcDependencies.getInstance().dispatchers.ioContext) {
                    dialog.deleteDraft(dialog.draftItem)
                }
                dialog.dismissLoading()
                dialog.dismissSafely()
                Toaster.show(R.string.b2w, Toast.LENGTH_SHORT)
            }
        }
    }
}
