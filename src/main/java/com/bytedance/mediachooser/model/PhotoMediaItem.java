/*
 * An empty final MediaItemSource implementation with no state or behaviour of its own.
 */
package com.bytedance.mediachooser.model;

public final class PhotoMediaItem implements MediaItemSource {
}
