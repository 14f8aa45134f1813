/*
 * Shows a dialog with a message and two buttons whose texts come from the fragment arguments, and
 * reports taps through an optional listener. newInstance packs the three strings into a Bundle,
 * and onViewCreated reads them back into the views. Each click passes the button index and this
 * dialog to the listener. View lookups go through a per-id cache that is emptied when the view is
 * destroyed.
 */
package com.ss.android.buzz.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ss.android.uilib.dialog.BaseDialogFragment
import world.social.group.video.share.R

class TipsDialogFragment : BaseDialogFragment() {

    /**
     * Receives 0 for the left button and 1 for the right, plus the dialog that was tapped.
     */
    interface ButtonClickListener {
        fun onButtonClick(buttonIndex: Int, dialog: TipsDialogFragment)
    }

    /**
     * Read when a button is clicked, so it may be set after the dialog is shown; while it is null,
     * taps do nothing.
     */
    var listener: ButtonClickListener? = null

    fun show(manager: FragmentManager) {
        super.show(manager, "tips_dialogfragment")
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.ky, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findViewById(R.id.dialog_tips_text) as TextView).
            text = arguments?.getString(BUNDLE_KEY_CONTENT)

        (findViewById(R.id.dialog_tips_left_button) as TextView).run {
            text =  arguments?.getString(BUNDLE_KEY_LEFT_BUTTON)
            setOnClickListener { listener?.onButtonClick(0, this@TipsDialogFragment) }
        }

        (findViewById(R.id.dialog_tips_right_button) as TextView).run {
            text =  arguments?.getString(BUNDLE_KEY_RIGHT_BUTTON)
            setOnClickListener { listener?.onButtonClick(1, this@TipsDialogFragment) }          }
    }

    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for the id, or else searches the fragment's root view and caches the
     * result. It returns null without caching when the fragment has no view, and a null result is
     * searched again on the next call.
     */
    override fun findViewById(id: Int): View? {
        var map = viewCache
        if (map == null) {
            map = HashMap()
            viewCache = map
        }
        var view = map[id]
        if (view == null) {
            view = (getView() ?: return null).findViewById(id)
            map[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    companion object {
        private const val BUNDLE_KEY_CONTENT = "bundle_key_content"
        private const val BUNDLE_KEY_LEFT_BUTTON = "bundle_key_left_t"
        private const val BUNDLE_KEY_RIGHT_BUTTON = "bundle_key_right_t"

        fun newInstance(content: String, leftButtonText: String, rightButtonText: String): TipsDialogFragment {
            return TipsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_KEY_CONTENT, content)
                    putString(BUNDLE_KEY_LEFT_BUTTON, leftButtonText)
                    putString(BUNDLE_KEY_RIGHT_BUTTON, rightButtonText)
                }
            }
        }
    }
}
