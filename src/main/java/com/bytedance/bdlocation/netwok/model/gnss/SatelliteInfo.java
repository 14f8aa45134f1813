/*
 * Gson data holder that groups a list of Satellite readings with collection and lock counts and an
 * average signal strength.
 */
package com.bytedance.bdlocation.netwok.model.gnss;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SatelliteInfo
{
    /**
     * Count of information collection
     */
    @SerializedName("collectTimes")
    public int collectTimes;

    /**
     * List of satellites
     */
    @SerializedName("satellites")
    public List<Satellite> satellites;

    /**
     * Count of locking
     */
    @SerializedName("lockNum")
    public int lockNum;

    /**
     * This is a stored value, not computed from satellites, and nothing in this class keeps
     * lockNum or this average in step with the list.
     */
    @SerializedName("avgSignalStrength")
    public float avgSignalStrength;

}
