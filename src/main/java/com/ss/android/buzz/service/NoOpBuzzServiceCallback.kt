/*
 * Implements BuzzServiceCallback with both callbacks ignoring their arguments and doing nothing.
 */
package com.ss.android.buzz.service

import org.json.JSONObject

class NoOpBuzzServiceCallback : BuzzServiceCallback {
    override fun onFinish() = Unit
    override fun onEvent(json: JSONObject?, tag: String) = Unit
}
