/*
 * Holds a partner's description, button text and profile URL. Gson fills them through the same
 * keys that toJson writes back out. Equality and hashing both use all three nullable fields, so
 * two partners with equal text are interchangeable in sets and maps.
 */
package com.ss.android.application.article.video

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

class PgcPartner {
    @SerializedName("description")
    var description: String? = null
    @SerializedName("enter_button")
    var enterBtnText: String? = null
    @SerializedName("profile_url")
    var profileUrl: String? = null

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("description", description)
        json.put("enter_button", enterBtnText)
        json.put("profile_url", profileUrl)
        return json
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is PgcPartner) return false

        if (description != o.description) return false
        if (enterBtnText != o.enterBtnText) return false
        return if (profileUrl != o.profileUrl) false else true

    }

    /**
     * Null fields count as 0, so a partner with all fields null hashes to 0; each later field adds
     * its hash to 31 times the running result.
     */
    override fun hashCode(): Int {
        var result = if (description != null) description!!.hashCode() else 0
        result = 31 * result + if (enterBtnText != null) enterBtnText!!.hashCode() else 0
        result = 31 * result + if (profileUrl != null) profileUrl!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "PgcPartner(description=$description, enterBtnText=$enterBtnText, profileUrl=$profileUrl)"
    }


}
