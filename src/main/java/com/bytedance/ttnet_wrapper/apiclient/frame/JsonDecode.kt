package com.bytedance.ttnet_wrapper.apiclient.frame

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Parses this string as a JSON object; throws when it is not one.
 */
fun String.decodeToJsonObject(): JsonObject = JsonParser.parseString(this).asJsonObject
