/*
 * Callbacks a photo viewer raises for page changes, closing, retry, and scroll gating.
 */
package com.ss.android.buzz.photoviewer;

public interface PhotoViewerCallback {

  void onPageChanged(int toPosition);

  void onClose();

  void onRetry();

  boolean isScrollEnabled();
}
