/*
 * Gson envelope that holds an error number, message, tip and a data payload.
 */
package com.bytedance.bdlocation.netwok.response;

import com.google.gson.annotations.SerializedName;

public class LocationResp
{
    @SerializedName("err_no")
    public int resultCode;

    @SerializedName("err_msg")
    public String resultMsg;

    @SerializedName("err_tip")
    public String resultTip;

    /**
     * The payload stays a raw String and is not parsed into an object here.
     */
    @SerializedName("data")
    public String data;


}
