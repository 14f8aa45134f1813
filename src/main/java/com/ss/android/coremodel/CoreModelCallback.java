package com.ss.android.coremodel;

/**
 * An item of the core model that a detail action (a share, a dislike, a report) is taken on.
 */
public interface CoreModelCallback {
}
