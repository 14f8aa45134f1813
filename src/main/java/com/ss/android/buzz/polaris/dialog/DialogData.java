/*
 * Gson-mapped model of a dialog payload: each field is bound to a JSON key by its annotation, and
 * getters expose every field except description. Nested reward data is held as a RewardInfo, and
 * the server's error number and tip travel alongside the display strings.
 */
package com.ss.android.buzz.polaris.dialog;

import com.google.gson.annotations.SerializedName;

public final class DialogData {

    @SerializedName("title")
    public final String title;
    @SerializedName("action_desc")
    public final String actionDesc;
    @SerializedName("action_url")
    public String actionUrl;
    @SerializedName("reward")
    public RewardInfo reward;
    @SerializedName("description")
    public final String description;
    @SerializedName("err_no")
    public int errCode;
    @SerializedName("err_tips")
    public final String errMsg;
    @SerializedName("get_reward_bg_url")
    public final String getRewardBgUrl;
    @SerializedName("get_reward_button_bg_url")
    public final String getRewardButtonBgUrl;

    public final String getTitle() {
        return this.title;
    }

    public final String getActionDesc() {
        return this.actionDesc;
    }

    public final String getActionUrl() {
        return this.actionUrl;
    }

    public final RewardInfo getReward() {
        return this.reward;
    }

    public final int getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final String getGetRewardBgUrl() {
        return this.getRewardBgUrl;
    }

    public final String getGetRewardButtonBgUrl() {
        return this.getRewardButtonBgUrl;
    }

    /**
     * Gives every final string field an empty default, so a JSON reply lacking one of those keys
     * leaves "" rather than null; actionUrl and reward stay null and errCode stays 0 unless the
     * JSON supplies them.
     */
    public DialogData() {
        title = "";
        actionDesc = "";
        description = "";
        errMsg = "";
        getRewardBgUrl = "";
        getRewardButtonBgUrl = "";
    }
}
