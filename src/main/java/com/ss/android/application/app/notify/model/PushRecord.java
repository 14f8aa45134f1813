/*
 * Pairs a push message with the time it was received, both under Gson keys.
 */
package com.ss.android.application.app.notify.model;

import com.google.gson.annotations.SerializedName;

public class PushRecord {
    @SerializedName("message_model")
    public PushMessage model;
    /**
     * 接收到消息时间
     */
    @SerializedName("message_receive_time")
    public long messageReceiveTime;

}
