package com.ss.android.buzz.service

import org.json.JSONObject

/** Told of the events of a service run and of its end. */
interface BuzzServiceCallback {
    fun onFinish()

    fun onEvent(json: JSONObject?, tag: String)
}
