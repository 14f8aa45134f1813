/*
 * Shows a LynxFragment inside a dialog: create packs the card's template url, package id, card id
 * and raw data into the dialog's arguments, which are handed to the LynxFragment unchanged. The
 * root FrameLayout's generated id is saved and restored, so a recreated child fragment finds its
 * container again.
 */
package com.bytedance.i18n.business.topic.framework.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.lynx.impl.page.LynxFragment
import com.ss.android.buzz.SimpleLynxData

/**
 * The Lynx card that a topic's data asks the topic page to show over it; the template closes it
 * with the "topic_lynx_dialog_close" action.
 */
class TopicLynxDialog : DialogFragment() {
    companion object {
        fun create(data: SimpleLynxData): TopicLynxDialog = TopicLynxDialog().apply {
            arguments = Bundle().apply {
                putString("url", data.templateUrl)
                putString("package_id", data.packageId)
                putString("card_id", data.cardId)
                putString("init_data", data.rawData)
            }
        }
    }

    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // A new id is generated only when none was saved; reusing the saved one lets the
            // restored LynxFragment reattach here.
            id = savedInstanceState?.getInt("container_id", View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
            containerId = id
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("container_id", containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore the child fragment manager brings the LynxFragment back itself, and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(view.id, LynxFragment().apply { arguments = this@TopicLynxDialog.arguments })
                .commitAllowingStateLoss()
        }
    }
}
