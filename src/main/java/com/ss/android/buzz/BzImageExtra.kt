package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** The extra info that the server sends with an image (its crop info, as a string). */
data class BzImageExtra(@SerializedName("data") var data: Any? = null)
