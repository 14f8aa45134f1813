/*
 * A place with POI id, name and coordinates read through Gson. Four @Transient fields are skipped
 * by Gson in both directions, so they keep their defaults unless code sets them.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class LocationInfo2(

    @SerializedName("poi_id")
    var poiId: String = "",

    @SerializedName("poi_name")
    var poiName: String = "",

    @SerializedName("latitude")
    var latitude: Float = 0.0f,

    @SerializedName("longitude")
    var longitude: Float = 0.0f,

    @Transient
    var imprId: String = "",

    @Transient
    var groupId: Long = 0,

    @Transient
    var categoryId: String = "522",

    @Transient
    var articleClass: String = ""
) {
    /**
     * Prints under the name LocationInfo and includes the transient fields as well.
     */
    override fun toString(): String =
        "LocationInfo(poiId=$poiId, poiName=$poiName, latitude=$latitude, longitude=$longitude, imprId=$imprId, groupId=$groupId, categoryId=$categoryId, articleClass=$articleClass)"
}
