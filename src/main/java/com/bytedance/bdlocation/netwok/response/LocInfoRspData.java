/*
 * Gson data holder for an indoor flag and an indoor locate interval in seconds.
 */
package com.bytedance.bdlocation.netwok.response;

import com.google.gson.annotations.SerializedName;

public class LocInfoRspData {

    @SerializedName("indoor_locate_interval_second")
    public long indoorLocateIntervalSecond;

    /**
     * Held as an int, not a boolean.
     */
    @SerializedName("is_indoor")
    public int isIndoor;

}
