package com.ss.android.buzz.polaris.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel
import org.json.JSONObject

/**
 * A red packet dialog of the reward SDK: it inflates the layout [getRequestCode] names and binds it
 * in [onConfirm], from the big red packet its opener hands in as JSON under "red_packet".
 */
abstract class PolarisBaseDialog : DialogFragment() {

    abstract fun getRequestCode(): Int

    abstract fun onConfirm()

    /** A hook for subclasses; the base does nothing. */
    open fun onDismissed() {}

    fun getModel(): BigRedPacketModel? =
        arguments?.getString("red_packet")?.let { BigRedPacketModel.fromJson(JSONObject(it)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getRequestCode(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onConfirm()
    }
}
