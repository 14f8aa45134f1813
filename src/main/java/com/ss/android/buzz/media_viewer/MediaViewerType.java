/*
 * Three viewer kinds: image, video and loading.
 */
package com.ss.android.buzz.media_viewer;

public enum MediaViewerType {
    IMAGE,
    VIDEO,
    LOADING,
}
