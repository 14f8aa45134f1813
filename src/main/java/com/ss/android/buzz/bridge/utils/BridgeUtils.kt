/*
 * Parses an article JSON string from a bridge call and passes it, with the current Activity, to a
 * caller-supplied handler, answering with an error result whenever that cannot be done.
 */
package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.bytedance.sdk.bridge.model.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.google.gson.JsonParseException
import com.ss.android.buzz.ArticleModel
import com.ss.android.utils.GsonProvider

class BridgeUtils {
    companion object {

        fun handleArticle(bridgeContext: d, articleInfo: String?,
            handleArticle: (Activity, ArticleModel) -> Unit) {

            if (articleInfo != null) {
                // Only JsonParseException, which also covers Gson's syntax errors, is caught; a
                // parse failure and a null result both end in the same parse error.
                val article = try {
                    GsonProvider.gson().fromJson(articleInfo, ArticleModel::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (article == null) {

                    bridgeContext.callback(BridgeResult.createErrorResult("article parse err!"))
                    return
                }

                // The handler runs only with a non-null activity; no success result is sent here,
                // so answering on success is left to the handler.
                bridgeContext.activity?.let {
                    handleArticle.invoke(it, article)
                } ?: run { bridgeContext.callback(BridgeResult.createErrorResult("activity is NULL!")) }

            } else {
                bridgeContext.callback(BridgeResult.createErrorResult("param article is NULL!"))
            }
        }
    }
}
