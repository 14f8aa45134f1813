package com.ss.android.buzz.polaris.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.polaris.PolarisHost
import org.json.JSONObject

/**
 * A red packet result dialog: it inflates [getLayoutId], lets the subclass bind it, and reads what
 * it shows from the arguments its opener fills (the reward's earnings and texts, or the error code).
 */
abstract class BaseRedPacketDialog : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun bindViews(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /** The reward request's error code, or null when the opener gave none. */
    fun getErrorCode(): Int? = arguments?.takeIf { it.containsKey("error_code") }?.getInt("error_code")

    fun getDescription(): String? = arguments?.getString("description")

    fun getActionDescription(): String? = arguments?.getString("action_description")

    fun getEarningsPrefix(): String? = arguments?.getString("earnings_prefix")

    fun getEarnings(): String? = arguments?.getString("earnings")

    /** The campaign page the dialog's button opens: the reward's action url. */
    fun getCampaign(): String? = arguments?.getString("action_url")

    /** Reports through the host, with the page the dialog was opened from. */
    fun reportEvent(event: String, params: JSONObject?) {
        val data = params ?: JSONObject()
        data.put("from", arguments?.getString("from"))
        ClassRegistry.require(PolarisHost::class.java, 211, 2).reportEvent(event, data)
    }
}
