/*
 * Holds the domain list that Gson reads under params_white_list. Every parameter has a default, so
 * Kotlin adds a no-argument constructor and the list shown is used when the key is missing. The
 * property is a var, so code can swap in a new list after parsing.
 */
package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

/**
 * The default comes from listOf and is read-only, so changes must replace the whole list; entries
 * are bare host names with no scheme or path.
 */
class WhiteListSettings(
    @SerializedName("params_white_list")
    var whiteList: List<String> =
        listOf(
            "appsflyer.com",
            "host-02.example",
            "host-03.example",
            "host-04.example",
            "host-05.example",
            "host-06.example",
            "host-07.example",
            "host-08.example",
            "host-09.example",
            "host-10.example",
            "host-11.example",
            "dana.id",
            "host-13.example",
            "host-14.example",
            "host-15.example",
            "host-16.example",
            "host-17.example",
            "host-18.example",
            "host-19.example",
            "host-20.example",
            "host-21.example",
            "host-22.example",
            "host-23.example",
            "host-24.example",
            "host-25.example",
            "host-26.example",
            "host-27.example",
            "host-28.example",
            "host-29.example",
            "host-30.example",
            "host-31.example",
            "host-32.example",
            "host-33.example",
            "host-34.example",
            "host-35.example",
            "host-36.example",
            "zalopay.vn"
        )
)
