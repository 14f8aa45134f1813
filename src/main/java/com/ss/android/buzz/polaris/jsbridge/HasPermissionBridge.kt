/*
 * Answers a reward web page's permission check from a name-to-permission table; subclasses can pin
 * the permission by overriding permissionOf, as the contacts variant does.
 */
package com.ss.android.buzz.polaris.jsbridge

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import org.json.JSONObject

/** Answers the page whether the app holds the permission that it names ("res": "yes" or "no"). */
open class HasPermissionBridge(private val callback: JsCallback?) : BridgeHandler {
    /**
     * Missing params or a missing key read as the empty name, which the table lacks, so the lookup
     * gives null.
     */
    protected open fun permissionOf(call: BridgeCall): String? = PERMISSIONS[call.params?.optString("permission").orEmpty()]

    override fun handle(call: BridgeCall?, data: JSONObject?): Boolean {
        call ?: return false
        val permission = permissionOf(call)
        // A null permission skips the system check and answers no; for the calendar only the write
        // permission is checked.
        val granted = permission != null &&
            ContextCompat.checkSelfPermission(AppContextHolder.getInstance().getContext(), permission) == PackageManager.PERMISSION_GRANTED
        callback?.invokeCallback(call.callbackId, JSONObject().put("res", if (granted) "yes" else "no"))
        return false
    }

    companion object {
        /**
         * Calendar maps to one permission here, while PolarisPermissionActivity asks for read and
         * write together.
         */
        private val PERMISSIONS = mapOf(
            "contacts" to Manifest.permission.READ_CONTACTS,
            "calendar" to Manifest.permission.WRITE_CALENDAR,
            "location" to Manifest.permission.ACCESS_FINE_LOCATION,
            "camera" to Manifest.permission.CAMERA,
            "storage" to Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}

/** Answers the page whether the app may read the contacts. */
class HasContactPermissionBridge(callback: JsCallback?) : HasPermissionBridge(callback) {
    /**
     * Ignores the page's permission name entirely.
     */
    override fun permissionOf(call: BridgeCall): String = Manifest.permission.READ_CONTACTS
}
