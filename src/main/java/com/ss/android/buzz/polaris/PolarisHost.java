/*
 * Host contract that gives polaris a Context, event reporting, an enabled flag, read duration,
 * task name and a maximum count.
 */
package com.ss.android.buzz.polaris;

import android.content.Context;

import org.json.JSONObject;

public interface PolarisHost {

  Context getContext();

  void reportEvent(String event, JSONObject data);

  boolean isEnabled();

  long getReadDuration();

  String getTaskName();

  int getMaxCount();
}
