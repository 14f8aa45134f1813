/*
 * Holds the key and display name for one comment tab, parsed from JSON.
 */
package com.ss.android.buzz.comment

import com.google.gson.annotations.SerializedName

class CommentTab(
    @SerializedName("tab_key")
    var key: String = "",
    @SerializedName("tab_name")
    var name: String = ""
) {
}
