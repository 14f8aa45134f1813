/*
 * Stores a start and end time as public fields with getters; nothing here keeps the start at or
 * before the end.
 */
package com.ss.android.buzz.immersive.view;

public final class ViewTimeRange {

  public long startTime;
  public long endTime;

  public final long getStartTime() {
    return startTime;
  }

  public final long getEndTime() {
    return endTime;
  }
}
