/*
 * Gson-mapped pair of reward amount and amount type, both kept as strings and null until set from
 * JSON.
 */
package com.ss.android.buzz.polaris.dialog;

import com.google.gson.annotations.SerializedName;

public final class RewardInfo {

    @SerializedName("amount")
    public String amount;
    @SerializedName("amount_type")
    public String amountType;

    public final String getAmount() {
        return this.amount;
    }

    public final String getAmountType() {
        return this.amountType;
    }
}
