package com.ss.android.buzz.polaris.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.calloflayer.core.config.LayerConfig
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.view.showAsLayerDialog
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatApiCallback
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter
import org.json.JSONObject

/**
 * A polaris layer dialog: it inflates [getLayoutId], binds it in [onViewCreated] and reports its
 * show; it shows at once over the top activity when the layer manager is asked.
 */
abstract class PolarisBaseDialog : DialogFragment(), CallOfLayerDialog {

    override val config = object : LayerConfig {}

    abstract fun getLayoutId(): Int

    open fun onViewCreated(view: View) {}

    open fun reportShow() {}

    open fun getViewById(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    override fun show() {
        showAsLayerDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        reportShow()
    }

    /** Sends the invite code to the reward server, which binds the inviter (and follows them if asked). */
    fun submitInviteCode(code: String?, autoFollow: Boolean?) {
        val params = JSONObject().put("invite_code", code ?: "").put("auto_follow", autoFollow == true)
        LuckyCatApi.request("invite_code/submit", params, object : LuckyCatApiCallback {
            override fun onSuccess(param: JSONObject) = LuckyCatReporter.reportInviteCodeSubmit(true, 0)

            override fun onError(code: Int, message: String) = LuckyCatReporter.reportInviteCodeSubmit(false, code)
        })
    }
}
