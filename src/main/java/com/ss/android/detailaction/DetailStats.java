/*
 * Read-only stat values: a timestamp, a duration and a count.
 */
package com.ss.android.detailaction;

public interface DetailStats {
    long getTimestamp();

    long getDuration();

    int getCount();
}
