/*
 * BaseInteractItem holding two ints, start and end, which are fixed in the constructor and read
 * through getters.
 */
package com.ss.android.buzz.notificationinteract.adapter;

public final class RangeItem extends BaseInteractItem {

  public final int start;

  public final int end;

  public final int getStart() {
    return start;
  }

  public final int getEnd() {
    return end;
  }

  public RangeItem(int start, int end) {
    this.start = start;
    this.end = end;
  }
}
