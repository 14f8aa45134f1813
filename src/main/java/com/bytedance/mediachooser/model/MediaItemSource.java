package com.bytedance.mediachooser.model;

/**
 * Declares no methods; PhotoMediaItem implements it, and the controller exposes lists of these
 * items.
 */
public interface MediaItemSource {}
