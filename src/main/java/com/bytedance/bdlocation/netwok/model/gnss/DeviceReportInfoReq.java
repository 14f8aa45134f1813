/*
 * Gson data holder that nests one SatelliteInfo under the JSON key satelliteInfo.
 */
package com.bytedance.bdlocation.netwok.model.gnss;

import com.google.gson.annotations.SerializedName;

public class DeviceReportInfoReq {

    @SerializedName("satelliteInfo")
    public SatelliteInfo satelliteInfo;
}
