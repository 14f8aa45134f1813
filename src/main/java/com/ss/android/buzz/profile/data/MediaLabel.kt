package com.ss.android.buzz.profile.data

import com.google.gson.annotations.SerializedName

/** The label a profile carries as JSON text (its "media_label" key): the kind of media account. */
class MediaLabel(@SerializedName("media_type") val mediaType: String? = null)
