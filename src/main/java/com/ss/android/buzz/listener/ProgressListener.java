/*
 * Callback receiving progress as an int; no range is fixed here.
 */
package com.ss.android.buzz.listener;

public interface ProgressListener {
  void onProgress(int progress);
}
