/*
 * Gson wrapper for the tip_config array; list is null when the key is absent.
 */
package com.ss.android.buzz.home.category.follow

import com.google.gson.annotations.SerializedName

class TipConfig(@SerializedName("tip_config") val list: List<TipItem>? = null)
