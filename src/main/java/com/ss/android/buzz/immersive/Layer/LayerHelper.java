/*
 * Declares LayerHelper as an empty final class with no members.
 */
package com.ss.android.buzz.immersive.Layer;

public final class LayerHelper {
}
