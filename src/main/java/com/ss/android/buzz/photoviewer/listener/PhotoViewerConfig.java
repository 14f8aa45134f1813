/*
 * Three boolean switches: fullscreen, saving and downloading.
 */
package com.ss.android.buzz.photoviewer.listener;

public interface PhotoViewerConfig {

  boolean isFullscreen();

  boolean isSaveEnabled();

  boolean isDownloadEnabled();

}
