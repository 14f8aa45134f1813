/*
 * Gson-mapped settings object whose snake_case JSON keys fill camelCase fields, with a toString
 * that prints every field for logging. Keys missing from the JSON leave the Java defaults: false,
 * 0 or null.
 */
package com.bytedance.bdlocation.netwok.model.gnss;

import com.google.gson.annotations.SerializedName;

public class GnssSettingResp {

    @SerializedName("gnss_switch")
    public boolean gnssSwitch;

    @SerializedName("general_models")
    public String generalModels;

    /**
     * The key collect_frequency lands in collFreq and collect_time in collTime, so renaming these
     * fields leaves the JSON keys unchanged.
     */
    @SerializedName("collect_frequency")
    public int collFreq;

    @SerializedName("collect_time")
    public long collTime;

    @SerializedName("is_work")
    public boolean isWork;

    @SerializedName("index_evaluate_times_day")
    public int indexEvaluateTimesDay;
    @SerializedName("index_evaluate_interval")
    public long indexEvaluateInterval;

    @Override
    public String toString() {
        // generalModels is wrapped in single quotes, and a null value prints as 'null'.
        return "GnssSettingResp{" +
                "gnssSwitch=" + gnssSwitch +
                ", generalModels='" + generalModels + '\'' +
                ", collFreq=" + collFreq +
                ", collTime=" + collTime +
                ", isWork=" + isWork +
                ", indexEvaluateTimesDay=" + indexEvaluateTimesDay +
                ", indexEvaluateInterval=" + indexEvaluateInterval +
                '}';
    }
}
