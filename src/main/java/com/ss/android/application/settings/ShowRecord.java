/*
 * Gson-mapped record of a show timestamp and a show count, read from show_timestamp and show_num;
 * both stay zero when absent from the JSON.
 */
package com.ss.android.application.settings;

import com.google.gson.annotations.SerializedName;

public final class ShowRecord
{
  @SerializedName("show_timestamp")
  public long showTimestamp;
  @SerializedName("show_num")
  public int showNum;

  public final long getShowTimestamp()
  {
    return this.showTimestamp;
  }

  public final int getShowNum()
  {
    return this.showNum;
  }

  public final void setShowTimestamp(long paramLong)
  {
    this.showTimestamp = paramLong;
  }

  public final void setShowNum(int paramInt)
  {
    this.showNum = paramInt;
  }
}
