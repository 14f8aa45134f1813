/*
 * Gson model pairing a data string ("data") with a name list ("nameList"), both null by default.
 */
package com.bytedance.i18n.common.secopen.datacache.datacachestore

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class DataCacheRecord(
        @SerializedName("data")
        var dataString: String? = null,
        @SerializedName("nameList")
        var nameList: ArrayList<String>? = null
) {
}
