/*
 * Builds the reminder dialog. A tap on the positive button calls the listener, and the negative
 * button just closes the dialog.
 */
package com.ss.android.football.subscribe

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import world.social.group.video.share.R

/** Asks the user, whose notifications are off, to be reminded of a match; the listener hears the yes. */
class SubscribeDialog : DialogFragment() {
    interface SubscribeDialogListener {
        fun onConfirm()
    }

    /**
     * The listener is a plain field, not saved in the fragment's state, so a dialog that the
     * system recreates has none until setListener is called again.
     */
    private var listener: SubscribeDialogListener? = null

    fun setListener(listener: SubscribeDialogListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.football_subscribe_dialog_message)
            .setPositiveButton(R.string.football_subscribe_dialog_confirm) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.football_subscribe_dialog_cancel, null)
            .create()

    companion object {
        // Null ids are stored as 0, and the arguments Bundle survives the fragment being
        // recreated.
        fun newInstance(matchId: Long?, liveId: Long?, position: String): SubscribeDialog = SubscribeDialog().apply {
            arguments = Bundle().apply {
                putLong("match_id", matchId ?: 0L)
                putLong("live_id", liveId ?: 0L)
                putString("position", position)
            }
        }
    }
}
