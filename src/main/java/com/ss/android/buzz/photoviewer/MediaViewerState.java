/*
 * Holds media viewer content in final fields set once by the constructor: the item list, and
 * whether more items exist beyond it.
 */
package com.ss.android.buzz.photoviewer;

import com.ss.android.buzz.media_viewer.MediaViewerItem;

import java.util.List;

public final class MediaViewerState {
  public final List<MediaViewerItem> mediaItems;

  public final List<MediaViewerItem> getMediaItems() {
    return this.mediaItems;
  }

  public final boolean hasMore;

  public final boolean getHasMore() {
    return this.hasMore;
  }

  public MediaViewerState(List<MediaViewerItem> mediaItems, boolean hasMore) {
    this.mediaItems = mediaItems;
    this.hasMore = hasMore;
  }
}
