/*
 * Gson data holder for one satellite reading: type, lock flag, signal strength and timestamp.
 */
package com.bytedance.bdlocation.netwok.model.gnss;

import com.google.gson.annotations.SerializedName;

public class Satellite
{
    @SerializedName("type")
    public String type;

    /**
     * lock status
     */
    @SerializedName("isLock")
    public boolean isLock;

    @SerializedName("signalStrength")
    public float signalStrength;

    /**
     * The JSON key is lowercase timestamp, while the field is timeStamp.
     */
    @SerializedName("timestamp")
    public long timeStamp;
}
