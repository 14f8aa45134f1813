/*
 * Writes a status string, media id and detail text into the given JSONObject under fixed keys. Any
 * values already stored under those keys are replaced.
 */
package com.bd.i18n.lib.slowboat.core

import org.json.JSONObject

internal class StatusJsonWriter(
    private val statusString: String,
    private val mediaId: String,
    private val detailInfo: String,
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("statusString", statusString)
        json.put("mediaID", mediaId)
        json.put("detailInfo", detailInfo)
    }
}
