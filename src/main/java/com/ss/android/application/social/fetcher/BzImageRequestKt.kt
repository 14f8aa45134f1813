/*
 * Builds the JSON request body {"image_uri": [...]} from one or more image URIs. A one-element
 * list and the single-URI builder give the same string, and an empty list gives {"image_uri":[]}.
 */
package com.ss.android.application.social.fetcher

import org.json.JSONArray
import org.json.JSONObject

fun List<String>.getBzImageListRequestArray(): String {
    val uriListJson = JSONArray()
    val jsonObj = JSONObject()
    for (uri in this) {
        uriListJson.put(uri)
    }
    jsonObj.put("image_uri", uriListJson)
    return jsonObj.toString()
}

fun buildImageListRequest(uris: List<String>): String = uris.getBzImageListRequestArray()

fun buildImageUriRequest(uri: String): String {
    val uriListJson = JSONArray()
    val jsonObj = JSONObject()
    uriListJson.put(uri)
    jsonObj.put("image_uri", uriListJson)
    return jsonObj.toString()
}
