/*
 * PolarisHost that does nothing: it returns a null context, drops events, reports itself disabled,
 * and gives a zero read duration, a blank task name and a fixed maximum count.
 */
package com.ss.android.buzz.polaris;

import android.content.Context;

import org.json.JSONObject;

public final class EmptyPolarisHost implements PolarisHost {

  @Override
  public Context getContext() {
    return null;
  }

  @Override
  public void reportEvent(String event, JSONObject data) {
    // Do nothing
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public long getReadDuration() {
    return 0;
  }

  @Override
  public String getTaskName() {
    return "";
  }

  @Override
  public int getMaxCount() {
    return 1342;
  }

}
